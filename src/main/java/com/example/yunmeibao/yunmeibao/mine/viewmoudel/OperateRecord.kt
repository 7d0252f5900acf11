/*
 * Posts the map as a JSON body to the operate-record endpoint, suspends until the reply is parsed,
 * and passes it to onSuccess only when its code is "200".
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 记录用户共能
 */
suspend fun operateRecord(map: Map<String, Any?>,callBackImp: AndCallBackImp<EmptyDataMoudel>) {
    val moudel = RxHttp.postJson("http://service.example//app/userOperate/operateRecord")
        .addAll(map).await<EmptyDataMoudel>()
    // Any other code returns without calling the callback.
    if (moudel.code == "200") {
        callBackImp.onSuccess(moudel)
    }
}
