/*
 * Posts the login fields as a JSON body, suspends for the parsed reply and sends it to the
 * callback's success or error path.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.UserLoginMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * @name UserLogin
 * @packname com.example.yunmeibao.yunmeibao.home.viewmoudel
 */
suspend fun userLogin(map: Map<String, Any>, callBackImp: AndCallBackImp<UserLoginMoudel>) {
    val moudel = RxHttp.postJson("https://api.example//app/sysUser/login")
        .addAll(map)
        .await<UserLoginMoudel>()
    // The code is compared as a string, so any value other than "200" goes to onError.
    if (moudel.code != "200") {
        //请求失败
        callBackImp.onError(moudel)
    } else {
        //返回成功
        callBackImp.onSuccess(moudel)
    }
}
