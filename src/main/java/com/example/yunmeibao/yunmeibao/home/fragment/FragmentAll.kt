/*
 * Shows the driver's unloading appointments as a pull-to-refresh list fetched in pages of 10,
 * filtered by the open status property. status is empty in this class, and subclasses override it
 * for other tabs. onResume resets to page 1 and reloads, so the list refreshes each time the
 * fragment becomes visible; swipe refresh and a successful cancel do the same. Load-more fetches
 * whatever page is current. The fragment registers itself as the adapter's create-pound and cancel
 * handler. Create asks for camera permission, starts a QR scan and hands the url, vender id and
 * appointment number to UnloadingManagerActivity. Cancel calls cancelPound and then reloads.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.Manifest
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingManagerActivity
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingManagerAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.UnLoadingMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.fragment_all.*

/**
 * 卸货管理：按状态显示预约卸货列表（全部）
 */
open class FragmentAll : BaseFragment<FragmentAllMoudeView>(), UnloadingManagerAdapter.CreatePoundInterface,
    UnloadingManagerAdapter.CancelAppointInterface {
    // Sent unchanged as the "status" parameter of every list request; subclasses override it to
    // filter by state.
    open val status = ""
    private val unloadingAdapter: UnloadingManagerAdapter by lazy(FragmentFinishedUnloadingAdapterClosure2)
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    // The next page to request. It is set to 1 for a full reload and advanced only when a full
    // page arrives.
    var page = 1

    companion object {
        fun newInstance(): FragmentAll {
            return FragmentAll()
        }
    }

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = unloadingAdapter
        unloadingAdapter.apply {
            setEmptyView(emptyView.apply {
                setImg(R.mipmap.img_empty_content)
                setText("暂无数据")
                setGravity(Gravity.CENTER)
            })
            // Registering these ids routes taps on button8 and itemImg to the child-click listener
            // instead of the row-click listener.
            addChildClickViewIds(R.id.button8)
            addChildClickViewIds(R.id.itemImg)
            setOnItemChildClickListener(FragmentFinishedInitDataInlinedApplyLambda1(this@FragmentAll))
            setOnItemClickListener(FragmentFinishedInitEventClosure3)
            // Load-more requests the current page, which the previous successful load has already
            // advanced.
            loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }
        }
        unloadingAdapter.setCreatePoundInterface(this)
        unloadingAdapter.cancelAppointInterface = this
        swf_view.setOnRefreshListener {
            // The spinner is stopped at once, not after the request returns.
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
        }
    }

    private fun loadDatas() {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["status"] = status
        map["pageNum"] = "" + page
        // This page size must stay equal to the 10 used in the last-page check in onSuccess.
        map["pageSize"] = "10"
        viewModel.getUnLoadingList(map, object : AndCallBackImp<UnLoadingMoudel>() {
            override fun onSuccess(data: UnLoadingMoudel) {
                // On page 1 the old rows are cleared before appending, so a refresh replaces the
                // list instead of duplicating it.
                if (page == 1) {
                    unloadingAdapter.data.clear()
                    unloadingAdapter.notifyDataSetChanged()
                }
                unloadingAdapter.addData(data.data)
                unloadingAdapter.loadMoreModule.loadMoreComplete()
                // Fewer than 10 rows marks the last page. For example, if the first call returns
                // 10 rows, page becomes 2. If the next call returns 4, loadMoreEnd is called and
                // page stays at 2.
                if (data.data.size < 10) {
                    unloadingAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }
            }

            override fun onError(data: UnLoadingMoudel) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first show, so it performs the initial load; initData never calls
        // loadDatas.
        page = 1
        loadDatas()
    }

    // This is the CreatePoundInterface callback, not a lifecycle method; it receives the row's
    // data and the button url.
    override fun onCreate(data: Unloading, url: String) {
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // The scan result returns to the host activity with request code 1002. The
                    // scan is limited to QR codes.
                    ScanUtil.startScan(activity, 1002, HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create())
                }
            }
        (activity as UnloadingManagerActivity).setUrl(url, data.venderId, data.appointmentnum)
    }

    // After a successful cancel, the list reloads from page 1 so the cancelled appointment shows
    // its new state.
    override fun onCancel(appointmentnum: String) {
        val map = HashMap<String, String>()
        map["appointmentNum"] = appointmentnum
        viewModel.cancelPound(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
                page = 1
                loadDatas()
            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    override fun layoutResId(): Int = R.layout.fragment_all

    override fun providerVMClass(): Class<FragmentAllMoudeView> = FragmentAllMoudeView::class.java
}
