/*
 * Lists the current user's past query records and opens a detail screen for a tapped record.
 * initView sets up the title bar, then initEvent configures the RecyclerView, empty view and click
 * handler. After that, loadDatas asks the view model for the history by user id. On success, the
 * adapter receives a copy of the returned records and the total label shows how many there are. An
 * error changes nothing on screen.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.SearchListAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.SearchListData
import com.example.yunmeibao.yunmeibao.home.moudel.SearchListMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.TravelCarViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

/**
 * 类说明：查询记录
 */
class TravelHistoryActivity : BaseActivity<TravelCarViewMoudel>() {
    private val searchListAdapter by lazy { SearchListAdapter() }
    /**
     * Built lazily from mContext on first access in initEvent.
     */
    val emptyView by lazy { ListEmptyView(mContext) }
    override fun layoutResId(): Int {
        return R.layout.activity_travel_history
    }

    override fun initData() {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("查询记录")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()

        initEvent()
        // Runs after initEvent so the adapter and empty view are in place before any result
        // arrives.
        loadDatas()
    }

    private fun initEvent() {
        val searchListRv = findViewById<RecyclerView>(R.id.rey_view)
        searchListRv.layoutManager = LinearLayoutManager(activity)
        searchListRv.adapter = searchListAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.gravity = Gravity.CENTER
        // The adapter shows this view while it holds no items.
        searchListAdapter.setEmptyView(emptyView)
        searchListAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Sends the record's plate number and its id. It also sends the period as start
                // and end joined by "--", so start A and end B arrive as "A--B".
                ARouter.getInstance().build("/UI/TravelCarDetailActivity")
                    .withString("carNum", (searchListAdapter.data[position] as SearchListData).platenum)
                    .withString("time", (searchListAdapter.data[position] as SearchListData).startDate +"--"+(searchListAdapter.data[position] as SearchListData).endDate)
                    .withString("id", (searchListAdapter.data[position] as SearchListData).id)
                    .navigation()
            }

        })
    }

    override fun providerVMClass(): Class<TravelCarViewMoudel>? {
        return TravelCarViewMoudel::class.java
    }

    override fun processHandlerMsg(msg: Message) {
    }

    private fun loadDatas() {
        var params = HashMap<String, String>()
        // Reads the stored user id, with an empty string as the default.
        params["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.loadTravelHistory(params, object : AndCallBackImp<SearchListMoudel>() {
            override fun onSuccess(data: SearchListMoudel) {

                // toMutableList gives the adapter its own mutable copy of the response list.
                searchListAdapter.setNewInstance(data.data.toMutableList())
                var tv_total_num = findViewById<TextView>(R.id.tv_total_num)
                // The count is the number of returned records, so three records show "3".
                tv_total_num.text = data.data.size.toString()
            }

            // Errors are ignored, so the list and count keep whatever they showed before.
            override fun onError(data: SearchListMoudel) {
            }

        })
    }
}
