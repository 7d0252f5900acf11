/*
 * Shows a paged list of detail records for the user id stored in MMKV, with pull-to-refresh and
 * load-more on a SmartRefreshLayout. initData wires both gestures and the first request to
 * getDetailList, which asks the view model for page pageNum with 10 items. The isRefresh and
 * isLoadMore flags tell the success callback whether to replace or append the adapter's data.
 * After each result it posts a handler message, and processHandlerMsg then shows either the list
 * or an empty-state page.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.os.Message
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.adapter.DetailAdapter
import com.example.yunmeibao.yunmeibao.find.moudel.CheckDetailMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.CheckDetailViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.view.StatePager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV

class CheckDetailActivity : BaseActivity<CheckDetailViewMoudel>() {
    var mStatePager: StatePager? = null
    /**
     * Page to request next: reset to 1 on refresh and incremented before each load-more request.
     */
    var pageNum: Int = 1
    private var isRefresh = false
    private var isLoadMore = false
    private val detailAdapter: DetailAdapter by lazy { DetailAdapter() }
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setTitle("查看明细")
    }

    /**
     * Builds a new StatePager over ll_main on every empty result and shows its empty layout;
     * tapping retry only switches it to the success state and sends no new request.
     */
    private fun showEmptyView() {
        mStatePager = StatePager.builder(findViewById<LinearLayout>(R.id.ll_main))
            .emptyViewLayout(R.layout.item_empty_count)
            .setRetryClickListener { stateLayout, retryView ->
                stateLayout.showSuccess()
            }
            .build()
        mStatePager!!.showEmpty()
    }

    override fun initData() {
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            pageNum = 1
            isRefresh = true
            getDetailList()
        };//刷新
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener {
            pageNum++
            isLoadMore = true
            getDetailList()
        };//加载更多
        findViewById<RecyclerView>(R.id.detail_recycle).layoutManager = LinearLayoutManager(getActivity())
        findViewById<RecyclerView>(R.id.detail_recycle).adapter = detailAdapter
        // The first load runs with both flags false, so the success callback takes the final
        // branch and replaces the list.
        getDetailList()
    }

    private fun getDetailList() {
        var map = hashMapOf<String, String>()
        // If no user id is stored, the empty default is used; the + "" turns the nullable result
        // into a non-null String.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["pageNum"] = pageNum.toString()
        // This page size must match the 10 checked in the load-more branch below.
        map["pageSize"] = "10"
        getViewModel().getDetailList(map, object : AndCallBackImp<CheckDetailMoudel>() {
            override fun onSuccess(data: CheckDetailMoudel) {
                if (isRefresh) {//刷新
                    detailAdapter.data.clear()
                    detailAdapter.addData(data.data.content)
                    detailAdapter.notifyDataSetChanged()
                    isRefresh = false
                    isLoadMore = false
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                } else if (isLoadMore) {
                    // A page shorter than the page size marks the end. For example, 10 items on
                    // page 2 keeps load-more enabled, while 7 items on page 3 tells the layout
                    // there is no more data.
                    if (data.data.content.size < 10) {
                        detailAdapter.addData(data.data.content)
                        detailAdapter.notifyDataSetChanged()
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMoreWithNoMoreData()
                    } else {
                        detailAdapter.addData(data.data.content)
                        detailAdapter.notifyDataSetChanged()
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                    }

                } else {
                    detailAdapter.data.clear()
                    detailAdapter.addData(data.data.content)
                    detailAdapter.notifyDataSetChanged()
                    isRefresh = false
                    isLoadMore = false
                }
                // This checks the whole adapter list, not the latest page, so an empty load-more
                // page after earlier results still counts as non-empty.
                if (detailAdapter.data.isNotEmpty()) {
                    sendHandlerMessage(291)
                } else {
                    sendHandlerMessage(292)
                }

            }

            override fun onError(data: CheckDetailMoudel) {
            }
        })
    }

    override fun providerVMClass(): Class<CheckDetailViewMoudel> {
        return CheckDetailViewMoudel::class.java
    }

    /**
     * 291 hides the empty page if one was built; mStatePager stays null until then, so the ?. call
     * does nothing. 292 builds and shows the empty page.
     */
    override fun processHandlerMsg(msg: Message) {
        when (msg.what) {
            291 -> {
                mStatePager?.showSuccess()
            }
            292 -> {
                showEmptyView()
            }

        }

    }

    override fun layoutResId(): Int {
        return R.layout.activity_check_detail
    }
}
