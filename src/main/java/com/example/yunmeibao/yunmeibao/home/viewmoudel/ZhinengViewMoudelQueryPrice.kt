/*
 * Sends the map as a JSON POST, then passes the parsed reply to the callback as a success or an
 * error, depending on its code.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun queryPriceRequest(map: Map<String, Any>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
    val emptyDataMoudel = RxHttp.postJson("http://freight.example//app/ymbMoneyinfo/getChargingMoney")
        .addAll(map)
        .await<EmptyDataMoudel>()
    // Only the exact string "200" calls onSuccess; any other code calls onError with the same
    // parsed object.
    when (emptyDataMoudel.code) {
        "200" -> callBackImp.onSuccess(emptyDataMoudel)
        else -> callBackImp.onError(emptyDataMoudel)
    }
}
