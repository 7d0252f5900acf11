package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

// Posts the map as JSON; code "200" is reported as success, anything else as error.
suspend fun checkHasPlateNum(map:Map<String,Any>,callBackImp:AndCallBackImp){
    RxHttp.postJson("http://api.example//app/appointmentunloading/checkHasPlatenum")
        .addAll(map).await(object : SimpleParser<EmptyDataMoudel>(){})
        .let {
            when(it.code){
                "200"->callBackImp.onSuccess(it)
                else->callBackImp.onError(it)
            }
        }
}
