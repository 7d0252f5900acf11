/*
 * Shows unloading records in six tabbed pages and turns a scanned code into a pound-creation
 * request. initView builds the fragment list, picks a starting page from the "status" intent
 * extra, wires the pager adapter and tab styling, then opens that page. setUrl stores a path and
 * two ids in state that onActivityResult later reads, so it must be called before the scan result
 * arrives for those values to reach the request. onActivityResult parses the scan text into the
 * same map, posts it through the view model, and on success opens the pound detail route with the
 * raw scan text.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentAll
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentFailed
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentFinished
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentUnLoading
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentWaitAgree
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentWaitUnLoad
import com.example.yunmeibao.yunmeibao.home.moudel.CreatePoundMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.google.android.material.tabs.TabLayout
import com.huawei.hms.ml.scan.HmsScan
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_uploading_manager.*

class UnloadingManagerActivity : BaseActivity<FragmentAllMoudeView>() {
    override fun processHandlerMsg(msg: Message) {
    }

    // Index of the page to open. It stays 0 unless the "status" extra maps it elsewhere, and it is
    // checked against the adapter count before use.
    private var choosePosition = 0
    private var saveUrl:String? = null

    private val fragments:ArrayList<Fragment> by lazy {
        ArrayList()
    }

    // Request parameters, filled by setUrl and subString. Each call overwrites its keys and none
    // are ever removed, so values persist across scans.
    private val createPoundMap:MutableMap<String,String> by lazy { HashMap<String,String>() }

    // Tab i shows titles[i], so this order must match the order in which initViewInfo adds the
    // fragments.
    private val titles = arrayListOf(
        "全部",
        "待批准",
        "待卸货",
        "卸货中",
        "已完成",
        "已失败"
    )

    override fun layoutResId(): Int {
        return R.layout.activity_uploading_manager
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("卸货管理")
        base_title.setOnBack()
        showLoadingUI("数据加载中",true)
        initViewInfo()
        // initViewInfo must run first, because the adapter count and the offscreen limit both read
        // fragments.size.
        initViewdata()
    }

    override fun initData() {
    }

    override fun providerVMClass(): Class<FragmentAllMoudeView> =FragmentAllMoudeView::class.java

    private fun initViewInfo() {
        fragments.add(FragmentAll.newInstance())
        fragments.add(FragmentWaitAgree.newInstance())
        fragments.add(FragmentWaitUnLoad.newInstance())
        fragments.add(FragmentUnLoading.newInstance())
        fragments.add(FragmentFinished.newInstance())
        fragments.add(FragmentFailed.newInstance())
    }

    private fun initViewdata() {
        // Maps "4" to page 4, "3" to page 2, "6" to page 1, and any other non-empty value to page
        // 0. A missing or empty extra leaves the default 0.
        if(!StringUtils.isEmpty(intent.getStringExtra("status"))){
            intent.getStringExtra("status")?.let {
                when(it){
                    "4" ->{setChoosePosition(4)}
                    "3" ->{setChoosePosition(2)}
                    "6" ->{setChoosePosition(1)}
                    else ->{setChoosePosition(0)}
                }
            }
        }

        // With this behavior only the visible page is moved to the resumed state.
        vp_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

        }

        tl_tab.setupWithViewPager(vp_pager)
        //为tablayout添加自定义的布局
        for (i in titles.indices) {
            val tab = tl_tab.getTabAt(i)
            tab?.setCustomView(R.layout.tablayout_item)
            val tabName= tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
            val tabLine= tab?.customView?.findViewById<View>(R.id.view)
            tabName?.text = titles[i]
            if (i == 0) {
                tabLine?.visibility = VISIBLE
                tabName?.isSelected = true
                tabName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tabName?.setTextColor(resources.getColor(R.color.text_check))
            }
        }
        // Selected tabs get a visible underline, 16sp text and the text_check colour. Unselected
        // tabs go back to a hidden line, 14sp text and a999999. These styles must stay in step
        // with the initial styling above.
        tl_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabName= tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val tabLine= tab?.customView?.findViewById<View>(R.id.view)
                tabLine?.visibility = VISIBLE
                tabName?.isSelected = true
                tabName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tabName?.setTextColor(resources.getColor(R.color.text_check))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabName= tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val tabLine= tab?.customView?.findViewById<View>(R.id.view)
                tabLine?.visibility = GONE
                tabName?.isSelected = false
                tabName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tabName?.setTextColor(resources.getColor(R.color.a999999))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
        // Keeps all six pages attached, so switching tabs does not recreate them.
        vp_pager.offscreenPageLimit = fragments.size
        if (choosePosition >= 0){
            // Applies the chosen page only when it is a valid index for the adapter.
            if (choosePosition < (vp_pager.adapter as FragmentPagerAdapter).count)
             vp_pager.currentItem = choosePosition
        }

    }

    private fun setChoosePosition(position:Int){
        this.choosePosition = position
    }


    // Values stored here are used by the next successful scan result in onActivityResult.
    fun setUrl(url:String,venderId:String,appointmentnum:String){
        saveUrl = url
        createPoundMap["venderId"] = venderId
        createPoundMap["appointmentnum"] = appointmentnum
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only acts on request code 1002 with RESULT_OK; other results are ignored.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK){
            try {
                val  obj  =
                    data!!.getParcelableExtra("SCAN_RESULT") as HmsScan?
                if (obj != null){
                    Log.e("nihao", obj.originalValue)
                }

                // The first two characters are dropped before parsing. For example, if content is
                // "XXa;b;…", subString receives "a;b;…".
                val content = obj!!.originalValue
                subString(content.substring(2))
                (viewModel as FragmentAllMoudeView).createPound(createPoundMap,"http://api.example/${saveUrl}",object : AndCallBackImp<CreatePoundMoudel>(){
                    override fun onSuccess(data: CreatePoundMoudel) {
                        // Passes the full scan text, including the two dropped characters, to the
                        // detail screen. onError takes no action.
                        ARouter.getInstance().build("/UI/PoundDetailActivity")
                                .withString("content",content)
                                .navigation()
                    }

                    override fun onError(data: CreatePoundMoudel) {
                    }
                })
            }catch (e:Exception){
                // Any exception is caught and printed, and no request is sent. This covers null
                // data, a missing result, text shorter than two characters, or too few fields.
                e.printStackTrace()
            }
        }
    }

    // Splits on ";" and assigns fields 0 to 14, in order, to the fixed keys below. Fields beyond
    // index 14 are ignored. With fewer than 15 fields, indexing throws after the earlier keys are
    // already written, and the caller catches the exception.
    private fun subString(data:String){
        val dataList = data.split(";")
        if (!dataList.isNullOrEmpty()){
            createPoundMap["poundTime"] = dataList[0]
            createPoundMap["serialNumber"] = dataList[1]
            createPoundMap["enterTime"] = dataList[2]
            createPoundMap["outTime"] = dataList[3]
            createPoundMap["platenum"] = dataList[4]
            createPoundMap["appointmentProduct"] = dataList[5]
            createPoundMap["mine"] = dataList[6]
            createPoundMap["grossWeight"] = dataList[7]
            createPoundMap["tare"] = dataList[8]
            createPoundMap["netWeight"] = dataList[9]
            createPoundMap["buckleGangue"] = dataList[10]
            createPoundMap["buckleMiscellaneous"] = dataList[11]
            createPoundMap["buckleWater"] = dataList[12]
            createPoundMap["companyName"] = dataList[13]
            createPoundMap["venderName"] = dataList[14]
        }

    }
}
