/*
 * Posts the map as JSON to qrCodeInfo and delivers the parsed QrCodeMoudel to the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.QrCodeMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun qrCodeInfo(
    map: MutableMap<String, Any?>,
    callBackImp: AndCallBackImp<QrCodeMoudel>
) {
    // Suspends until the reply is parsed; network or parse errors propagate to the caller instead
    // of reaching onError.
    val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/qrCodeInfo")
        .addAll(map).await<QrCodeMoudel>()
    when (moudel.code) {
        "200" -> {
            callBackImp.onSuccess(moudel)
        }
        else -> {
            callBackImp.onError(moudel)
        }
    }
}
