/*
 * Asks for a charging price by posting the caller's map as JSON. The parsed model goes to
 * onSuccess when its code is "200" and to onError otherwise, while exceptions from await propagate
 * to the caller.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun queryPriceRequest(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
	val moudel = RxHttp.postJson("http://app.example//app/ymbMoneyinfo/getChargingMoney")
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
