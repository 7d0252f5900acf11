/*
 * Posts the map as a JSON body to the money-info endpoint, then passes the parsed MoneyInfoMoudel
 * to the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

//查询金额信息
suspend fun queryMoney(map: Map<String, Any?>, callBackImp: AndCallBackImp<MoneyInfoMoudel>) {
    val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/getMoneyInfo")
        .addAll(map)
        .await(object : SimpleParser<MoneyInfoMoudel>() {})
    // Only code "200" reaches onSuccess; any other code goes to onError.
    when (moudel.code) {
        "200" -> callBackImp.onSuccess(moudel)
        else -> callBackImp.onError(moudel)
    }
}
