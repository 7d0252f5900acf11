/*
 * Posts the given map as a JSON body to the seal-surplus check endpoint, suspends until the reply
 * is parsed into EmptyDataMoudel, then hands the reply to the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun checkSealSurplusRequest(
    map: MutableMap<String, Any>,
    callBackImp: AndCallBackImp<EmptyDataMoudel>
) {
    val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/checkSealSurplus")
        .addAll(map)
        .await<EmptyDataMoudel>()
    // Only the exact string "200" counts as success.
    if (moudel.code != "200")
        callBackImp.onError(moudel)
    else
        callBackImp.onSuccess(moudel)
}
