/*
 * Posts the map as JSON to get tax point data and forwards the TaxPointMoudel reply to the
 * callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.TaxPointMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun getTaxPoint(map: Map<String, Any>,callBackImp: AndCallBackImp<TaxPointMoudel>){
    val moudel = RxHttp.postJson("https://api.freight.example//app/freightInvoiceInfo/getTaxPoint").addAll(map).await(TaxPointParser())
    // Only code "200" calls onSuccess; all others call onError.
    when(moudel.code){
        "200"->callBackImp.onSuccess(moudel)
        else->callBackImp.onError(moudel)
    }
}
