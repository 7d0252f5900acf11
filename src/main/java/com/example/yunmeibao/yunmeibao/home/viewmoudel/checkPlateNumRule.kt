/*
 * Posts the map as JSON to checkPlatenumRule and passes the parsed EmptyDataMoudel to onSuccess or
 * onError.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

//判断车牌号是否符合规则
suspend fun checkPlateNumRule(
    map: MutableMap<String, Any?>,
    callBackImp: AndCallBackImp<EmptyDataMoudel>
) {
    val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/checkPlatenumRule")
        .addAll(map).await<EmptyDataMoudel>()
    // Anything but the exact string "200" goes to onError; exceptions from await skip both
    // callbacks.
    when (moudel.code) {
        "200" -> {
            callBackImp.onSuccess(moudel)
        }
        else -> {
            callBackImp.onError(moudel)
        }
    }
}
