/*
 * Shows a paged list of waybills with status "4" for the vendor name stored in MMKV under
 * "parentName", with pull-to-refresh and load-more. onResume, pull-to-refresh and a successful
 * status update each set page to 1 and call loadDatas. loadDatas clears the adapter on page 1 and
 * appends on later pages. The shared page counter advances only when a full page of 10 arrives.
 * Row clicks open a detail route, and the row's two buttons choose an image preview, a map screen
 * or a cancel confirmation from the row's waybillStatus string.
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

/**
 * 运单管理界面-运单列表fragment
 */
class FragmentYundan3 : BaseFragment<YundanMangerViewMoudel>() {
    /**
     * Created lazily on first use and kept as the single adapter for the fragment's lifetime, so
     * items loaded by loadDatas and listeners set in initEvent share it.
     */
    private val commonAdapter: FragmentYundanAdapter by lazy {
        FragmentYundanAdapter()
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_netbusiness
    }

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun initData() {
        // requireView throws if the fragment has no view yet, so this must run after the layout
        // from layoutResId is inflated.
        val recyclerView: RecyclerView = requireView().findViewById(R.id.rey_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = commonAdapter
        // Listeners are attached only after the adapter is set on the RecyclerView.
        initEvent()
    }



    override fun processHandlerMsg(msg: Message) {
    }


    override fun providerVMClass(): Class<YundanMangerViewMoudel> {
        return YundanMangerViewMoudel::class.java
    }

    private fun initEvent() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is hidden at once rather than when the request finishes.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view).setRefreshing(false)
                // Resetting to 1 makes loadDatas replace the list instead of appending to it.
                page = 1
                loadDatas()
            }
        })
        // Touching emptyView here creates it lazily with mContext, so mContext must already be
        // set.
        commonAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            // Load-more reuses the current page, which loadDatas advanced after the last full
            // page.
            loadMoreModule.setOnLoadMoreListener { loadDatas() }
            setOnItemClickListener { _, _, position ->
                //跳转详情界面
                ARouter.getInstance().build("/UI/YundanDetailActivity").withSerializable("data", commonAdapter.data[position]).navigation()
            }
            // Child clicks are delivered only for view ids registered here.
            addChildClickViewIds(R.id.textLookBanDan)
            addChildClickViewIds(R.id.textCancle)
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    // Statuses "4" and "5" both preview the loading picture, and any other status
                    // does nothing.
                    R.id.textLookBanDan -> {
                        //查看单据
                        when (commonAdapter.data[position].waybillStatus) {
                            //4=已装货;5=已卸货 查看装货磅单
                            "4" -> {
                                // A null or empty loadPic stops the handler with a toast instead
                                // of opening an empty preview.
                                if (TextUtils.isEmpty(commonAdapter.data[position].loadPic)) {
                                    Utils.ToastNewShort("暂无装货磅单")
                                    return@setOnItemChildClickListener
                                }

                                // The single picture URL is wrapped in a list because the
                                // previewer takes a list.
                                var picList = ArrayList<String>().apply {
                                    add(commonAdapter.data[position].loadPic?:"")
                                }
                                Utils.previewImg(mContext as Activity?, picList)
                            }
                            "5" -> {
                                if (TextUtils.isEmpty(commonAdapter.data[position].loadPic)) {
                                    Utils.ToastNewShort("暂无装货磅单")
                                    return@setOnItemChildClickListener
                                }

                                var picList = ArrayList<String>().apply {
                                    add(commonAdapter.data[position].loadPic?:"")
                                }
                                Utils.previewImg(mContext as Activity?, picList)
                            }
                        }
                    }
                    R.id.textCancle -> {
                        // This button's action depends on status: "1" asks to cancel, "3" and "4"
                        // open the map by plate, "5" previews the unloading picture, and other
                        // statuses do nothing.
                        when (commonAdapter.data[position].waybillStatus) {
                            "1" -> {
                                //待接单点击->取消
                                PopUtils.popDialog(mContext, "确认取消", "取消运单后该运单无法再被司机接取，但仍可以指派其它司机车辆。",
                                        "取消", "确定", true, object : PopUtils.ClickButton {
                                    // The row's id is read from the adapter when the dialog is
                                    // confirmed, using the position captured at click time.
                                    override fun clickSure(sure: String?) {
                                        //修改运单状态=已取消
                                        updateWaybillStatus(commonAdapter.data[position].idWaybill.toString(), "6")
                                    }

                                    override fun clickCancle(cancle: String?) {
                                    }
                                })
                            }
                            "3" -> {
                                //运输中->查看位置
                                ARouter.getInstance().build("/UI/FindCarPositionActivity").withString("plateNum", commonAdapter.data[position].licensePlate).navigation()
                            }
                            "4"->{
                                //	跳转到地图,跟实时轨迹一样,实时定位点
                                ARouter.getInstance().build("/UI/FindCarPositionActivity").withString("plateNum", commonAdapter.data[position].licensePlate).navigation()
                            }
                            "5" -> {
                                // Same guard as for the loading picture, but applied to unloadPic.
                                if (TextUtils.isEmpty(commonAdapter.data[position].unloadPic)) {
                                    Utils.ToastNewShort("暂无卸货磅单")
                                    return@setOnItemChildClickListener
                                }

                                var picList = ArrayList<String>().apply {
                                    add(commonAdapter.data[position].unloadPic?:"")
                                }
                                Utils.previewImg(mContext as Activity?, picList)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 修改订单状态
     */
    private fun updateWaybillStatus(waybillId: String, changeStatus: String) {
        var params = HashMap<String, String>()
        params.put("id", waybillId)
        params.put("waybillStatus", changeStatus)
        // On success, the first page is reloaded so the list reflects the changed status.
        viewModel.updateWaybillStatus(params, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("操作成功")
                page = 1
                loadDatas()

            }

            override fun onError(data: EmptyDataMoudel) {
                // The toast shows the error model's msg text.
                Utils.ToastNewShort(data.msg)
            }
        })
    }

    /**
     * This is the 1-based number of the next page to request. It is reset to 1 on refresh, resume
     * and status change, and is incremented only after a full page.
     */
    var page = 1



    private fun loadDatas() {
        var params = HashMap<String, String>()
        // Appending "" turns the nullable getString result into a non-null String for the map.
        params.put("commissionVenderName", (MMKV.defaultMMKV().getString("parentName", "") + ""))
        params.put("waybillStatus", "4")
        params.put("pageNum", page.toString())
        params.put("pageSize", "10")
        viewModel.loadData(params, object : AndCallBackImp<YundanMangerMoudel>() {
            override fun onSuccess(data: YundanMangerMoudel) {
                // For example, on page 1 a reply of 10 items clears the list, adds them and sets
                // page to 2. A later reply of 4 items is appended and ends load-more, and page
                // stays 2.
                if (page == 1) {
                    commonAdapter.data.clear()
                    commonAdapter.notifyDataSetChanged()
                }
                commonAdapter.addData(data.data.content)
                // The load-more spinner is released before deciding whether more pages exist.
                commonAdapter.loadMoreModule.loadMoreComplete()
                if (data.data.content.size < 10) {
                    //最后一页了
                    commonAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }
            }

            override fun onError(data: YundanMangerMoudel) {
                // Only the load-more state is marked failed, and page is left unchanged so the
                // next attempt asks for the same page.
                commonAdapter.loadMoreModule.loadMoreFail()
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the first page on every resume, including when returning from the detail or
        // map screens.
        page = 1
        loadDatas()
    }

    companion object {
        fun newInstance(): FragmentYundan3 {
            return FragmentYundan3()
        }
    }

    /**
     * Built lazily with mContext and configured once in initEvent before being handed to the
     * adapter.
     */
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }
}
