/*
 * Order center screen that shows three fragment pages (pending, approved, failed) in a ViewPager
 * linked to a TabLayout with custom tab views. initBaseView sets the title, fills the fragment
 * list and only then builds the adapter, because the adapter's count and items come straight from
 * that list. Tab selection restyles each tab's custom view: a visible indicator, 16sp and the
 * checked color when selected, and 14sp grey when not. refreshFragment lets callers reload the
 * approved and failed pages.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentCommonHasAgreed
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentCommonRefused
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentOrderHasAgreed
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentOrderRefused
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentOrderWaitAgree
import com.google.android.material.tabs.TabLayout
import com.weldalia.www.kotlinmvputils.base.BaseTopViewActivity
import kotlinx.android.synthetic.main.activity_upload_agree_manager.*

class OrderAgreeMangerActivity: BaseTopViewActivity() {
    // Page fragments in tab order; index 0, 1 and 2 must line up with titles.
    private val fragments: ArrayList<Fragment> by lazy {
        arrayListOf()
    }

    // Page to open at start; initView ignores it when it is outside the adapter's range.
    private var choosePosition = 0

    // Tab labels in page order. The adapter defines no getPageTitle, so these labels are written
    // into the custom tab views instead.
    private var titles: ArrayList<String> = arrayListOf("待处理", "已批准", "已失败")

    // vp_pager and tl_tab used below are looked up from this layout through synthetic view access.
    override fun initaddView(): View = inflateView(R.layout.activity_upload_agree_manager)

    override fun initBaseView() {
        removeAllBaseTopLayout()
        base_title.setTitle("订单中心")
        base_title.setOnBack()
        // Order matters: the adapter reads fragments for its count, so if initView ran first, the
        // pager would have no pages.
        initViewInfo()
        initView()
    }

    private fun initViewInfo(){
        fragments.add(FragmentOrderWaitAgree.newInstance())
        fragments.add(FragmentOrderHasAgreed.newInstance())
        fragments.add(FragmentOrderRefused.newInstance())
    }

    private fun initView(){
        vp_pager.adapter = object: FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // When FragmentManager restores an existing fragment instead of calling getItem,
                // the list slot is replaced with the instance actually shown. This keeps
                // refreshFragment pointed at live fragments.
                val fragment = super.instantiateItem(container, position) as Fragment
                fragments[position] = fragment
                return fragment
            }
            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): Fragment = fragments[position]
        }
        // setupWithViewPager recreates the tabs from the adapter, so custom views must be attached
        // after this call.
        tl_tab.setupWithViewPager(vp_pager)
        for(i in 0 until titles.size){
            tl_tab.getTabAt(i)?.setCustomView(R.layout.tablayout_item)
            val textView = tl_tab.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tv_top_item)
            val view = tl_tab.getTabAt(i)?.customView?.findViewById<View>(R.id.view)
            textView?.text = titles[i]
            // The listener is added only after setup has already selected tab 0, so that tab gets
            // its selected styling by hand here.
            if(i == 0){
                view?.visibility = VISIBLE
                textView?.isSelected = true
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                textView?.setTextColor(resources.getColor(R.color.text_check))
            }
        }
        //选项卡选中
        tl_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val textView = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val view = tab?.customView?.findViewById<View>(R.id.view)
                view?.visibility = VISIBLE
                textView?.isSelected = true
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                textView?.setTextColor(resources.getColor(R.color.text_check))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val textView = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val view = tab?.customView?.findViewById<View>(R.id.view)
                view?.visibility = GONE
                textView?.isSelected = false
                textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                textView?.setTextColor(resources.getColor(R.color.a999999))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // With 3 fragments the limit is 3, which keeps every page alive while switching tabs.
        vp_pager.offscreenPageLimit = fragments.size
        // With a count of 3, only positions 0 to 2 are applied; any other value leaves the pager
        // on page 0.
        if(choosePosition >= 0 && choosePosition < (vp_pager.adapter as FragmentPagerAdapter).count){
            vp_pager.currentItem = choosePosition
        }
    }

    private fun setChoosePosition(position: Int){
        choosePosition = position
    }

    // Requires initViewInfo to have run and the fragments at indices 1 and 2 to be
    // FragmentCommonHasAgreed and FragmentCommonRefused instances. Otherwise, the index or the
    // casts throw.
    fun refreshFragment(){
        (fragments[1] as FragmentCommonHasAgreed).refreshData()
        (fragments[2] as FragmentCommonRefused).refreshData()
    }

    // Handler messages are ignored on this screen.
    override fun processHandlerMsg(msg: Message) = Unit


}
