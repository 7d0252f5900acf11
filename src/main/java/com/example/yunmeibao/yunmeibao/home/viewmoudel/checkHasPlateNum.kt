/*
 * Two overloads post a map as JSON to checkHasPlatenum and report the parsed EmptyDataMoudel
 * through the callback. Their parameters erase to the same JVM signature, so the second is given a
 * separate JVM name.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

//校验车牌号
suspend fun checkHasPlateNum(
    map: MutableMap<String, Any?>,
    callBackImp: AndCallBackImp<EmptyDataMoudel>
) {
    val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/checkHasPlatenum")
        .addAll(map).await<EmptyDataMoudel>()
    when (moudel.code) {
        "200" -> {
            callBackImp.onSuccess(moudel)
        }
        else -> {
            callBackImp.onError(moudel)
        }
    }
}

// Posts the map as JSON; code "200" is reported as success, anything else as error.
@JvmName("checkHasPlateNum2")
suspend fun checkHasPlateNum(map:Map<String,Any>,callBackImp:AndCallBackImp<EmptyDataMoudel>){
    // Here the parser is an anonymous SimpleParser subclass rather than the reified await;
    // failures still throw to the caller.
    RxHttp.postJson("http://api.example//app/appointmentunloading/checkHasPlatenum")
        .addAll(map).await(object : SimpleParser<EmptyDataMoudel>(){})
        .let {
            when(it.code){
                "200"->callBackImp.onSuccess(it)
                else->callBackImp.onError(it)
            }
        }
}
