/*
 * Wraps three waybill and vehicle-location requests for a screen and reports each result through
 * an AndCallBackImp. Every method starts a coroutine in rxLifeScope with four lambdas: the request
 * itself, an error handler, a start hook and a final hook. The request awaits the parsed model and
 * branches on its code field. A loading indicator is shown before each call and hidden when it
 * ends.
 */
package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.FindcarpositionMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.YundanMangerMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class YundanMangerViewMoudel  : BaseViewModel() {
    //分页获取运单列表
    fun loadData(map: Map<String, String>, callBackImp: AndCallBackImp<YundanMangerMoudel>) {
        // The four lambdas run in this order of roles: request body, error handler, start hook and
        // finally hook.
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://203.0.113.10:9096//task/waybill/findPage").addAll(map).await<YundanMangerMoudel>()
            // The code is compared as the string "200". Any other value still has a parsed body,
            // and that body is passed to onError.
            when (data.code){
                "200" ->{
                    callBackImp.onSuccess(data)
                }
                else ->{
                    // Only this method toasts the server message before calling onError. The other
                    // two leave that to the caller.
                    showToastUI(data.msg)
                    callBackImp.onError(data)
                }
            }
        }, {
            it.code
            // Exceptions such as network or parse failures only show a toast. The callback gets
            // neither onSuccess nor onError in that case.
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            // This runs after both success and failure, so the loading indicator does not stay on
            // screen.
            hideLoadingUI()
        })
    }

    //更新运单状态
    fun updateWaybillStatus(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://203.0.113.10:9096//task/waybill/updateWaybillStatus").addAll(map).await<EmptyDataMoudel>()
            when (data.code){
                "200" ->{
                    callBackImp.onSuccess(data)
                }
               else ->{
                   callBackImp.onError(data)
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

    //按车牌号查询车辆位置
    fun loadCarLocatin(map: Map<String, String>, callBackImp: AndCallBackImp<FindcarpositionMoudel>, platenum: String) {
        rxLifeScope.launch({
            // The plate number is appended to the path, so "A123" requests
            // .../findCarCoordinate/A123. Because this is a GET, the map entries are sent as query
            // parameters.
            val data = RxHttp.get("http://203.0.113.10:9096//task/order/findCarCoordinate/"+platenum).addAll(map).await<FindcarpositionMoudel>()
            when (data.code){
                "200" ->{
                    callBackImp.onSuccess(data)
                }
               else ->{
                   callBackImp.onError(data)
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
}
