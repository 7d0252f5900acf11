/*
 * Hosts two tabs over one screen. The first tab shows the pending-invoice fragment in fl_content;
 * the second hides it and shows the invoice-record list rv_record, which loadDatas fills page by
 * page. page is the shared cursor: selecting the record tab resets it to 1 and reloads, the
 * adapter's load-more hook calls loadDatas again, and each full page advances it. changeItem
 * switches to the record tab, which runs the same reset-and-load path.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.InvoiceViewMoudel
import com.example.yunmeibao.yunmeibao.mine.adapter.MyInvoiceWaitAdapter2
import com.example.yunmeibao.yunmeibao.mine.fragment.FragmentMyInvoWait
import com.example.yunmeibao.yunmeibao.mine.moudel.MyInvoiceMoudel
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.google.android.material.tabs.TabLayout
import com.tencent.mmkv.MMKV
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_my_invoice.*

/**
 * 我的发票：待开票（FragmentMyInvoWait）/ 开票记录
 */
class MyInvoiceActivity : BaseActivity<InvoiceViewMoudel>() {
    // Created once and added in initView. Tab 0 only toggles fl_content's visibility and calls
    // setDate on this same instance, so its state survives tab switches.
    private val fragment by lazy { FragmentMyInvoWait.newInstance() }
    private val invoiceAdapter by lazy { MyInvoiceWaitAdapter2() }
    val emptyView by lazy { ListEmptyView(mContext) }
    // Page number sent with the next loadDatas request. It starts at 1 and only advances when a
    // full page of 10 arrives.
    var page = 1

    override fun layoutResId() = R.layout.activity_my_invoice

    override fun providerVMClass() = InvoiceViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("我的发票")
        base_title.setOnBack()
        supportFragmentManager.beginTransaction().add(R.id.fl_content, fragment).commit()
        tl_tab.addTab(tl_tab.newTab().setText("待开票"))
        tl_tab.addTab(tl_tab.newTab().setText("开票记录"))
        tl_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // tab is nullable, so a null tab compares unequal to 0 and falls into the record
                // branch.
                if (tab?.position == 0) {
                    fl_content.visibility = VISIBLE
                    rv_record.visibility = GONE
                    fragment.setDate()
                } else {
                    fl_content.visibility = GONE
                    rv_record.visibility = VISIBLE
                    page = 1
                    loadDatas()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun initData() {
        rv_record.layoutManager = LinearLayoutManager(this)
        rv_record.adapter = invoiceAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        invoiceAdapter.setEmptyView(emptyView)
        invoiceAdapter.loadMoreModule.setOnLoadMoreListener {
            loadDatas()
        }
    }

    /**
     * 申请开票成功后切到开票记录
     */
    fun changeItem() {
        // Selecting tab 1 fires onTabSelected, which resets page to 1 and reloads the records. If
        // that tab is already selected, only onTabReselected runs, and it does nothing.
        tl_tab.getTabAt(1)?.select()
    }

    private fun loadDatas() {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["type"] = "1"
        map["page"] = page.toString()
        map["pageSize"] = "10"
        viewModel.invocingList(map, object : AndCallBackImp<MyInvoiceMoudel>() {
            override fun onSuccess(data: MyInvoiceMoudel) {
                // On page 1 the old rows are cleared first, so a reload replaces the list rather
                // than appending to it.
                if (page == 1) {
                    invoiceAdapter.data.clear()
                    invoiceAdapter.notifyDataSetChanged()
                }
                invoiceAdapter.addData(data.data)
                invoiceAdapter.loadMoreModule.loadMoreComplete()
                // A page shorter than pageSize marks the end. For example, page 1 returning 10
                // rows moves page to 2; page 2 returning 4 rows calls loadMoreEnd and leaves page
                // at 2. Passing false to loadMoreEnd keeps the end-of-list footer visible.
                if (data.data.size < 10) {
                    invoiceAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    page++
                }
            }

            override fun onError(data: MyInvoiceMoudel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
