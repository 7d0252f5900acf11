/*
 * Builds a screen of tabs over a swipeable pager on top of BaseTopViewFragment. initBaseView sets
 * a pager adapter whose pages come from setFragments() and whose page count and tab labels come
 * from setTabLayoutTitle(). It then links tl_tab to vp_pager and calls the subclass hook
 * initViewInfo.
 */
package com.weldalia.www.kotlinmvputils.base

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.weldalia.www.kotlinmvputils.R
import kotlinx.android.synthetic.main.base_viewpager_tablayout_top.*

abstract class BaseTabLayoutViewPagerTopFragment : BaseTopViewFragment() {

    // This is read only once, in initView, so it must be set before initBaseView runs; later calls
    // do not move the pager.
    private var choosePosition = 0


    override fun initBaseView() {
        initView()
        initViewInfo()
    }


    private fun initView() {
        // getCount uses the title list, so setFragments must return at least as many fragments as
        // there are titles.
        vp_pager.adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int) = setFragments()[position]

            override fun getCount() = setTabLayoutTitle().size

            override fun getPageTitle(position: Int) = setTabLayoutTitle()[position % setTabLayoutTitle().size]
        }
        // With a limit equal to the tab count, every page stays attached once it has been created.
        vp_pager.offscreenPageLimit = setTabLayoutTitle().size
        tl_tab.setupWithViewPager(vp_pager)
        // Out-of-range values are ignored. For example, -1 or 5 with three tabs leaves page 0
        // selected.
        if (choosePosition >= 0 && choosePosition < (vp_pager.adapter as FragmentPagerAdapter).count) vp_pager.currentItem = choosePosition
    }

    /**
     * 设置下标
     * @param position 设置下标
     */
    fun setChoosePosition(position: Int) {
        this.choosePosition = position
    }
    override fun layoutResId() = R.layout.base_viewpager_tablayout_top

    protected abstract fun setFragments(): MutableList<Fragment>


    protected abstract fun setTabLayoutTitle(): MutableList<String>

    /**
     * 初始化view的各种事件
     */
    protected abstract fun initViewInfo()


    fun getTabLayout(): TabLayout {
        return tl_tab
    }

    fun getViewPager(): ViewPager {
        return vp_pager
    }

    fun getFragments(): MutableList<Fragment> {
        return setFragments()
    }

    fun getTopTitles(): MutableList<String> {
        return setTabLayoutTitle()
    }

    fun getRLayoutView(): RelativeLayout {
        return rl_layout
    }

}
