/*
 * Builds a tabbed screen with six fragments and one tab per entry of titles. initViewInfo creates
 * the fragments, and initView serves them through a FragmentPagerAdapter to a ViewPager that the
 * TabLayout mirrors. Selection changes restyle each tab's custom view: the indicator view is shown
 * or gone, the text is 16sp or 14sp, and the colour changes. The first tab is styled by hand
 * because the listener is registered after setupWithViewPager has already selected it.
 * initViewInfo must run before initView, since the adapter count, the offscreen limit and the page
 * guard all read the filled fragments list.
 */
package com.example.yunmeibao.yunmeibao.smartcar.activity

import android.os.Message
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentCommonHasAgreed
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentCommonRefused
import com.example.yunmeibao.yunmeibao.smartcar.fragment.FragmentYundan1
import com.example.yunmeibao.yunmeibao.smartcar.fragment.FragmentYundan2
import com.example.yunmeibao.yunmeibao.smartcar.fragment.FragmentYundan3
import com.example.yunmeibao.yunmeibao.smartcar.fragment.FragmentYundan4
import com.example.yunmeibao.yunmeibao.smartcar.fragment.FragmentYundan5
import com.example.yunmeibao.yunmeibao.smartcar.fragment.FragmentYundan6
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.google.android.material.tabs.TabLayout
import com.weldalia.www.kotlinmvputils.base.BaseTopViewActivity

class YundanMangerActivity: BaseTopViewActivity() {

    /**
     * Filled once in initViewInfo. Its index order must match titles, because page i shows
     * fragments[i] while tab i shows titles[i].
     */
    private val fragments: ArrayList<androidx.fragment.app.Fragment> by lazy { arrayListOf<androidx.fragment.app.Fragment>() }
    private var titles = arrayListOf("待接单","待装货","待卸货","已完成","已取消","已拒绝")
    /**
     * Read only once, at the end of initView, so a value set after that point has no effect.
     */
    private var choosePosition: Int = 0
    override fun initBaseView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("运单管理")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // The fragment list must be filled before the adapter is attached, otherwise getCount
        // would report zero pages.
        initViewInfo()
        initView()
    }


    private fun initViewInfo() {
        fragments.add(FragmentYundan1.newInstance())
        fragments.add(FragmentYundan2.newInstance())
        fragments.add(FragmentYundan3.newInstance())
        fragments.add(FragmentYundan4.newInstance())
        fragments.add(FragmentYundan5.newInstance())
        fragments.add(FragmentYundan6.newInstance())

    }
    private fun initView() {
        // With this behaviour only the visible page's fragment reaches the RESUMED state, and the
        // other attached pages stay at STARTED.
        findViewById<ViewPager>(R.id.vp_pager).setAdapter(object : FragmentPagerAdapter(supportFragmentManager,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): androidx.fragment.app.Fragment {
                return fragments[position]
            }

            // super.instantiateItem can return a fragment the FragmentManager already holds, such
            // as one restored after recreation, instead of the getItem instance. Writing it back
            // keeps fragments[position] pointing at the fragment actually shown.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val fragment = super.instantiateItem(container, position) as androidx.fragment.app.Fragment
                fragments[position] = fragment
                return fragment
            }
            override fun getCount(): Int {
                return fragments.size
            }
        })

        findViewById<TabLayout>(R.id.tl_tab).setupWithViewPager(findViewById<ViewPager>(R.id.vp_pager))
        // getTabAt returns null for an index with no tab, which is why each step uses safe calls.
        for (i in 0 until titles.size) {
            val tab = findViewById<TabLayout>(R.id.tl_tab).getTabAt(i)
            tab?.setCustomView(R.layout.tablayout_item)
            val title = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
            val view = tab?.customView?.findViewById<View>(R.id.view)
            title?.text = titles[i]
            // Gives the initial tab its selected styling, since onTabSelected never fires for it.
            if (i == 0) {
                view?.visibility = VISIBLE
                title?.isSelected =true
                title?.setTextSize( TypedValue.COMPLEX_UNIT_SP,16f)
                title?.setTextColor(resources.getColor(R.color.text_check))
            }
        }

        findViewById<TabLayout>(R.id.tl_tab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val title = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val view =tab?.customView?.findViewById<View>(R.id.view)
                view?.visibility = VISIBLE
                title?.isSelected =true
                title?.setTextSize( TypedValue.COMPLEX_UNIT_SP,16f)
                title?.setTextColor(resources.getColor(R.color.text_check))
            }

            // Reverses every change made in onTabSelected so only one tab looks selected at a
            // time.
            override fun onTabUnselected(tab: TabLayout.Tab?) {

                val title = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val view = tab?.customView?.findViewById<View>(R.id.view)
                view?.visibility = GONE
                title?.isSelected =false
                title?.setTextSize( TypedValue.COMPLEX_UNIT_SP,14f)
                title?.setTextColor(resources.getColor(R.color.a999999))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // A limit of 6, the page count, keeps every page's fragment attached once created, so
        // switching tabs does not destroy and rebuild them.
        findViewById<ViewPager>(R.id.vp_pager).setOffscreenPageLimit(fragments.size)

            // 切换到选中的tab项
            if (choosePosition >= 0 && (findViewById<ViewPager>(R.id.vp_pager).adapter as FragmentPagerAdapter).count > choosePosition) {
                // The guard keeps the target within 0..count-1. With six pages a choosePosition of
                // 6 fails count > 6, and the pager stays on page 0.
                findViewById<ViewPager>(R.id.vp_pager).setCurrentItem(choosePosition)

        }
    }


    private fun setChoosePosition(position: Int){
        choosePosition = position
    }

    override fun processHandlerMsg(msg: Message) {
    }

    fun refreshFragment(){
        (fragments[1] as FragmentCommonHasAgreed).refreshData()
        (fragments[2] as FragmentCommonRefused).refreshData()
    }

    override fun initaddView() = inflateView(R.layout.activity_upload_agree_manager)

}
