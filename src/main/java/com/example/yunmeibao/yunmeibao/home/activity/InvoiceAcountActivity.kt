/*
 * Shows the current user's freight fund records as an endless list, ten per page. loadData builds
 * each request from the user id stored in MMKV and the current page. The success handler clears
 * the list on page 1, appends the rows from data.content, and then either ends load-more or
 * advances the page.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.InvoiceAcountAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceAcountMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.InvoiceViewMoudel
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_title_list.*

/**
 * 运费资金流水
 */
class InvoiceAcountActivity : BaseActivity<InvoiceViewMoudel>() {
    private val invoiceAcountAdapter by lazy { InvoiceAcountAdapter() }
    // Sent as pageNum. It starts at 1 and advances only after a full page of 10.
    var page = 1

    override fun providerVMClass(): Class<InvoiceViewMoudel>? = InvoiceViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.activity_title_list

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("资金流水")
        base_title.setOnBack()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = invoiceAcountAdapter.apply {
            loadMoreModule.setOnLoadMoreListener {
                loadData()
            }
        }
        loadData()
    }

    private fun loadData() {
        val params = HashMap<String, String>()
        params["shipperId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        params["pageNum"] = page.toString()
        params["pageSize"] = "10"
        viewModel.loadAcountData(params, object : AndCallBackImp<InvoiceAcountMoudel>() {
            override fun onSuccess(data: InvoiceAcountMoudel) {
                if (page == 1) {
                    invoiceAcountAdapter.data.clear()
                    invoiceAcountAdapter.notifyDataSetChanged()
                }
                invoiceAcountAdapter.addData(data.data.content)
                invoiceAcountAdapter.loadMoreModule.loadMoreComplete()
                // Fewer than 10 rows, for example 3, marks the last page. Exactly 10 moves pageNum
                // on, so a final page of exactly 10 rows leads to one more request, which returns
                // fewer.
                if (data.data.content.size < 10) {
                    invoiceAcountAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }
            }

            override fun onError(data: InvoiceAcountMoudel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
