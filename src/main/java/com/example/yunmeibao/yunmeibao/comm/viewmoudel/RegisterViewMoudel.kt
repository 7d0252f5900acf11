/*
 * Sends registration, login and verification-code requests as JSON POSTs, each in a coroutine tied
 * to the view model's lifecycle through rxLifeScope. All three follow one path. The start block
 * shows a loading dialog, the body posts the caller's map and parses the typed reply, and the
 * finally block hides the dialog. Only a reply whose code is the string "200" reaches the caller's
 * callback. Any other code, or a thrown request error, ends in a toast instead.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.UserLoginMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UserRegisterMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class RegisterViewMoudel : BaseViewModel() {

    fun userRegister(map: Map<String,String>, callBackImp: AndCallBackImp<UserRegisterMoudel>){
        // The four lambdas are body, error handler, start and finally, so the loading dialog is
        // hidden whether the request succeeds or throws.
        rxLifeScope.launch({
            val it = RxHttp.postJson("https://api.example//app/sysUser/register")
                .addAll(map)
                .await<UserRegisterMoudel>()
            // A server-side failure is only toasted and callBackImp is not called, so the caller
            // gets no onError from this method.
            if (it.code=="200")
            callBackImp.onSuccess(it)
                else
            showToastUI(it.msg)
        },{
            it.code
            val msg = it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    fun userLogin(map: Map<String,String>, callBackImp: AndCallBackImp<UserLoginMoudel>){
        rxLifeScope.launch({
            val it = RxHttp.postJson("https://api.example//app/sysUser/login")
                .addAll(map)
                .await<UserLoginMoudel>()
            if (it.code=="200")
                callBackImp.onSuccess(it)
            else
                showToastUI(it.msg)
        },{
            it.code
            val msg = it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    fun userGetCode(map: Map<String,String>, callBackImp: AndCallBackImp<UserRegisterMoudel>){
        rxLifeScope.launch({
            val it = RxHttp.postJson("https://api.example//app/sysUser/getRegisterCode")
                .addAll(map)
                .await<UserRegisterMoudel>()
            if (it.code=="200")
                callBackImp.onSuccess(it)
            else
                showToastUI(it.msg)
        },{
            it.code
            val msg = it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

}
