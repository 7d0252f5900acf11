/*
 * Sends a GET with ip, the stored user id and extra parameters, parses the reply as
 * ApplyEntryMoudel and passes it to the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.ApplyEntryMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun applyEntryFactory(ip : String,  map:Map<String,Any>, callBackImp: AndCallBackImp<ApplyEntryMoudel>){
    val http = RxHttp.get("http://www.company.example:8083//handControl/applyEntryFactory")
        .add("ip", ip)
        .add("userId", MMKV.defaultMMKV().getString("user_id", ""))
        .addAll(map)
    val await = http.await(ApplyEntryFactoryParser())
    // Only errorCode "200" reaches onSuccess; other values go to onError, and an exception from
    // await skips both callbacks.
    when(await.errorCode){
        "200" ->{
            callBackImp.onSuccess(await)
        }
        else ->{
            callBackImp.onError(await)
        }
    }
}
