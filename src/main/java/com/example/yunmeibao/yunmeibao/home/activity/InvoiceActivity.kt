/*
 * Shows freight invoicing as five tabs, each a fragment in a ViewPager tied to a TabLayout, with a
 * filter popup opened from the title bar. initView builds the pages and tabs and sets a default
 * 30-day date range ending today. It then requests mine and vender names through the view model
 * and adds them to lists that the popup reads. When the popup is confirmed, the chosen time type,
 * dates and names are saved in the activity's fields, and refreshData passes them to all five
 * fragments. Those fragments are found by list position and cast, so the order set up in
 * initViewInfo must hold.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentInvoiceWait
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentInvoiceWait2
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentInvoiceWait3
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentInvoiceWait4
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentInvoiceWait5
import com.example.yunmeibao.yunmeibao.home.moudel.VenderModel
import com.example.yunmeibao.yunmeibao.home.moudel.mineListModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.GoodSourceViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.CustomPartShadowPopupView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_invoice.*

class InvoiceActivity : BaseActivity<GoodSourceViewMoudel>() {
    override fun processHandlerMsg(msg: Message) {

    }

    override fun layoutResId(): Int {
        return R.layout.activity_invoice
    }

    // The activity's viewModel, used by getMineList and getVenderList, is of this class.
    override fun providerVMClass(): Class<GoodSourceViewMoudel>?=GoodSourceViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("货运开票")
        base_title.setOnBack()
        base_title.setRightText("筛选")
        base_title.setRightOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The popup gets the current filter fields, so it can open on the last choice. It
                // also gets the same list objects that getMineList and getVenderList fill.
                XPopup.Builder(this@InvoiceActivity).atView(base_title)
                        .asCustom(CustomPartShadowPopupView(mContext!!,timeTyoe,startdate,enddate,mineName,mineList,venderName,venderList,object:
                                CustomPartShadowPopupView.OnButtonClickListener {
                            override fun onButtonClick(
                                time: String,
                                startdate: String,
                                enddate: String,
                                minename: String,
                                vendername: String
                            ) {
                                LogUtils.e(time+startdate+enddate)
                               timeTyoe=time
                                mineName=minename
                                venderName=vendername
                                // "-1" keeps the dates picked in the popup. "0" uses today for
                                // both ends. "1" runs from getOldDate(-7) to today, and "2" from
                                // getOldDate(-30) to today. The date part comes from splitting
                                // TimeUtils' "yyyy-MM-dd HH:mm:ss" text at the space, so
                                // "2000-01-02 10:00:00" gives "2000-01-02". Any other code leaves
                                // the old dates unchanged.
                                when(timeTyoe){
                                    "-1"->{
                                        this@InvoiceActivity.startdate=startdate
                                        this@InvoiceActivity.enddate=enddate
                                    }
                                    "0"->{
                                        this@InvoiceActivity.startdate=TimeUtils.getNowString().split(" ")[0]
                                        this@InvoiceActivity.enddate=TimeUtils.getNowString().split(" ")[0]
                                    }
                                    "1"->{
                                        this@InvoiceActivity.startdate=AppStringUtils.getOldDate(-7)
                                        this@InvoiceActivity.enddate=TimeUtils.getNowString().split(" ")[0]
                                    }
                                    "2"->{
                                        this@InvoiceActivity.startdate=AppStringUtils.getOldDate(-30)
                                        this@InvoiceActivity.enddate=TimeUtils.getNowString().split(" ")[0]
                                    }
                                }
                                // This runs on every confirm, even when no value changed.
                                refreshData()
                            }

                        }))
                        .show()
            }
        })
        initViewInfo()
        // This matches the initial timeTyoe of "2", so the default dates agree with the 30-day
        // option the popup starts on.
        startdate = AppStringUtils.getOldDate(-30)
        val nowString = TimeUtils.getNowString()
        enddate=nowString.split(" ")[0]
        getMineList()
        getVenderList()
        initEvent()
    }

     // These fields hold the filter state between popup openings and are what refreshData and
     // changeItem send to the fragments.
     var timeTyoe="2"
    var startdate=""
    var enddate=""
    var mineName=""
    // Filled by getMineList and never cleared, so a second load would add the names again.
    var mineList=ArrayList<String>()
    var venderName=""
    var venderList=ArrayList<String>()
    private fun initViewInfo() {
        //初始化fragment
        fragments.add(FragmentInvoiceWait.newInstance())
        fragments.add(FragmentInvoiceWait2.newInstance())
        fragments.add(FragmentInvoiceWait3.newInstance())
        fragments.add(FragmentInvoiceWait4.newInstance())
        fragments.add(FragmentInvoiceWait5.newInstance())
        //设置adapter适配viewpage
        vp_pager.adapter=object : FragmentPagerAdapter(supportFragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(p0: Int): Fragment {
                return fragments[p0]
            }

            // The FragmentManager can hand back a fragment it already holds instead of calling
            // getItem. Putting that instance into the list means the setDate calls in refreshData
            // and changeItem reach the fragment actually shown.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val fragment = super.instantiateItem(container, position) as Fragment
                fragments[position] = fragment
                return fragment
            }
            override fun getCount(): Int {
                return fragments.size
            }

        }
        tl_tab.setupWithViewPager(vp_pager)
        // Each tab gets the custom layout with the title and an indicator view. The first tab is
        // styled as selected here by hand, because its custom view is set only after
        // setupWithViewPager has selected it. Safe calls skip titles that have no matching tab.
        for (p in 0 until titles.size){
            val tabAt = tl_tab.getTabAt(p)
            tabAt?.setCustomView(R.layout.tablayout_item)
            val view = tabAt?.customView?.findViewById<TextView>(R.id.tv_top_item)
            val view1 = tabAt?.customView?.findViewById<View>(R.id.view)
            view?.text=titles[p]
            if (p==0){
                view1?.visibility= VISIBLE
                view?.isSelected=true
                view?.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
                view?.setTextColor(resources.getColor(R.color.text_check))
            }
        }
        tl_tab.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            // Hides the indicator and restores the normal style: 14sp, grey text.
            override fun onTabUnselected(p0: TabLayout.Tab?) {
                val view = p0?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val view1 = p0?.customView?.findViewById<View>(R.id.view)
                view1?.visibility= GONE
                view?.isSelected=false
                view?.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                view?.setTextColor(resources.getColor(R.color.a999999))
            }

            // Shows the indicator and applies the highlighted style: 16sp text in text_check
            // colour, the same as the first-tab setup above.
            override fun onTabSelected(p0: TabLayout.Tab?) {
                val view = p0?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val view1 = p0?.customView?.findViewById<View>(R.id.view)
                view1?.visibility= VISIBLE
                view?.isSelected=true
                view?.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
                view?.setTextColor(resources.getColor(R.color.text_check))
            }

        })
        // A limit equal to the page count keeps all five pages attached once they have been
        // created.
        vp_pager.offscreenPageLimit=fragments.size

    }
    private fun getMineList() {
        val idbMinemap = HashMap<String, String>()
        // Sends the stored user phone under "mobile", or an empty string when none is stored.
        idbMinemap.put("mobile",  MMKV.defaultMMKV().getString("user_phone", "")+"")
        viewModel.loadZhinengMineList(idbMinemap, object :
            AndCallBackImp<mineListModel>() {
            override fun onSuccess(data: mineListModel) {
                // Appends the result, so the popup shows the names only once this callback has
                // run. On error, only a toast is shown.
                mineList.addAll(data.data)
            }
            override fun onError(data: mineListModel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    /**
     * 生产矿山列表
     */
    private fun getVenderList() {
        val idbMinemap = HashMap<String, String>()
        idbMinemap.put("mobile",  MMKV.defaultMMKV().getString("user_phone", "")+"")
        viewModel.loadZhinengVenderList(idbMinemap, object :
            AndCallBackImp<VenderModel>() {
            override fun onSuccess(data: VenderModel) {
                // Only each entry's vendername is kept, in response order.
                for (p in 0 until data.data.size){
                    venderList.add(data.data[p].vendername)
                }
            }
            override fun onError(data: VenderModel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    // Each cast assumes the class order added in initViewInfo. A different order would throw
    // ClassCastException, and fewer than five pages would throw an index error.
    internal fun refreshData() {
        val fragmentInvoiceWait = fragments[0] as FragmentInvoiceWait
        fragmentInvoiceWait.setDate(startdate,enddate,mineName,venderName)
        val fragmentInvoiceWait2 = fragments[1] as FragmentInvoiceWait2
        fragmentInvoiceWait2.setDate(startdate,enddate,mineName,venderName)
        val fragmentInvoiceWait3 = fragments[2] as FragmentInvoiceWait3
        fragmentInvoiceWait3.setDate(startdate,enddate,mineName,venderName)
        val fragmentInvoiceWait4 = fragments[3] as FragmentInvoiceWait4

        fragmentInvoiceWait4.setDate(startdate,enddate,mineName,venderName)
        val fragmentInvoiceWait5 = fragments[4] as FragmentInvoiceWait5
        fragmentInvoiceWait5.setDate(startdate,enddate,mineName,venderName)
    }

    // Switches to the second page and sends the current filter to that page's fragment only.
    fun changeItem() {
        vp_pager.currentItem=1
        val fragmentInvoiceWait2 = fragments[1] as FragmentInvoiceWait2
        fragmentInvoiceWait2.setDate(startdate,enddate,mineName,venderName)
    }
    // Created empty on first use and filled once by initViewInfo. Positions can later be replaced
    // by instantiateItem.
    private val fragments by lazy { ArrayList<Fragment>() }

    // The order matches the fragments, and the tab loop uses this size to style the tabs.
    private val titles = arrayListOf("待卸货","已卸货","审核中","结算失败","结算成功")

    override fun initData() {
    }
    private fun initEvent() {

    }
}
