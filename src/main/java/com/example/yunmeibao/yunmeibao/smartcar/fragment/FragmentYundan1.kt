/*
 * Shows a paged, pull-to-refresh list of waybills fetched through the view model, with each
 * request filtered by waybill status "1" and by a vendor name read from MMKV. The shared page
 * counter drives the flow: refresh, resume and a successful status change reset it to 1 and
 * reload, which clears the list, while load-more requests the page already advanced by the
 * previous full response. Row clicks open a detail screen, and the two row buttons act according
 * to each item's waybill status.
 */
package com.example.yunmeibao.yunmeibao.smartcar.fragment

import android.app.Activity
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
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
import kotlinx.android.synthetic.main.fragment_netbusiness.*
import java.io.Serializable

class FragmentYundan1 : BaseFragment<YundanMangerViewMoudel>() {

    companion object {
        fun newInstance(): FragmentYundan1 = FragmentYundan1()
    }

    override fun providerVMClass() = YundanMangerViewMoudel::class.java
    override fun layoutResId() = R.layout.fragment_netbusiness
    override fun initView() = removeAllBaseTopLayout()

    override fun initData() {
        // The layout manager and adapter are attached here, but initData only wires the views and
        // listeners; the first request comes from onResume.
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = commonAdapter
        initEvent()
    }

    /**
     * Lazily created on first access in initData, so the same adapter instance backs the list, the
     * listeners and loadDatas.
     */
    private val commonAdapter by lazy { FragmentYundanAdapter() }
    private fun initEvent() {
        swf_view.setOnRefreshListener {
            // The spinner is hidden at once rather than when the response arrives.
            swf_view.isRefreshing = false
            // Resetting to 1 makes the success handler in loadDatas clear the old rows before
            // adding the new ones.
            page = 1
            loadDatas()
        }
        commonAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            // The empty view is configured before it is handed to the adapter, which shows it when
            // data is empty.
            setEmptyView(emptyView)
            // Requests whatever page the last full response advanced the counter to.
            loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }
            // Each list element must implement Serializable, or the cast throws when a row is
            // clicked.
            setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/UI/YundanDetailActivity")
                    .withSerializable("data",commonAdapter.data[position] as Serializable)
                    .navigation()
            }
            // Child clicks only reach the listener below for view ids registered here.
            addChildClickViewIds(R.id.textLookBanDan)
            addChildClickViewIds(R.id.textCancle)
            setOnItemChildClickListener { adapter, view, position ->
                when(view.id){
                    // Status "1" asks for confirmation and then sets status "6", "3" and "4" open
                    // the vehicle position screen by plate number, "5" previews the unload
                    // picture, and any other status does nothing.
                    R.id.textCancle -> {
                        // the action of this button depends on the waybill status
                        when(commonAdapter.data[position].waybillStatus){
                            "1" -> PopUtils.popDialog(
                                mContext,
                                "确认取消",
                                "取消运单后该运单无法再被司机接取，但仍可以指派其它司机车辆。",
                                "取消",
                                "确定",
                                true,
                                object : PopUtils.ClickButton {
                                    override fun clickSure(sure: String) {
                                        // Sends status "6" for this row's id; updateWaybillStatus
                                        // then reloads from page 1.
                                        updateWaybillStatus(commonAdapter.data[position].idWaybill,"6")
                                    }

                                    override fun clickCancle(cancle: String) {

                                    }
                                })
                            "3" -> {
                                ARouter.getInstance().build("/UI/FindCarPositionActivity")
                                    .withString("plateNum",commonAdapter.data[position].licensePlate)
                                    .navigation()
                            }
                            "4" -> {
                                ARouter.getInstance().build("/UI/FindCarPositionActivity")
                                    .withString("plateNum",commonAdapter.data[position].licensePlate)
                                    .navigation()
                            }
                            "5" -> {
                                // An empty or null unload picture shows a toast instead of opening
                                // the preview.
                                if(TextUtils.isEmpty(commonAdapter.data[position].unloadPic)){
                                    Utils.ToastNewShort("暂无卸货磅单")
                                }else{
                                    val arrImg = ArrayList<String>()
                                    arrImg.add(commonAdapter.data[position].unloadPic)
                                    // Requires mContext to be an Activity, otherwise the cast
                                    // throws.
                                    Utils.previewImg(mContext as Activity, arrImg)
                                }
                            }
                        }
                    }
                    R.id.textLookBanDan -> {
                        // Only statuses "4" and "5" preview the load picture; other statuses
                        // ignore this button.
                        when(commonAdapter.data[position].waybillStatus){
                            "4" -> {
                                if(TextUtils.isEmpty(commonAdapter.data[position].loadPic)){
                                    Utils.ToastNewShort("暂无装货磅单")
                                }else{
                                    val arrImg = ArrayList<String>()
                                    arrImg.add(commonAdapter.data[position].loadPic)
                                    Utils.previewImg(mContext as Activity, arrImg)
                                }
                            }
                            "5" -> {
                                if(TextUtils.isEmpty(commonAdapter.data[position].loadPic)){
                                    Utils.ToastNewShort("暂无装货磅单")
                                }else{
                                    val arrImg = ArrayList<String>()
                                    arrImg.add(commonAdapter.data[position].loadPic)
                                    Utils.previewImg(mContext as Activity, arrImg)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the row id and the new status; on success the list reloads from page 1 so the changed
     * row is shown fresh, and on error the server message is toasted.
     */
    fun updateWaybillStatus(s: String, changeStatus: String) {
        val map = mutableMapOf<String, String>()
        map["id"] = s
        map["waybillStatus"] = changeStatus
        getViewModel().updateWaybillStatus(map, object : AndCallBackImp<EmptyDataMoudel>() {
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

    /**
     * Number of the next page to request; reset to 1 by refresh, resume and status updates, and
     * raised only by a full page in loadDatas.
     */
    var page = 1
    private fun loadDatas() {
        val map = mutableMapOf<String,String>()
        // Reads the stored name from the default MMKV instance, defaulting to an empty string.
        map["commissionVenderName"] = "${MMKV.defaultMMKV().getString("parentName","")}"
        map["waybillStatus"] = "1"
        map["pageNum"] = page.toString()
        // Must match the 10 used below to detect the last page.
        map["pageSize"] = "10"
        getViewModel().loadData(map,object : AndCallBackImp<YundanMangerMoudel>(){
            override fun onSuccess(data: YundanMangerMoudel) {
                // A first-page response replaces the list instead of appending to it.
                if(page == 1){
                    commonAdapter.data.clear()
                    commonAdapter.notifyDataSetChanged()
                }
                commonAdapter.addData(data.data.content)
                commonAdapter.loadMoreModule.loadMoreComplete()
                // A short page ends paging, for example page 1 with 10 rows moves the counter to
                // 2, while a following page with 7 rows calls loadMoreEnd and leaves it at 2.
                if(data.data.content.size < 10){
                    commonAdapter.loadMoreModule.loadMoreEnd()
                }else{
                    page++
                }
            }

            override fun onError(data: YundanMangerMoudel) {

            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading from page 1 here gives the first load and refreshes the list each time the
        // fragment comes back to the foreground.
        page = 1
        loadDatas()
    }

    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * Created lazily with mContext on first use in initEvent.
     */
    val emptyView by lazy { ListEmptyView(mContext) }
}
