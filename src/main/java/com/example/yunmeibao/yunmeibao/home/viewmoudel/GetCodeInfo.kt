package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun getCodeInfo(url: String,  map:Map<String,Any>, callBackImp: AndCallBackImp){
    val http = RxHttp.postJson(url).addAll(map)
    val await = http.await(GetCodeInfoParser())
    when(await.code){
        "200" ->{
            callBackImp.onSuccess(await)
        }
        else ->{
            callBackImp.onError(await)
        }
    }
}
