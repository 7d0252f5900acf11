/*
 * Sends a map of string parameters as JSON to two chat endpoints and passes the parsed reply to an
 * AndCallBackImp. Each request runs as a coroutine in rxLifeScope, which shows a loading dialog
 * when it starts and hides it when it finishes. A reply whose code is not "200" appears as a
 * toast, and a thrown error only shows a toast without reaching the callback.
 */
package com.example.yunmeibao.yunmeibao.customer.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.customer.moudel.MoreQuestionModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class MoreQuestionViewModel:BaseViewModel() {

    fun getMoreQuestion(map: Map<String, @JvmSuppressWildcards String>, callBackImp: AndCallBackImp<MoreQuestionModel>  ){
        //在rxLifeScope作用域启动协程
        rxLifeScope.launch({

            val data= RxHttp.postJson("http://api.example//app/chat/getMoreQuestion")
                .addAll(map)  //也可以一个个参数添加
                .await<MoreQuestionModel>()
            // Any code other than "200" counts as failure, so the toast and onError both run and
            // onSuccess does not.
            if(data.code!="200"){
                //服务器返回错误
                showToastUI(data.msg)
                callBackImp.onError(data)
            }else{
                callBackImp.onSuccess(data)
            }
        }, {//异常回调处理
                throwable-> throwable.code
            showToastUI(throwable.msg)
        },{//开始回调
            showLoadingUI("数据加载中...",true)
        },{//完成回调
            //隐藏加载弹窗
            hideLoadingUI()
        })
    }

    fun addClickCount(map: Map<String,String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            var data=RxHttp.postJson("http://api.example//app/chat/addClickCount")
                .addAll(map)  //也可以一个个参数添加
                .await<EmptyDataMoudel>()
            // Unlike getMoreQuestion, a reply that is not "200" only shows a toast here, and the
            // caller gets neither onSuccess nor onError.
            if(data.code!="200"){
                //服务器返回错误
                showToastUI(data.msg)
            }else{
                callBackImp.onSuccess(data)
            }
        }, {//异常回调处理
                throwable-> throwable.code
            showToastUI(throwable.msg)
        },{//开始回调
            showLoadingUI("数据加载中...",false)
        },{//完成回调
            //隐藏加载弹窗
            hideLoadingUI()
        })

    }
}
