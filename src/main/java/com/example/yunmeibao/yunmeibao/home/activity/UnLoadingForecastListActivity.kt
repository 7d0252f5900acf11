/*
 * Shows the current user's unloading forecast records as a paged list under three status tabs,
 * fetched through the view model. initView wires the adapter, tab clicks, pull-to-refresh,
 * load-more and item navigation, then starts the first fetch. Every reload follows the same order:
 * set the status, reset page to 1, clear the adapter, then call getSupplyNoticeList. That method
 * appends each returned page and advances the page counter. Returning from the detail screen with
 * RESULT_OK reloads the list.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.os.Message
import android.view.Gravity
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.UnLoadingForecastListAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.Content
import com.example.yunmeibao.yunmeibao.home.moudel.UnLoadingForecastModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UnLoadingForecastListModelView
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_loading_forecast_list.*

import java.util.HashMap

class UnLoadingForecastListActivity : BaseActivity<UnLoadingForecastListModelView>() {
    /**
     * Index of the selected tab (0, 1 or 2); a tab click reloads only when it differs from this
     * value.
     */
    var currentIndex: Int? = 0
    /**
     * Next page number to request; it is 1-based and is set back to 1 before any reload.
     */
    var page: Int = 1
    var systemType: String = "0"
    var status: Int? = 1 // 待处理2 已同意5已拒绝

    /**
     * With preLoadNumber 3, the adapter asks for more data when the list scrolls within 3 items of
     * its end.
     */
    private val unLoadingForecastListAdapter by lazy {
        val adapter = UnLoadingForecastListAdapter()
        adapter.loadMoreModule.preLoadNumber = 3;
        adapter
    }
    val emptyView by lazy { ListEmptyView(mContext) }

    override fun initData() {

    }

    override fun initView() {
        removeAllBaseTopLayout()
        setTitle()
        setListener()
        recycler.adapter = unLoadingForecastListAdapter
        unLoadingForecastListAdapter.setEmptyView(emptyView.apply {
            setImg(R.mipmap.iv_empty_count)
            setText("暂无卸货预报记录")
            setGravity(Gravity.CENTER)
        })
        //初始化加载更多
        unLoadingForecastListAdapter.loadMoreModule.isEnableLoadMore = true
        unLoadingForecastListAdapter.loadMoreModule.setOnLoadMoreListener(
            object : OnLoadMoreListener {
                // Load-more reuses the fetch with the page value already advanced by the previous
                // success.
                override fun onLoadMore() {
                    getSupplyNoticeList()
                }
            })
        // Opens the detail screen for the tapped record with request code 10001, which
        // onActivityResult checks for.
        unLoadingForecastListAdapter.setOnItemClickListener { adapter, view, position ->
            var content = adapter.getItem(position) as Content
            ARouter.getInstance().build("/UI/UnLoadingForecastDetailActivity")
                .withSerializable("content", content)
                .navigation(getActivity(), 10001)
        }

        unLoadingForecastListAdapter.addChildClickViewIds(R.id.check_yundan)
        unLoadingForecastListAdapter.apply {
            // The waybill screen opens only when the tapped check_yundan button currently shows
            // that exact label, so the same button can be tapped without effect.
            setOnItemChildClickListener(OnItemChildClickListener { adapter, view
                  , position ->
                val content =
                    adapter.data.get(position) as Content
                if ("可以查看运单" == view.findViewById<TextView>(R.id.check_yundan).text) {
                    ARouter.getInstance().build("/UI/LookDetailActivity1")
                        .withSerializable("content", content).navigation()
                }
            })
        }
        // Clears the list and fetches page 1 of the current status again.
        swf_view.setOnRefreshListener {
            swf_view.isRefreshing = false
            page = 1
            unLoadingForecastListAdapter.setNewData(null)
            getSupplyNoticeList()
        }
        // A non-empty status extra opens the screen on the middle tab (status 2). Because
        // currentIndex starts at 0, the inner check passes on first entry.
        if (!StringUtils.isEmpty(intent.getStringExtra("status"))) {
            if (currentIndex != 1) {
                currentIndex = 1
                status = 2// 待处理2 已同意5已拒绝
                page = 1
                unLoadingForecastListAdapter.setNewData(null)
                text_waiting.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                text_waiting.textSize = 12f
                view_waiting.visibility = GONE
                text_agree.setTextColor(mContext!!.resources.getColor(R.color.a292929))
                text_agree.textSize = 15f
                view_agree.visibility = VISIBLE
                text_refuse.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                text_refuse.textSize = 12f
                view_refuse.visibility = GONE
                getSupplyNoticeList()
            }
        } else {
            getSupplyNoticeList()
        }

    }

    /**
     * Builds the request from the stored user id, systemType, the current status and page, then
     * appends the result. The + "" turns the nullable MMKV result into a String.
     */
    private fun getSupplyNoticeList() {
        var param = HashMap<String, String>()
        param["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        param["systemType"] = systemType
        param["status"] = status.toString()
        param["pageNum"] = page.toString()
        viewModel.getSupplyNoticeList(param, object :
            AndCallBackImp<UnLoadingForecastModel>() {
            // Example with totalPages 3: page 1 loads and page becomes 2. Load-more fetches page 2
            // and page becomes 3. Load-more fetches page 3, and since 3 < 3 is false, loadMoreEnd
            // stops further requests.
            override fun onSuccess(data: UnLoadingForecastModel) {
                unLoadingForecastListAdapter.addData(data.data.content)
                unLoadingForecastListAdapter.loadMoreModule.loadMoreComplete();
                if (page < data.data.totalPages) {  //表示后面还有行数据
                    page++
                } else {
                    unLoadingForecastListAdapter.loadMoreModule.loadMoreEnd(false)
                }

            }

            // Errors are ignored, so the list and page keep their previous values.
            override fun onError(data: UnLoadingForecastModel) {
            }
        })
    }

    /**
     * The tabs map to status 1, 2 and 5. Each tab restyles all three headers, with 15sp and an
     * underline on the selected one and 12sp on the others, before it reloads.
     */
    private fun setListener() {
        layout_waiting.setOnClickListener {
            if (currentIndex != 0) {
                currentIndex = 0
                status = 1
                page = 1
                unLoadingForecastListAdapter.setNewData(null)
                text_waiting.setTextColor(mContext!!.resources.getColor(R.color.a292929))
                text_waiting.textSize = 15f
                view_waiting.visibility = VISIBLE
                text_agree.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                text_agree.textSize = 12f
                view_agree.visibility = GONE
                text_refuse.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                text_refuse.textSize = 12f
                view_refuse.visibility = GONE
                getSupplyNoticeList()
            }
        }
        layout_agree.setOnClickListener {
            if (currentIndex != 1) {
                currentIndex = 1
                status = 2// 待处理2 已同意5已拒绝
                page = 1
                unLoadingForecastListAdapter.setNewData(null)
                text_waiting.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                text_waiting.textSize = 12f
                view_waiting.visibility = GONE
                text_agree.setTextColor(mContext!!.resources.getColor(R.color.a292929))
                text_agree.textSize = 15f
                view_agree.visibility = VISIBLE
                text_refuse.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                text_refuse.textSize = 12f
                view_refuse.visibility = GONE
                getSupplyNoticeList()
            }
        }
        layout_refuse.setOnClickListener {
            if (currentIndex != 2) {
                currentIndex = 2
                status = 5// 待处理2 已同意5已拒绝
                page = 1
                unLoadingForecastListAdapter.setNewData(null)
                text_waiting.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                text_waiting.textSize = 12f
                view_waiting.visibility = GONE
                text_agree.setTextColor(mContext!!.resources.getColor(R.color.a999999))
                text_agree.textSize = 12f
                view_agree.visibility = GONE
                text_refuse.setTextColor(mContext!!.resources.getColor(R.color.a292929))
                text_refuse.textSize = 15f
                view_refuse.visibility = VISIBLE
                getSupplyNoticeList()
            }
        }
    }

    private fun setTitle() {
        base_title.setTitle("卸货预报记录")
        base_title.setOnBack()

    }

    /**
     * A RESULT_OK return from the detail screen opened with 10001 reloads the current tab from
     * page 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 10001) {
            try {
                swf_view.isRefreshing = false
                page = 1
                unLoadingForecastListAdapter.setNewData(null)
                getSupplyNoticeList()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * This layout provides the synthetic views used above, such as recycler, swf_view, base_title
     * and the tab views.
     */
    override fun layoutResId(): Int {
        return R.layout.activity_loading_forecast_list
    }

    /**
     * BaseActivity uses this class to create the viewModel that serves getSupplyNoticeList.
     */
    override fun providerVMClass(): Class<UnLoadingForecastListModelView>? {
        return UnLoadingForecastListModelView::class.java
    }

    override fun processHandlerMsg(msg: Message) {

    }

}
