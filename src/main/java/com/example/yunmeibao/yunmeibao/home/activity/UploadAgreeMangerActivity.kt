/*
 * Hosts the unloading-approval screen: three list fragments (pending, approved, refused) in a
 * ViewPager tied to a TabLayout with custom tab views. initBaseView sets the title bar, fills the
 * fragments list, then builds the pager, so the list must be filled before the adapter reads its
 * size. The adapter writes every fragment it attaches back into the same list, and refreshFragment
 * later casts those entries by index to reload the approved and refused pages. A selection
 * listener toggles the tab styling, and the first tab is styled by hand.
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
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentCommonWaitAgree
import com.google.android.material.tabs.TabLayout
import com.weldalia.www.kotlinmvputils.base.BaseTopViewActivity
import kotlinx.android.synthetic.main.activity_upload_agree_manager.*

class UploadAgreeMangerActivity: BaseTopViewActivity(){
    override fun processHandlerMsg(msg: Message) {
    }

    // Page to open after setup; it stays 0 unless set beforehand, so the pending tab is shown
    // first.
    private var choosePosition= 0
    private val fragments: ArrayList<Fragment> by lazy { arrayListOf<Fragment>() }
    private var titles= arrayListOf("待批准","已批准","已拒绝")

    /**
     * @desction: 设置选中第几个标签
     */
    private fun setChoosePosition(position: Int){
        choosePosition=position
    }

    // Relies on index 1 being FragmentCommonHasAgreed and index 2 being FragmentCommonRefused, the
    // order initViewInfo adds them in; the pending page is not reloaded here.
    fun refreshFragment(){
        (fragments[1] as FragmentCommonHasAgreed).refreshData()
        (fragments[2] as FragmentCommonRefused).refreshData()
    }

    override fun initaddView():View= inflateView(R.layout.activity_upload_agree_manager)

    override fun initBaseView() {
        removeAllBaseTopLayout()
        base_title.setTitle("卸货批准")
        base_title.setOnBack()
        initViewInfo()
        initView()
    }

    private fun initViewInfo(){
        fragments.add(FragmentCommonWaitAgree.newInstance("1"))
        fragments.add(FragmentCommonHasAgreed.newInstance("1"))
        fragments.add(FragmentCommonRefused.newInstance("1"))
    }

    private fun initView(){
        vp_pager.adapter =  object : FragmentPagerAdapter(supportFragmentManager,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            // super returns the fragment the FragmentManager already holds for this position when
            // one exists, so storing it keeps the list pointing at the live instance that
            // refreshFragment must reach.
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
        val it =titles.iterator()
        var index=0
        while (it.hasNext()){
            // The tab count matches the three titles and three fragments; the ?. chain turns any
            // missing tab index into a no-op.
            tl_tab.getTabAt(index)?.setCustomView(R.layout.tablayout_item)
            val title_item: TextView? =   tl_tab.getTabAt(index)?.customView?.findViewById(R.id.tv_top_item)
            val view: View? =   tl_tab.getTabAt(index)?.customView?.findViewById<View>(R.id.view)
            title_item?.text = it.next()
            // setupWithViewPager has already selected tab 0 before the listener below is added, so
            // its selected style (16sp, highlight color, indicator view shown) has to be applied
            // here.
            if(index==0){
                view?.visibility = VISIBLE
                title_item?.isSelected = true
                title_item?.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
                title_item?.setTextColor(resources.getColor(R.color.text_check))
            }
            index++
        }
        tl_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val title_item: TextView? =   tab?.customView?.findViewById(R.id.tv_top_item)
                val view: View? =   tab?.customView?.findViewById<View>(R.id.view)
                view?.visibility= GONE
                title_item?.isSelected = false
                title_item?.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                title_item?.setTextColor(resources.getColor(R.color.a999999))
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val title_item: TextView? =   tab?.customView?.findViewById(R.id.tv_top_item)
                val view: View? =   tab?.customView?.findViewById<View>(R.id.view)
                view?.visibility= VISIBLE
                title_item?.isSelected = true
                title_item?.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
                title_item?.setTextColor(resources.getColor(R.color.text_check))

            }

        })
        // A limit of 3 keeps all pages attached; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only
        // the visible one is resumed.
        vp_pager.offscreenPageLimit = fragments.size
        if (choosePosition>=0&&choosePosition<(vp_pager.adapter as FragmentPagerAdapter).count){
            vp_pager.currentItem = choosePosition
        }
    }

}
