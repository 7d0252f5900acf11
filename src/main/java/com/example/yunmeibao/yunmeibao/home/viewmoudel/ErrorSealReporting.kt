/*
 * Posts the map as a JSON body, parses the reply as EmptyDataMoudel and passes it to the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun errorSealReporting(map:Map<String,Any>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
    val http = RxHttp.postJson("http://portal.company.example//app/appointmentunloading/errorSealReporting").addAll(map)
    val await = http.await(ErrorSealReportingParser())
    // Branches on code, not errorCode; only "200" reaches onSuccess, and exceptions from await
    // skip both callbacks.
    when(await.code){
        "200" ->{
            callBackImp.onSuccess(await)
        }
        else ->{
            callBackImp.onError(await)
        }
    }
}
