/*
 * Submits the map as JSON to the checkTons endpoint and reports the EmptyDataMoudel reply through
 * the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun checkTones(
    map: MutableMap<String, Any?>,
    callBackImp: AndCallBackImp<EmptyDataMoudel>
) {
    val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/checkTons")
        .addAll(map).await<EmptyDataMoudel>()
    // A code of "200" selects onSuccess and every other value selects onError, each receiving the
    // whole model.
    when (moudel.code) {
        "200" -> {
            callBackImp.onSuccess(moudel)
        }
        else -> {
            callBackImp.onError(moudel)
        }
    }
}
