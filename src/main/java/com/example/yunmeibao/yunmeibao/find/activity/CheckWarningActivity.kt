/*
 * Shows a paged list of warning records for the appointment number passed in the launching intent,
 * fetched through CheckWarningViewMoudel. initData sets up the list, its empty view and item-click
 * routing, loads the first page, then wires pull-to-refresh and load-more. Both triggers call
 * getWarningList, which reads the shared pageNum. On success, page 1 replaces the rows and later
 * pages append. Tapping a row with commandtype "9" or "12" opens a map screen through ARouter, but
 * only when the row has coordinates.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.adapter.CheckWarnAdapter
import com.example.yunmeibao.yunmeibao.find.moudel.CheckWarning
import com.example.yunmeibao.yunmeibao.find.moudel.CheckWarningMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.CheckWarningViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_check_warn.*

class CheckWarningActivity : BaseActivity<CheckWarningViewMoudel>(){
    companion object{
        /**
         * Sent as the "type" extra when a commandtype "12" row opens CheckLocationActivity.
         */
        const val TYPE = 2
    }

    private val checkWarnAdapter : CheckWarnAdapter by lazy { CheckWarnAdapter() }

    // Next page to request. Refresh resets it to 1, and onSuccess increments it only after a full
    // page of 10 rows, so a short page leaves it unchanged.
    private var pageNum : Int = 1

    // Built lazily from mContext; initData styles it and installs it as the adapter's empty view.
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)

    }

    override fun providerVMClass(): Class<CheckWarningViewMoudel>? {

        return CheckWarningViewMoudel::class.java

    }

    override fun layoutResId(): Int {

        return R.layout.activity_check_warn

    }

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }

    override fun initView() {

        removeAllBaseTopLayout()
        base_title.setTitle("查看报警")
        base_title.setOnBack()

    }

    override fun initData() {

        /**
         * 列表
         */
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = checkWarnAdapter

        checkWarnAdapter.setEmptyView(emptyView.apply {
            setImg(R.mipmap.img_empty_content)
            setText("暂无数据")
            gravity = Gravity.CENTER
        })

        checkWarnAdapter.setOnItemClickListener { adapter, view, position ->

            var item = adapter.getItem(position) as CheckWarning

            // Only "9" and "12" have a click action; rows with any other commandtype do nothing
            // when tapped.
            when(item.commandtype){
                "9" ->{

                    // Both lat and lng must be non-empty before navigating. Otherwise a long toast
                    // appears and no screen opens.
                    if (!StringUtils.isEmpty(item.lat)&&!StringUtils.isEmpty(item.lng)){
                        ARouter.getInstance().build("/UI/RouteDeviationActivity")
                                .withString("plateNum",item.platenum)
                                .withString("createDate",item.createDate)
                                .withString("appointmentnum",item.appointmentnum)
                                .withString("location",item.address)
                                .withString("lat",item.lat)
                                .withString("lng",item.lng)
                                .withString("version",item.version)
                                .navigation()
                    }else{
                        Utils.ToastNewLong("位置坐标有误，请稍后重试")
                    }



                }
                "12" ->{
                    // Same coordinate check as above. This route passes the bte/ete strings and
                    // parkMins as "parkTime" instead of createDate, appointmentnum and version.
                    if (!StringUtils.isEmpty(item.lat)&&!StringUtils.isEmpty(item.lng)){
                        ARouter.getInstance().build("/UI/CheckLocationActivity")
                                .withInt("type", CheckWarningActivity.TYPE)
                                .withString("plateNum",item.platenum)
                                .withString("bte",item.bte)
                                .withString("ete",item.ete)
                                .withString("location",item.address)
                                .withString("lat",item.lat)
                                .withString("lng",item.lng)
                                .withString("parkTime",item.parkMins)
                                .navigation()
                    }else{
                        Utils.ToastNewLong("位置坐标有误，请稍后重试")
                    }

                }
            }

        }

        // The first request uses pageNum 1, so onSuccess clears the adapter before adding rows.
        getWarningList()

        initEvent()

    }

    private fun initEvent(){

        swf_view.setOnRefreshListener {

            // Resetting to 1 makes onSuccess clear the old rows, so refresh replaces the list
            // instead of appending to it.
            pageNum = 1
            getWarningList()
            // The spinner is switched off as soon as getWarningList returns, not from the result
            // callback.
            swf_view.isRefreshing = false

        }

        // Requests whatever pageNum onSuccess last left, which is already advanced past the last
        // full page.
        checkWarnAdapter.loadMoreModule.setOnLoadMoreListener {

            getWarningList()

        }

    }

    private fun getWarningList(){
        var params = HashMap<String, String>()
        // The !! throws if the activity was started without an "appointmentNum" extra.
        params.put("appointmentNum","${intent.getStringExtra("appointmentNum")!!}")
        // This page size must stay in step with the 10 that onSuccess uses to detect the last
        // page.
        params.put("pageSize","10")
        params.put("pageNum","${pageNum}")
        viewModel.checkWarnList(params,object : AndCallBackImp<CheckWarningMoudel>(){
            override fun onSuccess(data: CheckWarningMoudel) {

                try {

                    // Shows the count field from the response, not the number of rows loaded so
                    // far.
                    tv_totalSize.text = "${data.data.count} 条"

                    if(pageNum == 1){
                        checkWarnAdapter.data.clear()
                        checkWarnAdapter.notifyDataSetChanged()
                    }

                    checkWarnAdapter.addData(data.data.list)
                    checkWarnAdapter.loadMoreModule.loadMoreComplete()

                    // Example with 25 records: pages 1 and 2 return 10 rows each and pageNum
                    // becomes 3; page 3 returns 5, so load-more ends. With exactly 20 records,
                    // page 3 returns 0 rows and load-more ends there.
                    if (data.data.list.size < 10){
                        checkWarnAdapter.loadMoreModule.loadMoreEnd()
                    }else if (data.data.list.size >= 10){
                        pageNum += 1

                    }

                }catch (e : Exception){
                    // Any exception while updating the views is only printed, and the list keeps
                    // the rows it already had.
                    e.printStackTrace()
                }

            }

            override fun onError(data: CheckWarningMoudel) {
            }

        })

    }

}
