/*
 * Posts the caller's map as JSON to fetch a forecast list and reports the parsed model to the
 * callback. It runs in a lifecycle-bound coroutine scope that also drives the loading indicator
 * and the error toasts.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.home.moudel.ForecastPersonModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class ForecastPersonViewModel : BaseViewModel() {

    fun getForecastPerson(map: Map<String,String>,callBackImp: AndCallBackImp<ForecastPersonModel>) {
        // The lambdas are, in order, the request body, the exception handler, the start hook and
        // the finally hook, so the loading dialog is hidden whether the request succeeded or
        // threw.
        rxLifeScope.launch(
            {
                //发请求
                val moudel = RxHttp.postJson("http://app.example//app/appointmentLoading/getForecastList")
                    .addAll(map)
                    .await<ForecastPersonModel>()
                //根据服务器返回，判断请求成功与否
                when(moudel.code){
                    "200" -> {
                        callBackImp.onSuccess(moudel)
                    }
                    else -> {
                        callBackImp.onError(moudel)
                        showToastUI(moudel.msg)
                    }
                }
            },
            {
                // Only thrown exceptions reach this handler, and it shows a toast without calling
                // the callback.
                val ex = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            {
                showLoadingUI("数据加载中...",true)
            },
            {
                hideLoadingUI()
            }
        )
    }
}
