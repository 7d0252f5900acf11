/*
 * A fragment that shows a paged list of Loading records for one status. It supports
 * pull-to-refresh and load-more, opens a detail route on an item tap, and has two row buttons: one
 * cancels an appointment after confirmation, the other fetches its pound record. The class is
 * open: subclasses change the status, the adapter and the detail route, while paging stays here.
 * page holds the next page to request. onResume, refresh and a successful cancel reset it to 1 and
 * reload, and loadDatas advances it only after a full page arrives.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Bundle
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.LoadingManagerAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.LoadPoundDetailMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.Loading
import com.example.yunmeibao.yunmeibao.home.moudel.LoadingMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentLoadAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.lxj.xpopup.XPopup
import com.tencent.mmkv.MMKV
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.fragment_all.*

/**
 * 装货管理：按状态显示预约装货列表（全部）
 */
open class FragmentLoadAll : BaseFragment<FragmentLoadAllMoudeView>() {
    // Sent unchanged as the "status" request parameter. This base class sends an empty string.
    open val status = ""
    /** 列表的适配器和点开的详情页；运单管理（FragmentDispatchAll）换成它自己的 */
    protected open val loadingAdapter: BaseQuickAdapter<Loading, BaseViewHolder> by lazy { LoadingManagerAdapter() }
    protected open val detailPath = "/UI/LoadingDetailActivity"
    // Lazy, so it is built from mContext only when initData first attaches it.
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    var page = 1

    companion object {
        fun newInstance(): FragmentLoadAll {
            return FragmentLoadAll()
        }
    }

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = loadingAdapter
        loadingAdapter.apply {
            setEmptyView(emptyView.apply {
                setImg(R.mipmap.img_empty_content)
                setText("暂无数据")
                setGravity(Gravity.CENTER)
            })
            setOnItemClickListener { adapter, view, position ->
                val bundle = Bundle()
                // The tapped item is passed as a Parcelable inside a Bundle, under "data" at both
                // levels.
                bundle.putParcelable("data", adapter.getItem(position) as Loading)
                ARouter.getInstance().build(detailPath)
                    .withBundle("data", bundle)
                    .navigation()
            }
            //取消预约、查看磅单
            addChildClickViewIds(R.id.button6, R.id.button7)
            setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as Loading
                when (view.id) {
                    // The cancel request runs only if the user confirms the dialog.
                    R.id.button6 -> XPopup.Builder(mContext)
                        .asConfirm("温馨提示", "是否确认取消预约订单，取消后车辆无法进厂，需重新预约。") { cancelAppointment(item) }
                        .show()
                    R.id.button7 -> loadPoundInfo(item)
                }
            }
            loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }
        }
        swf_view.setOnRefreshListener {
            // The spinner is hidden at once, and the list reloads from page 1.
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
        }
    }

    private fun loadDatas() {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["status"] = status
        // Captures the page this request is for, so the response can be matched against the
        // current page.
        val reqPage = page
        map["pageNum"] = "" + reqPage
        map["pageSize"] = "10"
        viewModel.getUnLoadingList(map, object : AndCallBackImp<LoadingMoudel>() {
            override fun onSuccess(data: LoadingMoudel) {
                // A response is dropped if page changed meanwhile. For example, a refresh resets
                // page to 1 while a page-3 request is in flight, and those page-3 rows must not be
                // appended.
                if (reqPage != page) return
                // A page-1 response replaces the list rather than adding to it.
                if (reqPage == 1) {
                    loadingAdapter.data.clear()
                    loadingAdapter.notifyDataSetChanged()
                }
                loadingAdapter.addData(data.data)
                loadingAdapter.loadMoreModule.loadMoreComplete()
                // A short page ends paging; a full page moves on. With pages of 10 and then 4
                // rows, pages 1 and 2 load, paging stops, and page stays at 2.
                if (data.data.size < 10) {
                    loadingAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }
            }

            override fun onError(data: LoadingMoudel) {
            }
        })
    }

    private fun cancelAppointment(item: Loading) {
        val map = HashMap<String, String>()
        // Both row actions identify the record by appointmentid.
        map["id"] = item.appointmentid
        viewModel.cancleAppointmentLoading(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
                page = 1
                // After a successful cancel, the list reloads from the first page so it shows the
                // server's current records.
                loadDatas()
            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    private fun loadPoundInfo(item: Loading) {
        val map = HashMap<String, String>()
        map["id"] = item.appointmentid
        viewModel.getLoadPoundInfo(map, object : AndCallBackImp<LoadPoundDetailMoudel>() {
            override fun onSuccess(data: LoadPoundDetailMoudel) {
                // Opens the pound detail route with the reply's data object under
                // "loadpounddetail".
                ARouter.getInstance().build("/UI/LoadPoundDetailActivity")
                    .withSerializable("loadpounddetail", data.data)
                    .navigation()
            }

            override fun onError(data: LoadPoundDetailMoudel) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including the first, reloads from page 1, so coming back from another
        // screen refreshes the list.
        page = 1
        loadDatas()
    }

    override fun layoutResId(): Int = R.layout.fragment_all

    override fun providerVMClass(): Class<FragmentLoadAllMoudeView> = FragmentLoadAllMoudeView::class.java
}
