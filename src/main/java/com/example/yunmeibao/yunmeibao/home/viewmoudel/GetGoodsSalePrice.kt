/*
 * Posts the map as JSON to the sale-price endpoint, awaits the parsed SalePriceMoudel, then hands
 * it to onSuccess or onError.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.SalePriceMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun getGoodsSalePrice(
    map: MutableMap<String, Any>,
    callBackImp: AndCallBackImp<SalePriceMoudel>
) {
    var moudel = RxHttp.postJson("http://freight.example//app/ymwLoadGoods/getGoodsSalePrice")
        .addAll(map)
        .await<SalePriceMoudel>()

    // The code is compared as a string, so only exactly "200" counts as success.
    when (moudel.code) {
        "200" -> {
            callBackImp.onSuccess(moudel)
        }
        else -> {
            callBackImp.onError(moudel)
        }
    }
}
