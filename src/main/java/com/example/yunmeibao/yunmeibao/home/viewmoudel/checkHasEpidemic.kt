/*
 * Posts the map as JSON to checkSealSwitch and hands the parsed EpidemicMoudel to one callback
 * method.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EpidemicMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

//校验车辆是否为疫区货（封车）
suspend fun checkHasEpidemic(
    map: MutableMap<String, Any?>,
    callBackImp: AndCallBackImp<EpidemicMoudel>
) {
    val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/checkSealSwitch")
        .addAll(map).await<EpidemicMoudel>()
    // Only code "200" means success; a failed request or parse throws from await, so neither
    // callback runs.
    when (moudel.code) {
        "200" -> {
            callBackImp.onSuccess(moudel)
        }
        else -> {
            callBackImp.onError(moudel)
        }
    }
}
