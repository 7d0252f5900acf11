/*
 * Shows three fragments in a ViewPager, each created with the same argument "2" and linked to a
 * TabLayout whose tabs use a custom layout. initBaseView sets up the title bar, then fills the
 * fragment list before building the adapter, because the adapter reads that list. The first tab
 * gets its selected look by hand, and a listener then swaps indicator visibility, text size and
 * color as the selection changes.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentCommonHasAgreed
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentCommonRefused
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentCommonWaitAgree
import com.google.android.material.tabs.TabLayout
import com.weldalia.www.kotlinmvputils.base.BaseTopViewActivity
import kotlinx.android.synthetic.main.activity_upload_agree_manager.*

class LoadAgreeMangerActivity : BaseTopViewActivity() {
    // Read by the adapter's getItem and getCount, so it must be filled before initView sets the
    // adapter, or the pager has zero pages.
    private val fragments: ArrayList<Fragment> by lazy { ArrayList<Fragment>() }
    // Matched to fragments by index: title i labels the tab for fragment i, so both lists need the
    // same order and length.
    private var titles = arrayListOf("待批准", "已批准", "已拒绝")
    // Page shown on open; nothing in this class changes it from 0, so the first page opens.
    private var choosePosition: Int = 0

    override fun processHandlerMsg(msg: Message) {}

    override fun initBaseView() {
        removeAllBaseTopLayout()
        base_title.setTitle("装货批准")
        base_title.setOnBack()
        initViewInfo()
        initView()
    }

    private fun initViewInfo() {
        fragments.add(FragmentCommonWaitAgree.newInstance("2"))
        fragments.add(FragmentCommonHasAgreed.newInstance("2"))
        fragments.add(FragmentCommonRefused.newInstance("2"))
    }

    private fun initView() {
        vp_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(p0: Int): Fragment = fragments[p0]
            override fun getCount(): Int = fragments.size
        }
        // Makes one tab per adapter page; getPageTitle is not overridden, so the loop below sets
        // the text through custom views.
        tl_tab.setupWithViewPager(vp_pager)
        titles.indices.forEach {
            // The safe calls skip any index that has no tab.
            val tab = tl_tab.getTabAt(it)
            tab?.setCustomView(R.layout.tablayout_item)
            val tvTopItem = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
            val view1 = tab?.customView?.findViewById<View>(R.id.view)
            tvTopItem?.text = titles[it]
            // The listener is added only after this loop, so the first tab's selected style is set
            // here and must match onTabSelected.
            if (it == 0) {
                view1?.visibility = VISIBLE
                tvTopItem?.isSelected = true
                tvTopItem?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                tvTopItem?.setTextColor(resources.getColor(R.color.text_check))
            }

        }
        tl_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tvTopItem = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val view1 = tab?.customView?.findViewById<View>(R.id.view)
                view1?.visibility = VISIBLE
                tvTopItem?.isSelected = true
                tvTopItem?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                tvTopItem?.setTextColor(resources.getColor(R.color.text_check))
            }

            // Undoes the selected look: hides the indicator and goes back to 14sp grey text.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tvTopItem = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val view1 = tab?.customView?.findViewById<View>(R.id.view)
                view1?.visibility = GONE
                tvTopItem?.isSelected = false
                tvTopItem?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                tvTopItem?.setTextColor(resources.getColor(R.color.a999999))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // With three pages, a limit of three keeps every page's view once it is created instead of
        // rebuilding it on swipe.
        vp_pager.offscreenPageLimit=fragments.size
        // Bounds check keeps currentItem inside 0 until count.
        if (choosePosition >= 0 && choosePosition < vp_pager.adapter!!.count)
            vp_pager.currentItem = choosePosition
    }

    private fun setChoosePosition(choosePosition: Int) {
        this.choosePosition = choosePosition
    }

    override fun initaddView(): View = inflateView(R.layout.activity_upload_agree_manager)

}
