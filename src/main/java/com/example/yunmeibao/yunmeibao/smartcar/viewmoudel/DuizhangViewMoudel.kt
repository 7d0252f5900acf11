/*
 * Sends fleet and dispatch requests to one backend and hands each decoded reply to the caller's
 * AndCallBackImp. Every method repeats one pattern: it launches a coroutine on rxLifeScope with
 * four lambdas, in order the request, an error handler, a start hook and a finish hook. The start
 * hook shows a loading dialog and the finish hook hides it, so the dialog brackets each request
 * whether it succeeds or fails. A reply reaches the callback only when its code equals the string
 * "200"; any other code, and any thrown error, ends in a toast and the callback is not called.
 */
package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.DispatchUserInfoModel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.DriversMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.GoPaicheMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.MyPaidanMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Keeps no fields of its own; each call stands alone and depends only on its arguments.
 */
class DuizhangViewMoudel : BaseViewModel() {
    /**
     * 是否是队长
     */
    fun isLeaderDriver(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        // The four lambdas are positional and must stay in this order (request, error, start,
        // finish); swapping two would, for example, run the request code as the error handler.
        rxLifeScope.launch(
            {
                var moudel = RxHttp.postJson("http://203.0.113.10:9096//appUser/getFleetUser")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                var code = moudel.code
                // A reply with a code other than "200" still arrives as a parsed model, so it is
                // handled here through its msg rather than reaching the error lambda.
                if (code != "200") {
                    showToastUI(moudel.msg)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            }
            //异常回调
            ,
            {
                it.code//错误码
                var msg = it.msg//错误信息
                // Network and parsing failures thrown inside the request lambda land here, and the
                // caller's callback is skipped, so a screen waiting on onSuccess gets no signal
                // beyond the toast.
                showToastUI(msg)
            }
            //开始回调
            ,
            {
                // The second argument, true, is passed through to showLoadingUI unchanged; its
                // effect is decided by BaseViewModel.
                showLoadingUI("数据加载中...", true)
            }
            //结束回调
            ,
            {
                // Runs after either the success path or the error path, so the dialog opened by
                // the start hook is closed in both cases.
                hideLoadingUI()
            }
        )
    }

    /**
     * 是否是派车人
     */
    fun isPaiCheUser(map: Map<String, String>, callBackImp: AndCallBackImp<DispatchUserInfoModel>) {
        // Same flow as isLeaderDriver but decodes into DispatchUserInfoModel, so the caller's
        // callback must be typed for that model.
        rxLifeScope.launch(
            {
                var model = RxHttp.postJson("http://203.0.113.10:9096//appUser/getDispathUserInfo")
                    .addAll(map)
                    .await<DispatchUserInfoModel>()
                var code = model.code
                if (code != "200") {
                    showToastUI(model.msg)
                } else {
                    callBackImp.onSuccess(model)
                }
            }
            //异常回调
            ,
            {
                it.code//错误码
                var msg = it.msg//错误信息
                showToastUI(msg)
            }
            //开始回调
            ,
            {
                showLoadingUI("数据加载中...", true)
            }
            //结束回调
            ,
            {
                hideLoadingUI()
            }
        )
    }

    /**
     * The map entries become fields of the JSON body; nothing is added here, so any paging or
     * filter keys must already be in the map.
     */
    fun loadList(map: Map<String, String>, callBackImp: AndCallBackImp<MyPaidanMoudel>) {
        rxLifeScope.launch(
            {
                var moudel = RxHttp.postJson("http://203.0.113.10:9096//task/fleet/appFindPage")
                    .addAll(map)
                    .await<MyPaidanMoudel>()
                var code = moudel.code
                if (code != "200") {
                    showToastUI(moudel.msg)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            }
            //异常回调
            ,
            {
                it.code//错误码
                var msg = it.msg//错误信息
                showToastUI(msg)
            }
            //开始回调
            ,
            {
                showLoadingUI("数据加载中...", true)
            }
            //结束回调
            ,
            {
                hideLoadingUI()
            }
        )
    }

    /**
     * Uses the same success test as the other calls, so a status change counts as done for the
     * caller only when the reply code is "200".
     */
    fun updateStatus(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                var moudel = RxHttp.postJson("http://203.0.113.10:9096//task/order/updateStatus")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                var code = moudel.code
                if (code != "200") {
                    showToastUI(moudel.msg)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            }
            //异常回调
            ,
            {
                it.code//错误码
                var msg = it.msg//错误信息
                showToastUI(msg)
            }
            //开始回调
            ,
            {
                showLoadingUI("数据加载中...", true)
            }
            //结束回调
            ,
            {
                hideLoadingUI()
            }
        )
    }


    /**
     * 获取车队列表
     */
    fun loadcheduiList(map: Map<String, String>, callBackImp: AndCallBackImp<GoPaicheMoudel>) {
        // Posts the caller's map as JSON and passes the decoded GoPaicheMoudel to onSuccess only
        // on a "200" code.
        rxLifeScope.launch(
            {
                var moudel =
                    RxHttp.postJson("http://203.0.113.10:9096//managerApp/fleetApp/getFleetGroupList")
                        .addAll(map)
                        .await<GoPaicheMoudel>()
                var code = moudel.code
                if (code != "200") {
                    showToastUI(moudel.msg)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            }
            //异常回调
            ,
            {
                it.code//错误码
                var msg = it.msg//错误信息
                showToastUI(msg)
            }
            //开始回调
            ,
            {
                showLoadingUI("数据加载中...", true)
            }
            //结束回调
            ,
            {
                hideLoadingUI()
            }
        )
    }

    /**
     * 获取司机
     */
    fun getDriverList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<DriversMoudel>,
        plateNum: String,//车牌号
        parentId: String//车队id
    ) {
        // Unlike the POST calls, plateNum and parentId are appended as path segments and the map
        // entries go into the query string: plateNum "A123" with parentId "7" ends the path with
        // findDriver/A123/7.
        rxLifeScope.launch(
            {
                var moudel =
                    RxHttp.get("http://203.0.113.10:9096//manager/driver/findDriver" + "/$plateNum/" + parentId)
                        .addAll(map)
                        .await<DriversMoudel>()
                var code = moudel.code
                if (code != "200") {
                    showToastUI(moudel.msg)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            }
            //异常回调
            ,
            {
                it.code//错误码
                var msg = it.msg//错误信息
                showToastUI(msg)
            }
            //开始回调
            ,
            {
                showLoadingUI("数据加载中...", true)
            }
            //结束回调
            ,
            {
                hideLoadingUI()
            }
        )
    }

    /**
     * 保存数据
     */
    fun saveData(map: String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        // Unlike the other methods, the body comes from a single String sent through
        // postJsonArray, so the caller must pass the whole payload already serialized as a JSON
        // array.
        rxLifeScope.launch(
            {
                var moudel = RxHttp.postJsonArray("http://203.0.113.10:9096//task/waybill/save")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                var code = moudel.code
                if (code != "200") {
                    showToastUI(moudel.msg)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            }
            //异常回调
            ,
            {
                it.code//错误码
                var msg = it.msg//错误信息
                showToastUI(msg)
            }
            //开始回调
            ,
            {
                showLoadingUI("数据加载中...", true)
            }
            //结束回调
            ,
            {
                hideLoadingUI()
            }
        )
    }

    /**
     * 获取最大单号
     */
    fun getMaxOrderNum(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        // The whole EmptyDataMoudel is handed to onSuccess; reading the number out of it is left
        // to the callback.
        rxLifeScope.launch(
            {
                var moudel =
                    RxHttp.postJson("http://203.0.113.10:9096//task/waybill/getMaxOrderNum")
                        .addAll(map)
                        .await<EmptyDataMoudel>()
                var code = moudel.code
                if (code != "200") {
                    showToastUI(moudel.msg)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            }
            //异常回调
            ,
            {
                it.code//错误码
                var msg = it.msg//错误信息
                showToastUI(msg)
            }
            //开始回调
            ,
            {
                showLoadingUI("数据加载中...", true)
            }
            //结束回调
            ,
            {
                hideLoadingUI()
            }
        )
    }
}
