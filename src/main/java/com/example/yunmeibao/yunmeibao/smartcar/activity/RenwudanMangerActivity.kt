/*
 * Builds a task-order management screen with five fragment pages in a ViewPager, linked to a
 * TabLayout whose tabs use a custom view with a text label and an indicator view. initBaseView
 * sets up the title bar, then fills the fragment list, then builds the pager and tabs. That order
 * matters because the adapter count and the offscreen limit both read the list size. The titles
 * and fragments lists are matched by index, and the tab listener restyles each custom view as the
 * selection moves.
 */
package com.example.yunmeibao.yunmeibao.smartcar.activity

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
import com.example.yunmeibao.yunmeibao.smartcar.fragment.FragmentRenwudan1
import com.example.yunmeibao.yunmeibao.smartcar.fragment.FragmentRenwudan2
import com.example.yunmeibao.yunmeibao.smartcar.fragment.FragmentRenwudan3
import com.example.yunmeibao.yunmeibao.smartcar.fragment.FragmentRenwudan4
import com.example.yunmeibao.yunmeibao.smartcar.fragment.FragmentRenwudan5
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.google.android.material.tabs.TabLayout
import com.weldalia.www.kotlinmvputils.base.BaseTopViewActivity
import kotlinx.android.synthetic.main.activity_upload_agree_manager.*

/**
 * 任务单管理
 */
class RenwudanMangerActivity : BaseTopViewActivity() {
    // Shared by the adapter's getItem, instantiateItem and getCount. Index i must match titles[i].
    private val fragments: ArrayList<Fragment> by lazy { ArrayList<Fragment>() }

    // One label per page, in the same order as fragments. The tab loop walks this list, and a
    // missing tab gives null, which the safe calls skip.
    private var titles: ArrayList<String> = arrayListOf("待确认","运输中","已完成","已拒绝","已取消")

    // The page to open first. It is applied once in initView, only when it lies within 0 until the
    // adapter count, so the default 0 opens the first tab.
    private var choosePosition: Int = 0

    override fun initBaseView() {
        removeAllBaseTopLayout()
        base_title.setTitle("任务单管理")
        base_title.setOnBack()

        base_title.setRightImg(R.mipmap.iv_home_add)
        base_title.setImgOnClickListener({
            Utils.goNext("/UI/AddRenwudanActivity")
        })

        // initViewInfo must run first. Otherwise fragments is empty, getCount returns 0 and no
        // tabs are created.
        initViewInfo()
        initView()
    }


    private fun initViewInfo() {
        fragments.add(FragmentRenwudan1.newInstance())
        fragments.add(FragmentRenwudan2.newInstance())
        fragments.add(FragmentRenwudan3.newInstance())
        fragments.add(FragmentRenwudan4.newInstance())
        fragments.add(FragmentRenwudan5.newInstance())
    }


    private fun initView() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state; the other pages stay started.
        vp_pager.adapter = object :
            FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            // After a state restore, the FragmentManager can hand back an existing fragment by tag
            // without calling getItem. Writing it back keeps fragments pointing at the instance
            // actually on screen.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val fragment = super.instantiateItem(container, position) as Fragment
                fragments[position] = fragment
                return fragment
            }
            override fun getCount(): Int {
                return fragments.size
            }

        }
        // This creates one tab per adapter page before the loop below runs. getPageTitle is not
        // overridden, so each label is set on the custom view by hand.
        tl_tab.setupWithViewPager(vp_pager)
        for (i in 0 until titles.size) {
            val tabItem = tl_tab.getTabAt(i)
            tabItem?.setCustomView(R.layout.tablayout_item)
            val tex = tabItem?.customView?.findViewById<TextView>(R.id.tv_top_item)
            val view = tabItem?.customView?.findViewById<View>(R.id.view)
            tex?.text = titles[i]
            // The selection listener is attached only afterwards, so tab 0 gets the selected
            // styling here, the same as in onTabSelected.
            if (i == 0) {
                view?.visibility = VISIBLE
                tex?.isSelected = true
                tex?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tex?.setTextColor(resources.getColor(R.color.text_check))
            }
        }
        // Selected tabs show the indicator with 16sp text in text_check. Unselected tabs hide it
        // with 14sp text in a999999. Reselecting changes nothing.
        tl_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tex = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val view = tab?.customView?.findViewById<View>(R.id.view)
                view?.visibility = GONE
                tex?.isSelected = false
                tex?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tex?.setTextColor(resources.getColor(R.color.a999999))
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tex = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val view = tab?.customView?.findViewById<View>(R.id.view)
                view?.visibility = VISIBLE
                tex?.isSelected = true
                tex?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tex?.setTextColor(resources.getColor(R.color.text_check))
            }
        })
        // With five pages the limit is 5, so all four non-visible pages stay alive rather than
        // being destroyed and recreated while swiping.
        vp_pager.offscreenPageLimit = fragments.size
        if (choosePosition >= 0 && choosePosition < (vp_pager.adapter as FragmentPagerAdapter).count) {
            vp_pager.currentItem = choosePosition
        }
    }

    // This only stores the value. It affects the pager only if called before initView reads it.
    private fun setChoosePosition(position: Int) {
        choosePosition = position
    }

    fun refreshFragment() {
        (fragments[1] as FragmentCommonHasAgreed).refreshData()
        (fragments[2] as FragmentCommonRefused).refreshData()
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initaddView(): View? = inflateView(R.layout.activity_upload_agree_manager)
}
