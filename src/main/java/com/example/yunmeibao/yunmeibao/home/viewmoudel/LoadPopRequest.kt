/*
 * Posts a request map as JSON and passes the decoded body to a callback. One overload decodes an
 * AlertModel; the other decodes an EmptyDataMoudel and also reports failures.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.AlertModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel

suspend  fun loadPopRequest(map: MutableMap<String,Any>, callBackImp: AndCallBackImp<AlertModel>){


    RxHttp.postJson("http://server.example//app/vehicleCargoApi/alertSupplyNotice")
        .addAll(map)
        .await(object :SimpleParser<AlertModel>() {

        }).apply {
            // Only a successful response is reported; failures are ignored
            if (code == "200"){
                callBackImp.onSuccess(this)
            }
        }


}

/**
 * Both overloads erase to the same JVM signature, so this one needs its own JVM name.
 */
@JvmName("loadPopRequest2")
suspend fun loadPopRequest(
    map: MutableMap<String, Any>,
    callBackImp: AndCallBackImp<EmptyDataMoudel>
) {
    val moudel = RxHttp.postJson("http://api.example//app/ymwGoodsInventory/bindGoodsAppoint")
        .addAll(map)
        .await<EmptyDataMoudel>()
    if (moudel.code != "200")
        callBackImp.onError(moudel)
    else
        callBackImp.onSuccess(moudel)
}
