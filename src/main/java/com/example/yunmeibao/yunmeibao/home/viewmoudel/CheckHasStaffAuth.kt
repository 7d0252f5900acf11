/*
 * Sends the caller's map as JSON to the staff-authorization check. Because the function suspends,
 * it must run inside a coroutine, and it reports the parsed reply through the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun checkHasStaffAuth(
    map: MutableMap<String, Any>,
    callBackImp: AndCallBackImp<EmptyDataMoudel>
) {
    var moudel = RxHttp.postJson("http://freight.example//jyzxEnterprisestaff/checkHasStaffAuth")
        .addAll(map)
        .await<EmptyDataMoudel>()

    // onError receives the whole parsed model for any code other than "200".
    when (moudel.code) {
        "200" -> {
            callBackImp.onSuccess(moudel)
        }
        else -> {
            callBackImp.onError(moudel)
        }
    }
}
