/*
 * Wraps two server lookups: a JSON POST for a subscription list and a GET for one record's detail.
 * Each runs in rxLifeScope.launch, whose blocks run as start (show loading), request, error
 * (toast) and finally (hide loading). Only a response whose code equals the string "200" reaches
 * onSuccess; any other code is only toasted, and the caller gets no callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.home.moudel.SubscribeQueryByIdMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SubscribeQueryMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class SubscribeQueryViewMoudel : BaseViewModel() {
    fun querySubscribe(map: MutableMap<String, String>, callBackImp: AndCallBackImp<SubscribeQueryMoudel>){
        rxLifeScope.launch ({
            val model = RxHttp.postJson("http://api.example//app/ymbTrain/inquireList")
                .addAll(map)
                .await<SubscribeQueryMoudel>()
            if (model.code != "200"){
                showToastUI(model.msg)
            }else{
                callBackImp.onSuccess(model)
            }
        },{
            it.code
            val errorMsg = it.msg
            showToastUI(errorMsg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    /**
     * Same flow as querySubscribe, but the map entries go out as URL query parameters of a GET
     * instead of a JSON body.
     */
    fun querySubscribeById(map: MutableMap<String,String>,callBackImp: AndCallBackImp<SubscribeQueryByIdMoudel>){
        rxLifeScope.launch({
            val model = RxHttp.get("http://api.example//app/ymbTrain/inquireDetail")
                .addAll(map)
                .await<SubscribeQueryByIdMoudel>()
            if (model.code !="200"){
                showToastUI(model.msg)
            }else{
                callBackImp.onSuccess(model)
            }
        },{
            it.code
            val errorMsg = it.msg
            showToastUI(errorMsg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

}
