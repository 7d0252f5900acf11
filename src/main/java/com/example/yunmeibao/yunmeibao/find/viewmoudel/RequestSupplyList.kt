/*
 * Posts the map as JSON to the company-list endpoint, awaits an OwnerVipMoudel, and routes it to
 * the callback by its code.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import com.example.yunmeibao.yunmeibao.find.moudel.OwnerVipMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun requestSupplyList(
    map: Map<String, String>,
    callBackImp: AndCallBackImp<OwnerVipMoudel>
) {
    val moudel = RxHttp
        .postJson("https://api.example//app/yundaoShipperVip/companyListByForecastAndVender")
        .addAll(map)
        .await<OwnerVipMoudel>()
    // Only the exact string "200" counts as success; otherwise the whole model still goes to
    // onError so its fields stay readable.
    when (moudel.code) {
        "200" -> callBackImp.onSuccess(moudel)
        else -> callBackImp.onError(moudel)
    }
}
