/*
 * Shows the current user's lottery records in a list backed by LuckHistoryAdapter, with an
 * empty-state view when there are none. Data comes from the view model's lotteryRecord call, keyed
 * by the user id stored in MMKV. The first load runs from initData, and later loads come from
 * swipe to refresh. Each successful response replaces the whole list and marks paging as finished,
 * so all records arrive in one request.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.LuckHistoryAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.LuckMsgMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.LuckTurnViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

class LuckHistoryActivity :BaseActivity<LuckTurnViewMoudel>(){

    private val commonAdapter: LuckHistoryAdapter by lazy { LuckHistoryAdapter() }
    /**
     * Created on first access in initData, where it is given an image, text and centered gravity
     * before the list is filled.
     */
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }

    override fun initView() {
        removeAllBaseTopLayout();
        findViewById<BaseTitle>(R.id.base_title).setTitle("抽奖记录")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        setNetError(findViewById(R.id.ll_main))
        initEvent()
    }


    private fun initEvent() {
        findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener {
            // The refresh spinner stops at once instead of waiting for the reply, so it never
            // reflects whether the request is still running.
            findViewById<SwipeRefreshLayout>(R.id.swf_view).setRefreshing(false)
            loadBillList()
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun providerVMClass(): Class<LuckTurnViewMoudel> =LuckTurnViewMoudel::class.java

    override fun initData() {

        findViewById<RecyclerView>(R.id.rey_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rey_view).adapter = commonAdapter
        commonAdapter!!.setEmptyView(emptyView)
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.gravity= Gravity.CENTER
        commonAdapter!!.loadMoreModule.setOnLoadMoreListener {
        }
        loadBillList()

    }


    private fun loadBillList() {
        val form = HashMap<String, String>()
        var mmkv = MMKV.defaultMMKV()
        // An empty id is sent when no user_id is stored.
        form["userId"] = mmkv.getString("user_id","")+""
        getViewModel().lotteryRecord(form,object:AndCallBackImp<LuckMsgMoudel>(){
            override fun onSuccess(data: LuckMsgMoudel) {
                //移除数据
                commonAdapter.data.clear()
                // Clearing and notifying before addData drops the old rows, so a refresh shows
                // only the new records and does not add duplicates.
                commonAdapter.notifyDataSetChanged()
                commonAdapter!!.addData(data.data)
                commonAdapter!!.loadMoreModule.loadMoreComplete()
                // Calling loadMoreEnd after every success tells the adapter there are no further
                // pages, so the full history must come back in this single response.
                commonAdapter!!.loadMoreModule.loadMoreEnd()

            }
            override fun onError(data: LuckMsgMoudel) {

            }
        })
    }
    override fun layoutResId(): Int =R.layout.activity_luckhistory


}
