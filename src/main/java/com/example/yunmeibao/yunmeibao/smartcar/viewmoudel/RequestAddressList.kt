/*
 * Posts the map as a JSON body to the findPage path, suspends until AddressListParser has parsed
 * the reply, then hands the resulting PaicheAddressMoudel to one of the two callback methods; it
 * must run inside a coroutine.
 */
package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.smartcar.moudel.PaicheAddressMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun requestAddressList(map: Map<String, Any>, callBackImp: AndCallBackImp<PaicheAddressMoudel>) {
    val loginMoudel: PaicheAddressMoudel =
        RxHttp.postJson("http://203.0.113.10:9096//set/addressAPP/findPage").addAll(map).await(
            AddressListParser()
        )
    // Only the exact string "200" reaches onSuccess; any other code, such as "500", goes to
    // onError, and exceptions thrown by await are not caught here, so they reach the caller.
    when (loginMoudel.code) {
        "200" -> {
            callBackImp.onSuccess(loginMoudel)
        }
        else -> {
            callBackImp.onError(loginMoudel)
        }
    }

}
