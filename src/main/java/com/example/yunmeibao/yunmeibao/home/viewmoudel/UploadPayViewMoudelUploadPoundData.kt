/*
 * Suspends while posting the map as a JSON body, then passes the parsed AppointmentResultMoudel to
 * the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentResultMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 *    主要功能：提交数据请求部分
 */
 suspend fun UploadPayViewMoudel. uploadPoundDataRequest(map : Map<String, String>,callBackImp:AndCallBackImp<AppointmentResultMoudel>) {
    val resultMoudel = RxHttp.postJson("http://api.example//app/appointmentunloading/appointmentSave").addAll(map).await<AppointmentResultMoudel>()
    // Only code "200" reaches onSuccess, and any other code goes to onError, while failures thrown
    // by await reach the caller uncaught.
    when(resultMoudel.code){
        "200"->callBackImp.onSuccess(resultMoudel)
        else ->{callBackImp.onError(resultMoudel)}
    }
}
