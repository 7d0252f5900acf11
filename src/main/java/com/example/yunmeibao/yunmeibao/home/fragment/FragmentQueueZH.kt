/*
 * Shows a queue list fetched by QueueViewMoudel.getQueueZH as QueueZHMoudel rows in a
 * RecyclerView, with pull-to-refresh, an empty-state view and a WeChat mini-program banner.
 * initData binds queueZHAdapter, starts loadDatas and then initEvent, and both look up views
 * through requireView(). A row tap calls checkInDetail with the row's divernumber as "platenum".
 * Success, or error code "201", navigates to QueueZHDetailActivity with the row, while "202" only
 * shows the message. The list is replaced on every load.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.QueueZHAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.QueueZHMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.QueueViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class FragmentQueueZH : BaseFragment<QueueViewMoudel>() {
    /**
     * A lazy single adapter, reused by the list setup, the listeners and the load callback.
     */
    private val queueZHAdapter: QueueZHAdapter by lazy { QueueZHAdapter() }
    var page = 1
    /**
     * Built on first use in initEvent, once the fragment's view exists.
     */
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }

    override fun initView() {
        super.removeAllBaseTopLayout()
    }

    override fun initData() {
        // requireView() throws before the view is inflated, so initData depends on the layout
        // already being created.
        val rv: RecyclerView = this.requireView().findViewById(R.id.rey_view)
        rv.layoutManager=LinearLayoutManager(activity)
        rv.adapter=queueZHAdapter
        loadDatas()
        initEvent()
    }

    private fun initEvent() {
        val ivBanner: ImageView = this.requireView().findViewById(R.id.iv_banner_paidui)
        ivBanner.setOnClickListener {
            // The WeChat SDK builds an API object for this app id, and sendReq asks the WeChat app
            // to launch the released version of the mini program.
            val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID") //跳小程
            val req = WXLaunchMiniProgram.Req()
            req.userName = "YOUR_MINIPROGRAM_ID" // 填小程序原始id
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            api.sendReq(req)
        }
        val swfView: SwipeRefreshLayout = this.requireView().findViewById(R.id.swf_view)
        //下拉刷新
        swfView.setOnRefreshListener {
            var swfView: SwipeRefreshLayout = this.requireView().findViewById(R.id.swf_view)
            // Refreshing is switched off immediately, so the swipe indicator does not wait for the
            // reload to finish.
            swfView.setRefreshing(false)
            loadDatas()
        }
        queueZHAdapter.run {
            //空布局
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            // Shown by the adapter whenever its data is empty.
            this.setEmptyView(emptyView)
            this.loadMoreModule.setOnLoadMoreListener {
            }
            queueZHAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    var params: MutableMap<String, String> = HashMap()
                    // The tapped row's divernumber becomes the platenum parameter of the check.
                    params["platenum"] = queueZHAdapter.data.get(position).divernumber
                    viewModel.checkInDetail(params, object : AndCallBackImp<EmptyDataMoudel>() {
                        override fun onSuccess(data: EmptyDataMoudel) {
                            // The row is fetched from adapter data when the callback runs and is
                            // sent to the detail screen as "data".
                            ARouter.getInstance().build("/UI/QueueZHDetailActivity")
                                    .withSerializable("data", queueZHAdapter.data.get(position))
                                    .navigation();
                        }
                        override fun onError(data: EmptyDataMoudel) {
                            // Only "201" still opens the detail screen after its message, "202"
                            // shows the message alone, and other codes are ignored.
                            when (data.code) {
                                "201" -> {
                                    Utils.ToastNewLong(data.msg)
                                    ARouter.getInstance().build("/UI/QueueZHDetailActivity")
                                            .withSerializable("data", queueZHAdapter.data.get(position))
                                            .navigation();
                                }
                                "202" -> {
                                    Utils.ToastNewLong(data.msg)
                                }
                            }
                        }
                    });
                }
            })
        }
    }

    private fun loadDatas() {
        // No parameters are sent, so each load asks for the full list.
        var params: MutableMap<String, String> = HashMap()
        viewModel.getQueueZH(params, object : AndCallBackImp<QueueZHMoudel>() {
            override fun onSuccess(data: QueueZHMoudel) {
                try {
                    queueZHAdapter.run {
                        // The list is replaced wholesale, so repeated refreshes do not duplicate
                        // rows.
                        this.setList(data.data)
                        // loadMoreEnd(false) ends paging and leaves the end footer shown.
                        this.loadMoreModule.loadMoreEnd(false)
                    }
                } catch (e: Exception) {
                    // A failure while binding the data is logged and swallowed instead of
                    // crashing.
                    e.printStackTrace()
                }
            }

            // Failed loads are ignored, and the previous rows stay on screen.
            override fun onError(data: QueueZHMoudel) {}
        })
    }

    companion object {
        fun newInstance(): FragmentQueueZH {
            return FragmentQueueZH()
        }
    }

    /**
     * Tells BaseFragment which ViewModel class to provide as viewModel.
     */
    override fun providerVMClass(): Class<QueueViewMoudel>? {
        return QueueViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        // This is the same layout FragmentQueueXH uses, so the view ids looked up here must exist
        // in it.
        return R.layout.fragment_queue
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
