/*
 * Sends JSON POST requests for login and for a user's menu roles, then returns the parsed
 * UserLoginMoudel through the caller's AndCallBackImp. Each call uses rxLifeScope.launch with four
 * lambdas: the request body, a failure handler, a start hook and a final hook. Only a response
 * code of "200" counts as success.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.UserLoginMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class LoginViewMoudel : BaseViewModel(){
    fun userLogin(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<UserLoginMoudel>
    ) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("https://app.example//app/sysUser"+"/login").addAll(map).await<UserLoginMoudel>()
            // On a non-"200" login reply, only a toast of its message is shown and the callback is
            // never called.
            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }


    fun getMenuRoleByUserId(map: Map<String, String>,
                        callBackImp: AndCallBackImp<UserLoginMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("https://app.example//app/sysUser"+"/getMenuRoleByUserId").addAll(map).await<UserLoginMoudel>()
            // Unlike userLogin, a non-"200" reply goes to onError, so the caller decides how to
            // react.
            if (moudel.code != "200") {
                callBackImp.onError(moudel)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
        }, {
            // The start hook above is empty, so no loading indicator is shown here, yet this still
            // hides one when the request ends.
            hideLoadingUI()
        })
    }
}
