/*
 * Posts the map as JSON to the caller's url, parses the reply as EmptyDataMoudel through the
 * generic await, and passes it to the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * @name GetCodeInfo
 * @packname com.example.yunmeibao.yunmeibao.home.viewmoudel
 */
suspend fun getCodeInfo(url: String, map: Map<String, Any>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
    val emptyMoudel = RxHttp.postJson(url)
        .addAll(map)
        .await<EmptyDataMoudel>()
    // Any code other than "200", null included, counts as failure; exceptions from await propagate
    // without either callback.
    if (emptyMoudel.code != "200") {
        //请求失败
        callBackImp.onError(emptyMoudel)
    } else {
        //返回成功
        callBackImp.onSuccess(emptyMoudel)
    }
}
