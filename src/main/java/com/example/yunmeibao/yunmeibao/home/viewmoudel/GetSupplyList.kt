/*
 * Sends the map as a JSON POST body to the company-list endpoint, waits for the reply parsed as
 * OwnerVipMoudel, then passes it to the callback according to its code.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.find.moudel.OwnerVipMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

suspend fun getSupplyList(map: Map<String, Any>, callBackImp: AndCallBackImp<OwnerVipMoudel>) {

    val t = RxHttp.postJson("http://api.example//app/yundaoShipperVip/companyListByForecastAndVender")
            .addAll(map)
            .await(object : SimpleParser<OwnerVipMoudel>() {})

    //请求成功
    when (t.code) {
        "200" -> callBackImp.onSuccess(t)
        else -> {
            // Any code other than the string "200" reaches onError, which still gets the parsed
            // body.
            callBackImp.onError(t)
        }
    }
}
