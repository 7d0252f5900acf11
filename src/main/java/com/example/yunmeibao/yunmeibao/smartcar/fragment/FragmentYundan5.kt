/*
 * Shows a paged list of waybills requested with status "6" for the vendor name stored in MMKV, ten
 * per page, in FragmentYundanAdapter. Resuming and pull-to-refresh reset page to 1 and call
 * loadDatas, while load-more calls loadDatas with the current page. Row taps open a detail screen,
 * and the two child buttons act according to each row's waybillStatus. A successful status update
 * resets to page 1 and reloads.
 */
package com.example.yunmeibao.yunmeibao.smartcar.fragment

import android.app.Activity
import android.os.Message
import android.text.TextUtils
import android.view.Gravity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.smartcar.adapter.FragmentYundanAdapter
import com.example.yunmeibao.yunmeibao.smartcar.moudel.YundanMangerMoudel
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.YundanMangerViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

import java.io.Serializable
import java.util.HashMap

/**
 * 运单管理
 */
class FragmentYundan5 : BaseFragment<YundanMangerViewMoudel>() {

    companion object {

        fun newInstance(): FragmentYundan5 {
            return FragmentYundan5()
        }
    }

    /**
     * Shared by every listener and callback; position values in the click handlers index into its
     * data list.
     */
    internal val commonAdapter: FragmentYundanAdapter by lazy {
        FragmentYundanAdapter()
    }
    /**
     * Next page number to request; when it is 1, the next successful load replaces the list
     * instead of appending.
     */
    var page = 1
    /**
     * Lazy because it needs mContext, and the non-null assertion would throw if built before a
     * context exists.
     */
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext!!)
    }

    override fun initView() {
        removeAllBaseTopLayout()
    }

    /**
     * Uses requireView, so it must run after the fragment's view exists; listeners are wired only
     * after the adapter is attached.
     */
    override fun initData() {
        requireView().findViewById<RecyclerView>(R.id.rey_view)!!.layoutManager =
            LinearLayoutManager(activity!!)
        requireView().findViewById<RecyclerView>(R.id.rey_view)!!.adapter = commonAdapter
        initEvent()
    }

    private fun initEvent() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view)!!.setOnRefreshListener {
            // The spinner is hidden immediately instead of when the request returns.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view)!!.isRefreshing = false
            page = 1
            loadDatas()
        }

        commonAdapter.run {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            // Does not reset page, so it requests whatever page the last full-page load advanced
            // to.
            loadMoreModule?.setOnLoadMoreListener {
                loadDatas()
            }
            // The tapped item is passed under the key "data" after a cast to Serializable.
            this.setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/UI/YundanDetailActivity")
                    .withSerializable("data", data[position] as Serializable).navigation()
            }
            // Registers both buttons so their taps reach the child listener below instead of being
            // treated as row taps.
            this.addChildClickViewIds(R.id.textLookBanDan)
            this.addChildClickViewIds(R.id.textCancle)
            this.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.textCancle -> {
                        // The same button does different things per status: a cancel prompt for
                        // "1", the vehicle position screen for "3" and "4", and the unload slip
                        // for "5"; other statuses do nothing.
                        when (data[position]?.waybillStatus) {
                            "1" -> {
                                PopUtils.popDialog(
                                    mContext,
                                    "确认取消",
                                    "取消运单后该运单无法再被司机接取，但仍可以指派其它司机车辆。",
                                    "取消",
                                    "确定",
                                    true,
                                    object : PopUtils.ClickButton {
                                        override fun clickSure(sure: String?) {
                                            // Runs only on confirm; the non-null assertion throws
                                            // if idWaybill is null.
                                            updateWaybillStatus(
                                                data[position]?.idWaybill!!,
                                                "6"
                                            )
                                        }

                                        override fun clickCancle(cancle: String?) {

                                        }

                                    })
                            }
                            "3" -> {
                                ARouter.getInstance().build("/UI/FindCarPositionActivity").withString("plateNum",data[position]?.licensePlate).navigation()
                            }
                            "4" -> {
                                ARouter.getInstance().build("/UI/FindCarPositionActivity").withString("plateNum",data[position]?.licensePlate).navigation()
                            }
                            //卸货斑点查看
                            "5" -> {
                                // An empty or null picture shows a toast, and the labelled return
                                // leaves only this click lambda.
                                if (TextUtils.isEmpty(data[position]?.unloadPic)) {
                                    Utils.ToastNewShort("暂无卸货磅单")
                                    return@setOnItemChildClickListener
                                }
                                // The preview takes a list, so the single picture is wrapped;
                                // mContext is cast to Activity.
                                val bigImages = ArrayList<String>()
                                bigImages.add(data[position]?.unloadPic!!)
                                Utils.previewImg(mContext as Activity, bigImages)
                            }

                        }
                    }
                    R.id.textLookBanDan -> {
                        // The load slip can be viewed only for statuses "4" and "5".
                        when (data[position]?.waybillStatus) {
                            //装货斑点查看
                            "4", "5" -> {
                                if (TextUtils.isEmpty(data[position]?.loadPic)) {
                                    Utils.ToastNewShort("暂无装货磅单")
                                    return@setOnItemChildClickListener
                                }
                                val bigImages = ArrayList<String>()
                                bigImages.add(data[position]?.loadPic!!)
                                Utils.previewImg(mContext as Activity, bigImages)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the waybill id and target status; on success the list is reloaded from page 1 so the
     * changed row reflects its new state.
     */
    internal fun updateWaybillStatus(s: String, changeStatus: String) {
        var map = HashMap<String, String>()
        map["id"] = s
        map["waybillStatus"] = changeStatus
        viewModel.updateWaybillStatus(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("操作成功")
                page = 1
                loadDatas()
            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewShort(data.msg)
            }

        })
    }

    private fun loadDatas() {
        var map = HashMap<String, String>()
        // Appending "" makes the nullable result a non-null String for the map.
        map["commissionVenderName"] = MMKV.defaultMMKV().getString("parentName", "") + ""
        map["waybillStatus"] = "6"
        map["pageNum"] = page.toString()
        // Must match the size check in onSuccess, which treats fewer than ten items as the last
        // page.
        map["pageSize"] = "10"
        viewModel.loadData(map, object : AndCallBackImp<YundanMangerMoudel>() {
            override fun onSuccess(data: YundanMangerMoudel) {
                // On page 1 the old rows are cleared first, so a refresh replaces rather than
                // duplicates.
                if (page == 1) {
                    commonAdapter.data?.clear()
                    commonAdapter.notifyDataSetChanged()
                }
                commonAdapter.addData(data.data.content)
                commonAdapter.loadMoreModule.loadMoreComplete()
                // Example: page 2 returns 10 items, so page becomes 3; page 3 then returns 4
                // items, so loading ends and page stays 3.
                if (data.data.content.size < 10) {
                    commonAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    page++
                }
            }

            // Errors are ignored here, leaving the list and page unchanged.
            override fun onError(data: YundanMangerMoudel) {

            }

        })
    }

    /**
     * Every resume reloads from page 1, so the list is refreshed after returning from the detail
     * or position screens.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        loadDatas()
    }

    override fun providerVMClass(): Class<YundanMangerViewMoudel>? {
        return YundanMangerViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_netbusiness
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
