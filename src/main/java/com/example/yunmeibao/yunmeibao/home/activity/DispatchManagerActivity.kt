/*
 * Shows a tabbed pager of dispatch lists. The screen title comes from the "type" extra, and the
 * page that opens first comes from the "status" extra. initViewInfo must fill the fragment list
 * before initView binds that list to the pager and tabs. Tab looks are set on custom tab views:
 * tab 0 is styled directly, and a listener restyles tabs on later selection changes. A CALL_PHONE
 * permission request runs after setup.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentDispatchAll
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentDispatchFailed
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentDispatchFinished
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentDispatchWaitAgree
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentDispatchWaitLoad
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentLoadInload
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentLoadIntransport
import com.google.android.material.tabs.TabLayout
import com.weldalia.www.kotlinmvputils.base.BaseTopViewActivity
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_loading_manager.*

class DispatchManagerActivity : BaseTopViewActivity() {
    // Index of the page opened first; stays 0 unless a recognised "status" extra changes it before
    // the pager is bound.
    private var choosePosition = 0

    private val fragments: ArrayList<Fragment> by lazy {
        ArrayList<Fragment>()
    }

    // Titles pair with pages by index, so their order must follow the order fragments are added in
    // initViewInfo.
    private val titles : ArrayList<String> = arrayListOf("全部","待批准","待装货","装货中" ,"运输中","已完成","已失败")

    override fun initBaseView() {



        removeAllBaseTopLayout()


        // Any value other than "1", including a missing extra, yields the second title.
        if (intent.getStringExtra("type") == "1") base_title.title = "运单管理" else
            base_title.title = "装货管理"
        base_title.setOnBack()

        showLoadingUI("数据加载中" , true)


        initViewInfo()
        initView()

        // The explanation dialog is shown before the system prompt, through
        // explainReasonBeforeRequest.
        PermissionX.init(this)
            .permissions(android.Manifest.permission.CALL_PHONE)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "联系货主功能需要手机的电话权限，这是程序必须依赖的权限", "我已明白", "取消")
            }
            .request { allGranted, grantedList, deniedList ->

            }
    }

    private fun initViewInfo() {



            fragments.add(FragmentDispatchAll.newInstance())
            fragments.add(FragmentDispatchWaitAgree.newInstance())
            fragments.add(FragmentDispatchWaitLoad.newInstance())
            fragments.add(FragmentLoadInload.newInstance())
            fragments.add(FragmentLoadIntransport.newInstance())
            fragments.add(FragmentDispatchFinished.newInstance())
            fragments.add(FragmentDispatchFailed.newInstance())




    }


    private fun initView() {

        // Map the incoming order status to the tab that should be opened first
        if (!StringUtils.isEmpty(intent.getStringExtra("status"))){
            // For example, status "1" opens page 2; "7", "11" or "12" open page 4; "9" opens page
            // 1; any other non-empty value opens page 0. An empty or missing status leaves the
            // default 0.
            when(intent.getStringExtra("status")){
                "1"->setChoosePosition(2)
                "7"->setChoosePosition(4)
                "11"->setChoosePosition(4)
                "12"->setChoosePosition(4)
                "9"->setChoosePosition(1)
                else->setChoosePosition(0)
            }
        }

        // Returns the prebuilt fragments by position; with this behavior only the shown page is
        // resumed.
        vp_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }


        tl_tab.setupWithViewPager(vp_pager)
        // The tab count follows the adapter's page count; if titles outnumbered pages, getTabAt
        // would return null and the ?. chain would skip that index.
        for (i in 0..titles.size-1) {
            val tab = tl_tab.getTabAt(i)
            tab?.setCustomView(R.layout.tablayout_item)
            val textView = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
            val view = tab?.customView?.findViewById<View>(R.id.view)
            textView?.setText(titles[i])
            // Tab 0 is already selected when setupWithViewPager returns, and the listener is not
            // attached yet, so its selected look is applied here.
            if (i == 0) {
                view?.setVisibility(VISIBLE)
                textView?.setSelected(true)
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f)
                textView?.setTextColor(resources.getColor(R.color.text_check))
            }
        }

        // Selected tabs show the indicator at 15sp in text_check; unselected tabs hide it at 13sp
        // in a999999.
        tl_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val textView = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val view = tab?.customView?.findViewById<View>(R.id.view)
                view?.setVisibility(VISIBLE)
                textView?.setSelected(true)
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f)
                textView?.setTextColor(resources.getColor(R.color.text_check))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val textView = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val view = tab?.customView?.findViewById<View>(R.id.view)
                view?.setVisibility(GONE)
                textView?.setSelected(false)
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f)
                textView?.setTextColor(resources.getColor(R.color.a999999))
            }
        })

        // A limit equal to the page count keeps every page alive instead of rebuilding pages on
        // swipe.
        vp_pager.offscreenPageLimit = fragments.size
        // Moving away from 0 fires the listener, which restyles tab 0 as unselected and the target
        // tab as selected.
        if (choosePosition >= 0 && choosePosition < (vp_pager.adapter as FragmentPagerAdapter).count) {
            vp_pager.setCurrentItem(choosePosition)
        }
    }

    private fun setChoosePosition(choosePosition: Int) {
        this.choosePosition = choosePosition
    }

    // Supplies the layout holding the vp_pager and tl_tab views that initView uses.
    override fun initaddView(): View = inflateView(R.layout.activity_loading_manager)

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }
}
