/*
 * Shows the loading-management screen as five tabbed pages in a ViewPager, one fragment per load
 * state, and opens on the page picked by the launching intent's "status" extra. initBaseView sets
 * the title and fills the fragment list before building the adapter, tabs and listener, because
 * the adapter and the tab loop both read that list. Tab titles and fragments pair by index, so
 * both lists must keep the same order and length. Each tab uses a custom view whose text and
 * underline are restyled by a selection listener.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentLoadAll
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentLoadFailed
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentLoadFinished
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentLoadWaitAgree
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentLoadWaitLoad
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.google.android.material.tabs.TabLayout
import com.weldalia.www.kotlinmvputils.base.BaseTopViewActivity
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_loading_manager.*

class LoadingManagerActivity : BaseTopViewActivity() {
    // List of tab titles
    private val titles = arrayListOf("全部", "待批准", "待装货", "已完成", "已失败")
    // Pages in tab order. initViewInfo fills it once, and the adapter reads it, so it must be
    // complete before initView runs.
    private val fragments: ArrayList<Fragment> by lazy {
        ArrayList() // 使用lazy来延迟初始化
    }
    // Index of the page to open. It stays 0 unless the intent's status maps to another page.
    private var choosePosition = 0

    override fun initBaseView() {
        removeAllBaseTopLayout()
        (findViewById<BaseTitle>(R.id.base_title)).setTitle("装货管理")
        (findViewById<BaseTitle>(R.id.base_title)).setOnBack()
        showLoadingUI("数据加载中", true)
        // Must come before initView, because the adapter count and the tab loop need all five
        // fragments already in the list.
        initViewInfo()
        initView()
        PermissionX.init(this)
        .permissions(Manifest.permission.CALL_PHONE)
        .request { _, _, _ ->}
    }

    override fun initaddView(): View {
        return inflateView(R.layout.activity_loading_manager)
    }

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }
    
    private fun initViewInfo(){

        // Insertion order sets page indexes 0 to 4 and must match the order of titles.
        fragments.add(FragmentLoadAll.newInstance())
        fragments.add(FragmentLoadWaitAgree.newInstance())
        fragments.add(FragmentLoadWaitLoad.newInstance())
        fragments.add(FragmentLoadFinished.newInstance())
        fragments.add(FragmentLoadFailed.newInstance())
        
    }
    private fun initView() {
        // Handle argument extraction and selection logic
        val status = intent.getStringExtra("status")
        // A null or empty status keeps the first page. For example, status "11" gives 4 (the 已失败
        // page), "9" gives 1, and an unmapped value such as "3" sets 0.
        if(!StringUtils.isEmpty(status)){
            when(status){
                "1" -> choosePosition = 2
                "7" -> choosePosition = 4
                "9" -> choosePosition = 1
                "11" -> choosePosition = 4
                "12" -> choosePosition = 4
                else -> choosePosition = 0
            }
        }

        // Setup ViewPager with FragmentPagerAdapter
        vp_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                // Returns the prebuilt instance for this index. The adapter asks for it only when
                // that page is not already held by the fragment manager.
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }


        // Set up TabLayout with ViewPager
        tl_tab.setupWithViewPager(vp_pager)

        // Customize TabLayout items
        for (i in titles.indices) {
            // setupWithViewPager made one tab per adapter page, so the five indexes of titles line
            // up with the five pages.
            val tab = tl_tab.getTabAt(i)
            tab?.setCustomView(R.layout.tablayout_item)

            val tabView = tab?.customView
            val tabTv = tabView?.findViewById<TextView>(R.id.tv_top_item)
            val tabLine = tabView?.findViewById<View>(R.id.view)
            tabTv?.text = titles[i]

            // Tab 0 is selected after setup, but no selection event fires for it, so its selected
            // style is set here by hand.
            if (i == 0) {
                tabLine?.visibility = VISIBLE
                tabTv?.isSelected = true
                tabTv?.setTextSize(Dimension.SP, 16f)
                tabTv?.setTextColor(resources.getColor(R.color.text_check))
            }
        }

        // Set OnTabSelectedListener to customize TabLayout interaction
        tl_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView
                val tabTv = tabView?.findViewById<TextView>(R.id.tv_top_item)
                val tabLine = tabView?.findViewById<View>(R.id.view)
                tabLine?.visibility = VISIBLE
                tabTv?.isSelected = true
                tabTv?.setTextSize(Dimension.SP, 16f)
                tabTv?.setTextColor(resources.getColor(R.color.text_check))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView
                val tabTv = tabView?.findViewById<TextView>(R.id.tv_top_item)
                val tabLine = tabView?.findViewById<View>(R.id.view)
                // GONE hides the underline, and 14sp with the grey color undoes the 16sp selected
                // style.
                tabLine?.visibility = GONE
                tabTv?.isSelected = false
                tabTv?.setTextSize(Dimension.SP, 14f)
                tabTv?.setTextColor(resources.getColor(R.color.a999999))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Set ViewPager initial item and setup choosePosition
        vp_pager.offscreenPageLimit = fragments.size
        // The listener is already attached, so moving to a nonzero page fires unselect on tab 0
        // and select on the target, which moves the highlight. Every mapped value lies in 0..4 and
        // passes this check.
        if (choosePosition >= 0 && choosePosition < (vp_pager.adapter as FragmentPagerAdapter).count) {
            // 如果 choosePosition 在合法范围内，设置当前项
            vp_pager.currentItem = choosePosition
        }

    }
}
