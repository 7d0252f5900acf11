/*
 * Builds a tabbed screen of dispatch orders: a ViewPager holds one fragment per status, and a
 * TabLayout above it shows the matching titles through custom tab views. initBaseView sets up the
 * screen in order. It titles the header, fills the fragments list, then wires the pager adapter,
 * tabs and selection styling in initView. The adapter and later lookups share the fragments list,
 * and instantiateItem keeps the list pointing at the instances the fragment manager actually
 * shows. choosePosition picks the starting page, but only when it is within the page count.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentCommonHasAgreed
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentCommonRefused
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentPaicheAgree
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentPaicheWaitAgree
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentPaicheWaitLoad
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentPaicheWaitUnload
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.google.android.material.tabs.TabLayout
import com.weldalia.www.kotlinmvputils.base.BaseTopViewActivity

/*
 * 派车单列表
 */
class PaicheListActivity: BaseTopViewActivity(){

    private val fragments: ArrayList<Fragment> by lazy {
        arrayListOf<Fragment>()
    }

    /**
     * Titles are matched to tabs by index, so their order must follow the order in which
     * initViewInfo adds fragments: four titles for four pages.
     */
    private var titles = arrayListOf<String>("待接单", "待装货", "待卸货","已完成")
    /**
     * Read only at the end of initView. A value set after that has no effect on the page already
     * shown.
     */
    private var choosePosition: Int = 0

    /**
     * The fragments must be added before initView, because the adapter count and
     * offscreenPageLimit both read fragments.size.
     */
    override fun initBaseView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("我要接单")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        initViewInfo()
        initView()
    }

    private fun initViewInfo() {
        fragments.add(FragmentPaicheWaitAgree.newInstance())
        fragments.add(FragmentPaicheWaitLoad.newInstance())
        fragments.add(FragmentPaicheWaitUnload.newInstance())
        fragments.add(FragmentPaicheAgree.newInstance())
    }

    private fun initView() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed;
        // the other pages stop at STARTED.
        findViewById<ViewPager>(R.id.vp_pager).adapter = object : FragmentPagerAdapter(
            supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment = fragments[position]

            // The fragment manager may hand back an existing fragment found by tag instead of
            // calling getItem, for example after the activity is recreated. Writing it back into
            // the list keeps fragments[position] the instance on screen.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val fragment = super.instantiateItem(container, position) as Fragment
                fragments[position] = fragment
                return fragment
            }
            override fun getCount(): Int = fragments.size
        }
        // This creates one tab per adapter page. getPageTitle is not overridden, so the tab text
        // comes only from the custom views set below.
        findViewById<TabLayout>(R.id.tl_tab).setupWithViewPager(findViewById<ViewPager>(R.id.vp_pager))
        // getTabAt returns null for an index that has no tab, and the ?. chain then skips that
        // title.
        for (i in 0 until titles.size) {
            val tab = findViewById<TabLayout>(R.id.tl_tab).getTabAt(i)
            tab?.setCustomView(R.layout.tablayout_item)
            val tv_item = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
            val view = tab?.customView?.findViewById<View>(R.id.view)

            tv_item?.text = titles[i]
            // Tab 0 is already selected before the listener below is registered, so it gets the
            // selected look by hand. The other tabs keep the defaults from tablayout_item.
            if (i == 0) {
                view?.visibility = VISIBLE
                tv_item?.isSelected = true
                tv_item?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tv_item?.setTextColor(resources.getColor(R.color.text_check))
            }
        }
        findViewById<TabLayout>(R.id.tl_tab).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Selected look: indicator view shown, text at 16sp in text_check colour.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tv_item = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val view = tab?.customView?.findViewById<View>(R.id.view)
                view?.visibility = VISIBLE
                tv_item?.isSelected = true
                tv_item?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tv_item?.setTextColor(resources.getColor(R.color.text_check))
            }

            // Reverses onTabSelected: indicator hidden, text at 14sp in a999999 colour.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tv_item = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                val view = tab?.customView?.findViewById<View>(R.id.view)
                view?.visibility = GONE
                tv_item?.isSelected = false
                tv_item?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tv_item?.setTextColor(resources.getColor(R.color.a999999))
            }

            // Reselecting changes nothing, because the tab already has the selected look.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // With four pages, a limit of 4 keeps every page's view alive while swiping rather than
        // rebuilding it.
        findViewById<ViewPager>(R.id.vp_pager).offscreenPageLimit = fragments.size
        // Out-of-range values are ignored. For example, 5 with a count of 4 leaves the pager on
        // page 0.
        if (choosePosition >= 0) {
            if (choosePosition < findViewById<ViewPager>(R.id.vp_pager).adapter!!.count) {
                findViewById<ViewPager>(R.id.vp_pager).currentItem = choosePosition
            }
        }
    }

    private fun setChoosePosition(position: Int) {
        this.choosePosition = position
    }

    override fun processHandlerMsg(msg: Message) {
    }

    //刷新当前列表信息的fragment
    fun refreshFragment(){
        (fragments[1] as FragmentCommonHasAgreed).refreshData()
        (fragments[2] as FragmentCommonRefused).refreshData()
    }

    /**
     * Supplies the screen's content layout through inflateView.
     */
    override fun initaddView(): View {
        return inflateView(R.layout.activity_upload_agree_manager)
    }
}
