/*
 * Provides one method per server request for a VIP detail screen. Each method takes a map of
 * request parameters and a typed AndCallBackImp, and runs its work in rxLifeScope.launch with the
 * same handlers: show a loading indicator, toast the thrown error's message on failure, and hide
 * the indicator at the end. getPoundInfo and cancleAppointment post the map as JSON themselves and
 * pass the parsed body to onSuccess only for code "200". The other methods hand the map and
 * callback to top-level functions or closure objects.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.OwnerDetailMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.OwnerVipMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.PoundDetailMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.QueueinfoZhuangMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ReportMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.mineListModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Holds no fields, so results reach callers only through the callback passed to each call.
 */
class OwnerVipDetailZhuangViewMoudel : BaseViewModel() {

    fun getFactoryList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<OwnerVipMoudel>
    ) {
        rxLifeScope.launch({
            // Runs the closure with the launched coroutine's scope, so anything it throws goes to
            // the toast handler and the indicator stays up until it returns.
            OwnerVipDetailZhuangViewMoudelGetFactoryListClosure(map, callBackImp).invoke(this)
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            // Runs before the request block, and hideLoadingUI in the last handler runs after
            // either success or failure.
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun getSupplyList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<OwnerVipMoudel>
    ) {
        rxLifeScope.launch({
            // Qualified with the package so the top-level function is called. An unqualified call
            // with these arguments would resolve to this member and recurse.
            com.example.yunmeibao.yunmeibao.home.viewmoudel.getSupplyList(map, callBackImp)
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun getMineList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<mineListModel>
    ) {
        rxLifeScope.launch({
            OwnerVipDetailZhuangViewMoudelGetMineListClosure(map, callBackImp).invoke(this)
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun getBillDataList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<OwnerDetailMoudel>
    ) {
        rxLifeScope.launch({
            OwnerVipDetailZhuangViewMoudelGetBillDataListClosure(map, callBackImp).invoke(this)
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun getPoundInfo(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<PoundDetailMoudel>
    ) {
        rxLifeScope.launch({
            // Each map entry becomes a JSON body field. await suspends until the reply is parsed,
            // and a network or parse failure goes to the error handler, not the when.
            val s = RxHttp.postJson("http://api.example//app/appointmentunloading/getPound")
                .addAll(map)
                .await<PoundDetailMoudel>()

            // The code is compared as a string. For any value other than "200", only the server
            // message is toasted and the callback is never called.
            when (s.code) {
                "200" -> {
                    callBackImp.onSuccess(s)
                }
                else -> {
                    showToastUI(s.msg)
                }
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun cancleAppointment(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch({
            // Follows the same request pattern as getPoundInfo, returning an EmptyDataMoudel whose
            // code is all that is checked.
            val s = RxHttp.postJson("http://api.example//app/yundaoShipperVip/cancleAppointment")
                .addAll(map)
                .await<EmptyDataMoudel>()

            when (s.code) {
                "200" -> {
                    callBackImp.onSuccess(s)
                }
                else -> {
                    showToastUI(s.msg)
                }
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun checkHasShipperVip(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<IsVIPMoudel>
    ) {
        rxLifeScope.launch({
            OwnerVipDetailZhuangViewMoudelCheckHasShipperVipClosure(map, callBackImp).invoke(this)
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    // 查询装车排队信息
    fun getQueueDataList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<QueueinfoZhuangMoudel>
    ) {
        rxLifeScope.launch({
            OwnerVipDetailZhuangViewMoudelGetQueueDataListClosure(map, callBackImp).invoke(this)
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun loadReportData(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<ReportMoudel>
    ) {
        rxLifeScope.launch({
            // Qualified for the same reason as in getSupplyList, to reach the top-level
            // loadReportData.
            com.example.yunmeibao.yunmeibao.home.viewmoudel.loadReportData(map, callBackImp)
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }


}
