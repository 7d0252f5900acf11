/*
 * Sends a charging request as a JSON POST and routes the parsed result to the callback by the
 * server's status string. One overload takes a string-only map and the other a map with mixed
 * values.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

suspend fun chargingRequest(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
	val moudel = RxHttp.postJson("http://app.example//app/ymbMoneyinfo/charging")
		.addAll(map)
		.await<EmptyDataMoudel>()
	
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
 * Map and MutableMap erase to the same Java interface, so without a distinct JVM name this
 * overload would clash with the one above.
 */
@JvmName("chargingRequest2")
suspend  fun chargingRequest(map: MutableMap<String,Any>, callBackImp: AndCallBackImp<EmptyDataMoudel>){


    RxHttp.postJson("http://server.example//app/ymbMoneyinfo/charging")
        .addAll(map)
        .await(object :SimpleParser<EmptyDataMoudel>() {

        }).apply {
            // Any code other than exactly "200" counts as failure, and no toast is shown here.
            if (code == "200"){
                callBackImp.onSuccess(this)
            }else{
                callBackImp.onError(this)
            }
        }


}
