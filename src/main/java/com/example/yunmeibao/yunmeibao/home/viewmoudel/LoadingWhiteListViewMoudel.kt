/*
 * Sends two JSON POST requests for the white roster: one loads the list and one deletes an entry,
 * and each request body is built from the caller's string map. Both follow the same pattern. The
 * request runs in the view model's rxLifeScope with a loading message shown, and only a response
 * whose code is "200" reaches the callback. Other codes and thrown errors are shown as toasts.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.LoadingWhiteListMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class LoadingWhiteListViewMoudel :BaseViewModel(){
    fun loadWhiteList(map: Map<String, String>, callBackImp: AndCallBackImp<LoadingWhiteListMoudel>){
        // The four lambdas are, in order, the request body, the error handler, the start hook and
        // the finally hook, so the loading message is hidden after both success and failure.
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("http://backend.example//ymbWhiteRoster/getWhiteRosterList")
                .addAll(map)
                .await<LoadingWhiteListMoudel>()
            if (moudel.code == "200"){
                callBackImp.onSuccess(moudel)
            }else{
                showToastUI(moudel.msg)
            }
        },{
            showToastUI(it.msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    /**
     * The callback receives the empty response only as a success signal, after the roster entry is
     * deleted.
     */
    fun deleteWhiteRoster(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("http://backend.example//ymbWhiteRoster/deleteWhiteRoster")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (moudel.code == "200") {
                callBackImp.onSuccess(moudel)
            } else showToastUI(moudel.msg)
        },{
            showToastUI(it.msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }
}
