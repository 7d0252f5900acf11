/*
 * Uploads one image file as a multipart form field named "image", together with the caller's
 * key-value pairs, inside rxLifeScope so the request ends with the ViewModel. A loading indicator
 * is shown on start and hidden at the end. A non-"200" code or a request failure only toasts the
 * message, and success passes the parsed FeedBackModel to callBackImp.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.customer.moudel.FeedBackModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import java.io.File

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class SignViewModel : BaseViewModel(){
    fun uploadImage(map:MutableMap<String,String>,file:File,callBackImp: AndCallBackImp<FeedBackModel>){
        rxLifeScope.launch({
            val data = RxHttp.postForm("http://api.example//app/pic/uploadPic")
                .addFile("image",file)
                .addAll(map)      //也可以添加Key-Value参数
                .await<FeedBackModel>()
            if (data.code != "200"){
                showToastUI(data.msg)
                return@launch
            }
            callBackImp.onSuccess(data)
        },{
            val code = it.code
            val errMsg = it.msg
            showToastUI(errMsg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }
}
