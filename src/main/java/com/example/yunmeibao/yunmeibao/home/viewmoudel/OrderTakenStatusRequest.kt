/*
 * Posts the request map as JSON to the order-taken-status endpoint and reports the decoded
 * EmptyDataMoudel to the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

suspend  fun orderTakenStatusRequest(map: MutableMap<String,Any>, callBackImp: AndCallBackImp<EmptyDataMoudel>){


    RxHttp.postJson("http://server.example//app/vehicleCargoApi/orderTakenStatus")
        .addAll(map)
        .await(object :SimpleParser<EmptyDataMoudel>() {

        }).apply {
            // Only code "200" counts as success; any other code string sends the same decoded body
            // to onError.
            if (code == "200"){
                callBackImp.onSuccess(this)
            }else{
                callBackImp.onError(this)
            }
        }


}
