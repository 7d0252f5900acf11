/*
 * Posts the given map as a JSON body to the check-in detail endpoint and reports the parsed
 * EmptyDataMoudel through the callback. A code of "200" goes to onSuccess and any other code goes
 * to onError. An exception thrown by await escapes to the calling coroutine instead of reaching
 * the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun checkInDetailRequest(map:Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
    val  responce = RxHttp.postJson("http://app-server.example//ymbAppointmentQueue/checkInDetail").addAll(map).await<EmptyDataMoudel>()
    if(responce.code=="200"){
        callBackImp.onSuccess(responce)
    }else{
        callBackImp.onError(responce)
    }
}
