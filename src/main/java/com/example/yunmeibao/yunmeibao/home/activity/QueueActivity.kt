/*
 * Two-tab screen for the unloading and loading queues, each one a fragment in a ViewPager linked
 * to a TabLayout. Fragments and titles are kept in two parallel lists, so the tab at index i shows
 * fragments[i] under titles[i].
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentQueueXH
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentQueueZH
import com.weldalia.www.kotlinmvputils.base.BaseTopViewActivity
import kotlinx.android.synthetic.main.activity_upload_agree_manager.*

/**
 * 排队叫号：卸货排队、装货排队
 */
class QueueActivity : BaseTopViewActivity() {
    override fun processHandlerMsg(msg: Message) {
    }

    // Both lists must keep the same length and order: getCount uses fragments, while titles is
    // read by the same index.
    private val fragments = arrayListOf<Fragment>(FragmentQueueXH.newInstance(), FragmentQueueZH.newInstance())
    private val titles = arrayListOf("卸货排队", "装货排队")

    override fun initaddView(): View = inflateView(R.layout.activity_upload_agree_manager)

    override fun initBaseView() {
        removeAllBaseTopLayout()
        base_title.setTitle("排队叫号")
        base_title.setOnBack()
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state.
        vp_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getCount(): Int = fragments.size

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        tl_tab.setupWithViewPager(vp_pager)
    }
}
