/*
 * Posts the given map as a JSON body, suspending until the reply is parsed, and passes a
 * successful reply to the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * @name OperateRecord
 * @packname com.example.yunmeibao.yunmeibao.home.viewmoudel
 */
suspend fun operateRecord(map: Map<String, Any>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
    val emptyMoudel = RxHttp.postJson("https://api.example//app/userOperate/operateRecord")
        .addAll(map)
        .await<EmptyDataMoudel>()
    // Only a reply whose code equals the string "200" is passed on; other codes trigger no
    // callback.
    if (emptyMoudel.code == "200") {
        //返回成功
        callBackImp.onSuccess(emptyMoudel)
    }
}
