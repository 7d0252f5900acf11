/*
 * Posts the map as JSON to update freight data, then passes the parsed reply to the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun editYf(map: Map<String, Any>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
    val moudel = RxHttp.postJson("https://api.freight.example//app/invoice/updateFreight").addAll(map).await(EditYfParser())
    // Success needs code exactly "200"; every other value calls onError with the same model.
    when(moudel.code){
        "200"->callBackImp.onSuccess(moudel)
        else->callBackImp.onError(moudel)
    }
}
