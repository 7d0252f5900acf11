/*
 * Shows a paged list of loading forecasts for the current user, filtered by one of three status
 * tabs. initView wires up the adapter, empty view, load-more, pull-to-refresh, item clicks and tab
 * listeners, then makes the first fetch. Every reload follows the same order: reset page to 1,
 * clear the adapter, then call getSupplyNoticeList, which builds the request from the stored user
 * id, systemType, status and page, and appends the results. The shared page counter advances only
 * while more pages remain, so each load-more requests the next page. Returning from the detail
 * screen with RESULT_OK reloads the list.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.LoadingForecastListAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.Content
import com.example.yunmeibao.yunmeibao.home.moudel.UnLoadingForecastModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.LoadingForecastListModelView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

class LoadingForecastListActivity : BaseActivity<LoadingForecastListModelView>() {
    override fun layoutResId(): Int = R.layout.activity_loading_forecast_list

    /**
     * 装货预报适配器
     */
    private val loadingForecastListAdapter: LoadingForecastListAdapter by lazy {
        // Created on first access and reused across tab switches, which only clear its data.
        LoadingForecastListAdapter()
    }
    //初始化空视图
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }

    /**
     * 供货单状态
     */
    var status: Int? = 1
    /**
     *  当前的系统类型
     */
    var systemType: String = "1"

    /**
     * 判断当前是什么类型
     */
    var currentIndex: Int? = 0

    /**
     * 当前页数
     */
    var page = 1
    override fun initData() {
    }

    override fun initView() {
        //去掉基类顶部布局
        removeAllBaseTopLayout()
        //设置标题
        setTitle()
        //设置点击事件
        setListener()
        //初始化列表
        findViewById<RecyclerView>(R.id.recycler).adapter = loadingForecastListAdapter
        //设置自定义空视图
        loadingForecastListAdapter.run {
            // The empty view appears whenever the adapter holds no items, for example right after
            // setNewData(null) clears the list before a reload.
            emptyView.setImg(R.mipmap.iv_empty_count)
            emptyView.setText("暂无装货预报记录")
            emptyView.gravity = Gravity.CENTER
            setEmptyView(emptyView)
            loadMoreModule.run {
                isEnableLoadMore = true
                // Calls the same fetch with the current page, which onSuccess has already
                // advanced. After page 1 of 3 succeeds, page is 2, so scrolling to the end
                // requests pageNum 2.
                setOnLoadMoreListener {
                    //加载下一页
                    getSupplyNoticeList()
                }
            }
        }

        // The clicked item is cast to Content and passed as a serializable extra. Request code
        // 10002 is matched in onActivityResult to reload the list.
        loadingForecastListAdapter.setOnItemClickListener { adapter, view, position ->
            val content = adapter.getItem(position) as Content
            Utils.mError("公司名称${content.companyname}")
            ARouter.getInstance().build("/UI/LoadingForecastDetailActivity")
                .withSerializable("content", content).navigation(activity, 10002)
        }

        findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener {
            // The spinner is hidden at once rather than when the request finishes. The adapter is
            // cleared so the fetched first page replaces the old items instead of following them.
            findViewById<SwipeRefreshLayout>(R.id.swf_view).isRefreshing = false
            page = 1
            loadingForecastListAdapter.setNewData(null)
            getSupplyNoticeList()
        }

        //进行首次刷新
        getSupplyNoticeList()
    }

    /**
     * 获取数据
     */
    private fun getSupplyNoticeList() {
        val map = HashMap<String, String>()
        // Reads the user id from the default MMKV store, with an empty string as the fallback, and
        // concatenation with "" gives the map a non-nullable String.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["systemType"] = systemType
        map["status"] = "${status}"
        map["pageNum"] = "$page"
        viewModel.getSupplyNoticeList(map, object : AndCallBackImp<UnLoadingForecastModel>() {

            override fun onSuccess(data: UnLoadingForecastModel) {
                // Results are appended, so every fresh load must first clear the adapter and reset
                // page; otherwise the old rows stay above the new ones.
                loadingForecastListAdapter.addData(data.data.content)
                loadingForecastListAdapter.loadMoreModule.loadMoreComplete()
                // With totalPages 3, successful loads of pages 1 and 2 move page to 2 and then 3.
                // After page 3 the else branch ends load-more, and page stays 3.
                if (page < data.data.totalPages) {
                    //如果当前页码小于总页码就还可以下一页
                    page++
                } else {
                    // Passing false keeps the end-of-list footer visible instead of hiding it.
                    loadingForecastListAdapter.loadMoreModule.loadMoreEnd(false)
                }
            }

            override fun onError(data: UnLoadingForecastModel) {
                // page is left unchanged on failure, so a retry from the load-more footer requests
                // the same page again.
                loadingForecastListAdapter.loadMoreModule.loadMoreFail()
            }

        })
    }

    /**
     * 设置点击事件
     */
    private fun setListener() {
        //待装货
        findViewById<LinearLayout>(R.id.layout_waiting).setOnClickListener {
            // The guard skips the reset and the request when this tab is already selected, so
            // repeated taps do not refetch. Tab 0 sends status 1.
            if (currentIndex != 0) {
                currentIndex = 0
                status = 1
                page = 1
                loadingForecastListAdapter.setNewData(null)
                // The selected tab gets color a292929, size 15 and a visible underline. The other
                // tabs get a999999, size 12 and a hidden underline. Each listener restyles all
                // three tabs, so the result is the same whichever tab was selected before.
                findViewById<TextView>(R.id.text_waiting).setTextColor(mContext!!.resources.getColor(R.color.a292929))
                findViewById<TextView>(R.id.text_waiting).textSize = 15f
                findViewById<View>(R.id.view_waiting).visibility = VISIBLE

                findViewById<TextView>(R.id.text_agree).setTextColor(mContext!!.resources.getColor(R.color.a999999))
                findViewById<TextView>(R.id.text_agree).textSize = 12f
                findViewById<View>(R.id.view_agree).visibility = GONE

                findViewById<TextView>(R.id.text_refuse).setTextColor(mContext!!.resources.getColor(R.color.a999999))
                findViewById<TextView>(R.id.text_refuse).textSize = 12f
                findViewById<View>(R.id.view_refuse).visibility = GONE
                getSupplyNoticeList()
            }
        }

        findViewById<LinearLayout>(R.id.layout_agree).setOnClickListener {
            // Tab 1 sends status 2.
            if (currentIndex != 1) {
                currentIndex = 1
                status = 2
                page = 1
                loadingForecastListAdapter.setNewData(null)
                findViewById<TextView>(R.id.text_waiting).setTextColor(mContext!!.resources.getColor(R.color.a999999))
                findViewById<TextView>(R.id.text_waiting).textSize = 12f
                findViewById<View>(R.id.view_waiting).visibility = GONE

                findViewById<TextView>(R.id.text_agree).setTextColor(mContext!!.resources.getColor(R.color.a292929))
                findViewById<TextView>(R.id.text_agree).textSize = 15f
                findViewById<View>(R.id.view_agree).visibility = VISIBLE

                findViewById<TextView>(R.id.text_refuse).setTextColor(mContext!!.resources.getColor(R.color.a999999))
                findViewById<TextView>(R.id.text_refuse).textSize = 12f
                findViewById<View>(R.id.view_refuse).visibility = GONE
                getSupplyNoticeList()
            }
        }

        findViewById<LinearLayout>(R.id.layout_refuse).setOnClickListener {
            // Tab 2 sends status 5. Because the status codes do not follow the tab indexes,
            // currentIndex and status are kept as separate fields and set together.
            if (currentIndex != 2) {
                currentIndex = 2
                status = 5
                page = 1
                loadingForecastListAdapter.setNewData(null)
                findViewById<TextView>(R.id.text_waiting).setTextColor(mContext!!.resources.getColor(R.color.a999999))
                findViewById<TextView>(R.id.text_waiting).textSize = 12f
                findViewById<View>(R.id.view_waiting).visibility = GONE

                findViewById<TextView>(R.id.text_agree).setTextColor(mContext!!.resources.getColor(R.color.a999999))
                findViewById<TextView>(R.id.text_agree).textSize = 12f
                findViewById<View>(R.id.view_agree).visibility = GONE

                findViewById<TextView>(R.id.text_refuse).setTextColor(mContext!!.resources.getColor(R.color.a292929))
                findViewById<TextView>(R.id.text_refuse).textSize = 15f
                findViewById<View>(R.id.view_refuse).visibility = VISIBLE
                getSupplyNoticeList()
            }
        }

    }

    /**
     * 设置标题
     */
    private fun setTitle() {
        findViewById<BaseTitle>(R.id.base_title).run {
            title = "装货预报记录"
            setOnBack()
        }
    }

    override fun providerVMClass(): Class<LoadingForecastListModelView>? {
        // getSupplyNoticeList calls its request through a viewModel of this type.
        return LoadingForecastListModelView::class.java
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 10002 triggers a reload; any other result keeps the
        // current items and page.
        if (resultCode == Activity.RESULT_OK && requestCode == 10002) {
            //从详情页返回后重新加载列表
            findViewById<SwipeRefreshLayout>(R.id.swf_view).isRefreshing = false
            page = 1
            loadingForecastListAdapter.setNewData(null)
            getSupplyNoticeList()
        }
    }
}
