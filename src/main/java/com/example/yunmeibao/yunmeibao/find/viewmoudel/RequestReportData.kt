/*
 * Suspends while posting the map as JSON to the report-info endpoint, then passes the parsed
 * ReportMoudel to onSuccess or onError.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.ReportMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun requestReportData(
    map: Map<String, String>,
    callBackImp: AndCallBackImp<ReportMoudel>
) {
    // Anything thrown while requesting or parsing is not caught here and propagates to the caller
    // rather than the callback.
    val moudel = RxHttp
        .postJson("https://api.example//app/yundaoShipperVip/reportInfo")
        .addAll(map)
        .await<ReportMoudel>()
    when (moudel.code) {
        "200" -> callBackImp.onSuccess(moudel)
        else -> callBackImp.onError(moudel)
    }
}
