/*
 * Posts the map as JSON to updateStatus, suspends while UpdateWaybillStatusParser reads the reply
 * into an EmptyDataMoudel, and then reports that object through onSuccess or onError.
 */
package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun requestUpdateWaybillStatus(map: Map<String, Any>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
    val loginMoudel: EmptyDataMoudel =
        RxHttp.postJson("http://203.0.113.10:9096//task/order/updateStatus").addAll(map).await(
            UpdateWaybillStatusParser()
        )
    // Only code "200" counts as success; for any other code, such as "400", onError still receives
    // the parsed body, and errors from await propagate uncaught to the calling coroutine.
    when (loginMoudel.code) {
        "200" -> {
            callBackImp.onSuccess(loginMoudel)
        }
        else -> {
            callBackImp.onError(loginMoudel)
        }
    }

}
