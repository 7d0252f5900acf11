/*
 * Paged invoice list filtered by orderStatus and a date range. initView fills the range, and
 * initData wires the RecyclerView, empty view, load-more and pull-to-refresh, then fetches page 1.
 * loadDatas requests ten rows per page through InvoiceViewMoudel.loadArgeeData. page is shared
 * state: refresh and setDate reset it to 1, and each full page advances it. Subclasses change only
 * orderStatus.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.InvoiceArgeeAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.InvoiceViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.tencent.mmkv.MMKV
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.fragment_invoice_wait.*

/**
 * 运费开票：待结算
 */
open class FragmentInvoiceArgee : BaseFragment<InvoiceViewMoudel>() {
    open val orderStatus = "2"
    private val invoiceArgeeAdapter: InvoiceArgeeAdapter by lazy { InvoiceArgeeAdapter() }
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    // Next page to request. The success handler reads it when the reply arrives, not the value the
    // request was sent with.
    var page = 1
    private var startdate = ""
    private var enddate = ""

    companion object {
        fun newInstance(): FragmentInvoiceArgee {
            return FragmentInvoiceArgee()
        }
    }

    override fun initView() {
        removeAllBaseTopLayout()
        startdate = AppStringUtils.getOldDate(-30)
        // TimeUtils.getNowString uses the yyyy-MM-dd HH:mm:ss pattern by default, so the part
        // before the space is today's date.
        enddate = TimeUtils.getNowString().split(" ")[0]
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = invoiceArgeeAdapter
        invoiceArgeeAdapter.apply {
            setEmptyView(emptyView.apply {
                setImg(R.mipmap.img_empty_content)
                setText("暂无数据")
                setGravity(Gravity.CENTER)
            })
            loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }
        }
        swf_view.setOnRefreshListener {
            // The spinner is cleared at once, before the reload replies.
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
        }
        loadDatas()
    }

    private fun loadDatas() {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["startDate"] = startdate
        map["endDate"] = enddate
        map["orderStatus"] = orderStatus
        map["pageNum"] = "" + page
        map["pageSize"] = "10"
        viewModel.loadArgeeData(map, object : AndCallBackImp<InvoiceMoudel>() {
            override fun onSuccess(data: InvoiceMoudel) {
                // Page 1 replaces the list; later pages append.
                if (page == 1) {
                    invoiceArgeeAdapter.data.clear()
                    invoiceArgeeAdapter.notifyDataSetChanged()
                }
                invoiceArgeeAdapter.addData(data.data.content)
                invoiceArgeeAdapter.loadMoreModule.loadMoreComplete()
                // A short page ends paging. With 25 rows, replies of 10, 10 and 5 move page to 2,
                // then 3, then call loadMoreEnd. With exactly 20 rows, paging ends only after one
                // more empty reply.
                if (data.data.content.size < 10) {
                    invoiceArgeeAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }
            }

            override fun onError(data: InvoiceMoudel) {
            }
        })
    }

    // Replaces the date range and restarts at page 1; the new range is used for all later pages
    // and refreshes.
    fun setDate(startdate: String, enddate: String) {
        this.startdate = startdate
        this.enddate = enddate
        page = 1
        loadDatas()
    }

    override fun layoutResId(): Int = R.layout.fragment_invoice_wait

    override fun providerVMClass(): Class<InvoiceViewMoudel> = InvoiceViewMoudel::class.java
}
