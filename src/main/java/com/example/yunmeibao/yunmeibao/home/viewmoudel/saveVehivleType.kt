/*
 * Sends the map as JSON to saveVehivleType, waits for the parsed reply and passes it to the
 * callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun saveVehivleType(map: Map<String, Any>, callBackImp:  AndCallBackImp<EmptyDataMoudel> ) {
    val result = RxHttp.postJson("http://api.example//app/vehicleinfo/saveVehivleType")
        .addAll(map)
        .await<EmptyDataMoudel>()
    // Codes are compared as strings, so anything but "200" reaches onError.
    when(result.code){
        "200"-> callBackImp.onSuccess(result)
        else ->callBackImp.onError(result)
    }
}
