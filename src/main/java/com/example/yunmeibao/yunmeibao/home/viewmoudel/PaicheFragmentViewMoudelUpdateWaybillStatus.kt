/*
 * Posts the map as a JSON body to the waybill status endpoint, suspends for the EmptyDataMoudel
 * reply and reports it through the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

suspend fun updateWaybillStatus(map: Map<String, Any>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
  val moudel =   RxHttp.postJson("http://203.0.113.10:9096//task/waybill/updateWaybillStatus")
      .addAll(map)
      .await(object : SimpleParser<EmptyDataMoudel>() {})
  // Both branches pass the same parsed model; the choice rests only on whether code equals "200".
  when (moudel.code) {
    "200" -> {
      callBackImp.onSuccess(moudel)
    }
    else -> {
      callBackImp.onError(moudel)
    }
  }
}
