/*
 * Requests freight account data with the map as a JSON body and hands the BillInfoMoudel reply to
 * the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.BillInfoMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun getBillInfo(map: Map<String, Any>,callBackImp: AndCallBackImp<BillInfoMoudel>){
    val moudel = RxHttp.postJson("https://api.freight.example//app/invoice/getFreightAccount").addAll(map).await(BillInfoParser())
    // Non-"200" codes still deliver the parsed model, via onError.
    when(moudel.code){
        "200"->callBackImp.onSuccess(moudel)
        else->callBackImp.onError(moudel)
    }
}
