/*
 * Saves the loading appointment by posting the map as a JSON body, then reports the parsed reply
 * to the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

/**
 * 保存预约装货信息
 */
suspend fun uploadLoadPoundData(map: Map<String, Any?>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
    // addAll copies each map entry into the JSON object body under its own key.
    val moudel = RxHttp.postJson("http://api.example//app/appointmentLoading/saveAppointmentLoading")
        .addAll(map)
        .await(object : SimpleParser<EmptyDataMoudel>() {})
    when (moudel.code) {
        "200" -> callBackImp.onSuccess(moudel)
        else -> callBackImp.onError(moudel)
    }
}
