/*
 * Requests a sign-in score record list by posting the caller's map as JSON and awaiting a
 * CheckDetailMoudel, inside a coroutine tied to the view model's lifecycle. The callback receives
 * the result only when the code is "200"; all other outcomes end in a toast. A loading indicator
 * covers the whole request.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.find.moudel.CheckDetailMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class CheckDetailViewMoudel : BaseViewModel() {
    fun getDetailList(
        map:Map<String,String?>,
        callBackImp:AndCallBackImp<CheckDetailMoudel>
    ){
        // The four lambdas are the request body, the error handler, a start hook and a finish
        // hook, in that order.
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("https://api.freight.example//app/memberScoreApi/getSignScoreRecordList")
                .addAll(map)
                .await<CheckDetailMoudel>()
            when(moudel.code){
                "200" ->
                    callBackImp.onSuccess(moudel)
                else ->
                    showToastUI(moudel.msg)
            }
        },{
            it.code
            // Network and parsing exceptions come here, so a failed request reaches the user only
            // as this toast.
            showToastUI(it.msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })

    }
}
