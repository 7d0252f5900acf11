/*
 * POSTs the map as JSON to the report endpoint, waits for a ReportMoudel, and passes it to the
 * callback's success or error method.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.ReportMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

suspend fun loadReportData(map: Map<String, Any>, callBackImp: AndCallBackImp<ReportMoudel>) {
    // A failed request or parse throws from await, so neither callback is invoked.
    val t = RxHttp.postJson("http://api.example//app/yundaoShipperVip/reportInfo")
            .addAll(map)
            .await(object : SimpleParser<ReportMoudel>() {})

    //请求成功
    when (t.code) {
        "200" -> callBackImp.onSuccess(t)
        else -> {
            callBackImp.onError(t)
        }
    }
}
