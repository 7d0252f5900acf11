/*
 * Shows a paged list of waybills and lets the user act on each row. The list is requested with
 * waybillStatus "7" and the stored parentName. The shared page counter is reset to 1 on resume, on
 * pull-to-refresh and after a status update succeeds, while load-more requests reuse it, and it
 * only moves forward when a full page of 10 rows arrives. Tapping a row opens a detail screen with
 * that row's object. The two child buttons branch on the row's own waybillStatus to cancel the
 * waybill, open a vehicle-location screen, or preview a weighing-slip image. initData looks its
 * views up through requireView, so it must run after the fragment's view exists.
 */
package com.example.yunmeibao.yunmeibao.smartcar.fragment

import android.app.Activity
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.smartcar.adapter.FragmentYundanAdapter
import com.example.yunmeibao.yunmeibao.smartcar.moudel.YundanMangerListData
import com.example.yunmeibao.yunmeibao.smartcar.moudel.YundanMangerMoudel
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.YundanMangerViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import java.io.Serializable

class FragmentYundan6:BaseFragment<YundanMangerViewMoudel>() {
    companion object {
        fun newInstance():FragmentYundan6{
            return FragmentYundan6()
        }
    }
    private val commonAdapter by lazy { FragmentYundanAdapter() }
    /**
     * Next page number to request. A page-1 response replaces the list, and later pages are
     * appended.
     */
    var page= 1
    /**
     * Lazy because ListEmptyView needs mContext, so it is first built when initEvent attaches it
     * rather than at construction.
     */
    val emptyView by lazy { ListEmptyView(mContext) }
    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun initData() {
        // requireView throws if the fragment has no view yet.
        val reyView: RecyclerView = requireView().findViewById(R.id.rey_view)
        reyView.layoutManager = LinearLayoutManager(activity)
        reyView.adapter = commonAdapter
        initEvent()
    }

    private fun initEvent() {
        val swfLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view)
        swfLayout.setOnRefreshListener {
            // The spinner is hidden as soon as the gesture fires, not when the response arrives.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view).isRefreshing = false
            page = 1
            loadDatas()
        }
        // The adapter shows this view whenever its data list is empty, including after a page-1
        // response with no rows.
        commonAdapter.setEmptyView(emptyView.apply {
            setImg(R.mipmap.img_empty_content)
            setText("暂无数据")
            setGravity(Gravity.CENTER)
        })
        // Load-more does not reset page, so it asks for whatever page the last full response
        // advanced to.
        commonAdapter.loadMoreModule.setOnLoadMoreListener {
            loadDatas()
        }
        // The row is cast to Serializable for the route extra, and the cast throws if the row type
        // does not implement it.
        commonAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance()
                .build("/UI/YundanDetailActivity")
                .withSerializable("data",commonAdapter.data[position] as Serializable)
                .navigation()
        }
        // Child clicks only reach the listener below for view ids registered here.
        commonAdapter.addChildClickViewIds(R.id.textLookBanDan)
        commonAdapter.addChildClickViewIds(R.id.textCancle)
        commonAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when(view.id){
                    R.id.textCancle->{
                        // Only statuses "1", "3", "4" and "5" have an action, and any other status
                        // makes this button do nothing.
                        when((commonAdapter.data[position] as YundanMangerListData).waybillStatus){
                            "1"->{
                                //取消
                                PopUtils.popDialog(
                                    mContext,
                                    "确认取消",
                                    "取消运单后该运单无法再被司机接取，但仍可以指派其它司机车辆。",
                                    "取消",
                                    "确定",
                                    true,object : PopUtils.ClickButton {
                                        // Confirming sends status "6" for this row's idWaybill
                                        // through updateWaybillStatus, which then reloads the
                                        // list.
                                        override fun clickSure(sure: String) {
                                            //取消任务
                                            updateWaybillStatus((commonAdapter.data[position] as YundanMangerListData).idWaybill,"6")
                                        }

                                        override fun clickCancle(cancle: String) {}

                                    }
                                )
                            }
                            "3"->{
                                //找车
                                ARouter.getInstance()
                                    .build("/UI/FindCarPositionActivity")
                                    .withString("plateNum", (commonAdapter.data[position] as YundanMangerListData).licensePlate)
                                    .navigation()
                            }
                            "4"->{
                                //找车
                                ARouter.getInstance()
                                    .build("/UI/FindCarPositionActivity")
                                    .withString("plateNum", (commonAdapter.data[position] as YundanMangerListData).licensePlate)
                                    .navigation()
                            }
                            "5"->{
                                // The return leaves onItemChildClick, so no preview opens when
                                // there is no unloading slip.
                                if (TextUtils.isEmpty((commonAdapter.data[position] as YundanMangerListData).unloadPic)){
                                    Utils.ToastNewShort("暂无卸货磅单")
                                    return
                                }

                                val imgList = mutableListOf<String>()
                                // The !! is reached only after the emptiness check above, which
                                // also covers null.
                                imgList.add((commonAdapter.data[position] as YundanMangerListData).unloadPic!!)
                                // Throws if mContext is not an Activity.
                                Utils.previewImg(mContext as Activity,imgList)
                            }
                        }
                    }
                    // Only statuses "4" and "5" have a loading slip to show, and other statuses
                    // ignore this button.
                    R.id.textLookBanDan->{//查看磅单
                        when((commonAdapter.data[position] as YundanMangerListData).waybillStatus){
                            "4"->{
                                if (TextUtils.isEmpty((commonAdapter.data[position] as YundanMangerListData).loadPic)){
                                    Utils.ToastNewShort("暂无装货磅单")
                                    return
                                }

                                val imgList = mutableListOf<String>()
                                imgList.add((commonAdapter.data[position] as YundanMangerListData).loadPic!!)
                                Utils.previewImg(mContext as Activity,imgList)

                            }
                            "5"->{
                                if (TextUtils.isEmpty((commonAdapter.data[position] as YundanMangerListData).loadPic)){
                                    Utils.ToastNewShort("暂无装货磅单")
                                    return
                                }

                                val imgList = mutableListOf<String>()
                                imgList.add((commonAdapter.data[position] as YundanMangerListData).loadPic!!)
                                Utils.previewImg(mContext as Activity,imgList)
                            }
                        }
                    }
                }

            }

        })
    }
    /**
     * Sends the waybill id and target status. On success it reloads from page 1 so the changed row
     * is refreshed. On error it shows the response's msg.
     */
    private fun updateWaybillStatus(s: String, status: String) {
        val map = mutableMapOf<String, String>()
        map["id"] = "$s"
        map["waybillStatus"] = "$status"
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

    /**
     * For example, page 1 returning 10 rows sets page to 2, and the next load-more asks for
     * pageNum 2. If that page returns 4 rows, loadMoreEnd stops further loading and page stays 2
     * until a reset.
     */
    private fun loadDatas() {
        val map = mutableMapOf<String, String>()
        // A missing parentName is sent as an empty string.
        map["commissionVenderName"] = "${MMKV.defaultMMKV().getString("parentName","")}"
        map["waybillStatus"] = "7"
        map["pageNum"] = "$page"
        map["pageSize"] = "10"
        viewModel.loadData(map,object : AndCallBackImp<YundanMangerMoudel>(){
            override fun onSuccess(data: YundanMangerMoudel) {
                // Clearing only on page 1 lets refreshes replace the list while load-more appends
                // to it.
                if (page==1){
                    commonAdapter.data.clear()
                    commonAdapter.notifyDataSetChanged()
                }
                commonAdapter.addData(data.data.content)
                // The current load is marked complete first, then further loading is ended if this
                // page came back short.
                commonAdapter.loadMoreModule.loadMoreComplete()
                // A page shorter than the page size of 10 is treated as the last page.
                if(data.data.content.size<10){
                    commonAdapter.loadMoreModule.loadMoreEnd(false);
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
        // Reloads every time the fragment resumes, for example after returning from the detail or
        // location screen.
        page = 1
        loadDatas()
    }
    override fun processHandlerMsg(msg: Message) {

    }

    override fun providerVMClass(): Class<YundanMangerViewMoudel> = YundanMangerViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.fragment_netbusiness
}
