/*
 * Saves a whitelist entry by posting the map as JSON inside the ViewModel's rxLifeScope, and shows
 * a loading indicator until the request finishes.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

 class WhiteAddModelView :BaseViewModel(){
    fun saveWhiteRoster(map: Map<String, String>,callBackImp:AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
                val resultMoudel = RxHttp.postJson("http://api.example//ymbWhiteRoster/saveWhiteRoster").addAll(map)
                    .await<EmptyDataMoudel>()
                // Only code "200" reaches the callback, and other codes and thrown failures just
                // toast the message, so callers never receive onError from this method.
                when(resultMoudel.code){
                    "200"->callBackImp.onSuccess(resultMoudel)
                    else ->{showToastUI(resultMoudel.msg)}
                }
            }, {
                 val code = it.code
                val msg = it.msg
                showToastUI(msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                // This runs after either path, so the indicator is hidden whether the save
                // succeeded or failed.
                hideLoadingUI()
            })
    }
}
