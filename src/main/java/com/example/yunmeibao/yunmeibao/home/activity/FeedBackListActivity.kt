/*
 * Lists the current user's feedback records with pull-to-refresh and opens a detail page for a
 * tapped record. initView sets the title, then wires the list, empty view and listeners in
 * initEvent before loadDatas fetches, so the adapter is attached before data arrives. Each fetch
 * sends the stored user id. On success, the response replaces every row and loading is marked as
 * ended, so the list holds one result set at a time.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.customer.viewmoudel.CustomerServiceViewModel
import com.example.yunmeibao.yunmeibao.home.adapter.FeenbackAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.FeedbackModel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

class FeedBackListActivity :BaseActivity<CustomerServiceViewModel>(){
    override fun providerVMClass(): Class<CustomerServiceViewModel>? = CustomerServiceViewModel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("反馈记录")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        initEvent()
        loadDatas()
    }

    override fun initData() {
    }

    override fun layoutResId(): Int = R.layout.activity_feedback

    override fun processHandlerMsg(msg: Message) {
    }

    private val invoiceAcountAdapter: FeenbackAdapter by lazy {
        FeenbackAdapter()
    }

    /**
     * Reset to 1 on refresh; loadDatas does not send it.
     */
    var  page = 1

    private fun initEvent() {
        val rvFriendMessage = findViewById<RecyclerView>(R.id.rey_view)
        rvFriendMessage.layoutManager = LinearLayoutManager(activity)
        rvFriendMessage.adapter = invoiceAcountAdapter

        findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener {
            // The spinner is stopped at once, before the new fetch returns.
            findViewById<SwipeRefreshLayout>(R.id.swf_view).isRefreshing = false
            page = 1
            loadDatas()
        }
        // The adapter shows this view while its data list is empty, for example before the first
        // response or when a response has no records.
        invoiceAcountAdapter.setEmptyView(emptyView)
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)

        invoiceAcountAdapter.loadMoreModule.setOnLoadMoreListener {
        }

        // Passes the whole record as a Serializable under the key FeedBackDetailActivity reads, so
        // the detail page needs no second fetch.
        invoiceAcountAdapter.setOnItemClickListener { adapter, view, position ->

            ARouter.getInstance().build("/UI/FeedBackDetailActivity")
                .withSerializable("FeedbackData",invoiceAcountAdapter.data[position])
                .navigation()

        }

    }

    val emptyView by lazy {
        ListEmptyView(mContext)
    }

    private fun loadDatas() {
        var map = HashMap<String,String>()
        // The string concatenation always yields a non-null String for the map, whatever getString
        // returns.
        map.put("userId", MMKV.defaultMMKV().getString("user_id", "")+"")
        viewModel.feedBackList(map, object : AndCallBackImp<FeedbackModel>() {
            override fun onSuccess(data: FeedbackModel) {
                // Clearing before adding makes each success replace the rows instead of appending
                // to them.
                invoiceAcountAdapter.data.clear()
                invoiceAcountAdapter.notifyDataSetChanged()
                invoiceAcountAdapter.addData(data.data)
                invoiceAcountAdapter.loadMoreModule.loadMoreComplete()
                // Marks the list as fully loaded; false keeps the end footer visible instead of
                // hiding it.
                invoiceAcountAdapter.loadMoreModule.loadMoreEnd(false)
            }

            override fun onError(data: FeedbackModel) {
            }
        })
    }

}
