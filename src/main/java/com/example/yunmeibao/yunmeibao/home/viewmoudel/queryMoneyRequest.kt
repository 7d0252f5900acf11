/*
 * Fetches money information by posting the caller's map as JSON. The callback's onSuccess runs
 * only when the returned code equals "200", and onError runs otherwise, with the parsed model
 * passed either way.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

suspend fun queryMoneyRequest(map: Map<String, String>, callBackImp: AndCallBackImp<MoneyInfoMoudel>) {
	val moudel = RxHttp.postJson("http://app.example//app/appointmentunloading/getMoneyInfo")
		.addAll(map)
		.await<MoneyInfoMoudel>()
	
	when (moudel.code) {
		"200" -> {
			callBackImp.onSuccess(moudel)
		}
		else -> {
			callBackImp.onError(moudel)
		}
	}
}

/**
 * Both overloads erase to the same JVM parameter type, so this one needs its own JVM name to
 * compile.
 */
@JvmName("queryMoneyRequest2")
suspend  fun queryMoneyRequest(map: MutableMap<String,Any>, callBackImp: AndCallBackImp<MoneyInfoMoudel>){

    RxHttp.postJson("http://server.example//app/appointmentunloading/getMoneyInfo")
        .addAll(map)
        .await(object :SimpleParser<MoneyInfoMoudel>() {

        }).apply {
            if (code == "200"){
                callBackImp.onSuccess(this)
            }else{
                callBackImp.onError(this)
            }
        }


}
