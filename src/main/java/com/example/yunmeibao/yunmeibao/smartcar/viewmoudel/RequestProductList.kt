/*
 * Sends the map as a JSON POST to getProductList, waits in a coroutine for ProductListParser to
 * build a ProductMoudel, and then routes it to exactly one callback.
 */
package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.smartcar.moudel.ProductMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun requestProductList(map: Map<String, Any>, callBackImp: AndCallBackImp<ProductMoudel>) {
    val loginMoudel: ProductMoudel =
        RxHttp.postJson("http://203.0.113.10:9096//task/order/getProductList").addAll(map).await(
            ProductListParser()
        )
    // The code is compared as a string, so "200" means success; any other value calls onError with
    // the same parsed object, and a failing await throws to the caller instead.
    when (loginMoudel.code) {
        "200" -> {
            callBackImp.onSuccess(loginMoudel)
        }
        else -> {
            callBackImp.onError(loginMoudel)
        }
    }

}
