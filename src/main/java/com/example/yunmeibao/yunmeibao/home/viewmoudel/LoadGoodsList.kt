/*
 * Fetches the goods list by posting the caller's map as JSON, suspending until the reply is parsed
 * into a GoodsListMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.GoodsListMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun loadGoodsList(
    map: MutableMap<String, Any>,
    callBackImp: AndCallBackImp<GoodsListMoudel>
) {
    var moudel = RxHttp.postJson("http://freight.example//app/ymwLoadGoods/goodsList")
        .addAll(map)
        .await<GoodsListMoudel>()

    // A "200" code passes the list model to onSuccess, and any other code passes the same model to
    // onError.
    when (moudel.code) {
        "200" -> {
            callBackImp.onSuccess(moudel)
        }
        else -> {
            callBackImp.onError(moudel)
        }
    }
}
