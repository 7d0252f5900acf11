/*
 * Sends user feedback to the server, either as a JSON body or as a multipart form carrying an
 * image file, and hands a successful FeedBackModel to the caller's callback. Each method launches
 * one request in rxLifeScope, shows a loading indicator at start and hides it when done. Server
 * errors and thrown exceptions surface only as a toast, so the callback runs solely on success.
 */
package com.example.yunmeibao.yunmeibao.customer.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.customer.moudel.FeedBackModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import java.io.File
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class FeedBackViewModel:BaseViewModel() {

    fun uploadFeedBack(map: Map<String, @JvmSuppressWildcards String>, callBackImp: AndCallBackImp<FeedBackModel>  ){
        //在rxLifeScope作用域启动协程
        rxLifeScope.launch({
            // The map entries become the fields of the JSON body, and await parses the reply
            // straight into FeedBackModel.
            val data= RxHttp.postJson("http://api.example//app/ymbFeedback/saveFeedBack")
                .addAll(map)  //也可以一个个参数添加
                .await<FeedBackModel>()
            // Success means the code string equals "200" exactly; any other code shows the
            // server's message and skips the callback.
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
            showLoadingUI("数据加载中...",true)
        },{//完成回调
            //隐藏加载弹窗
            hideLoadingUI()
        })
    }

    fun uploadImage(map: Map<String, @JvmSuppressWildcards String>, filePath:String, callBackImp: AndCallBackImp<FeedBackModel>)
    {
        //在rxLifeScope作用域启动协程
        rxLifeScope.launch({
            // The file is sent in the part named image, and each map entry is added as a plain
            // form field.
            val data= RxHttp.postForm("http://api.example//app/pic/uploadPic")
                .addFile("image", File(filePath))
                .addAll(map)  //也可以一个个参数添加
                .await<FeedBackModel>()

            if(data.code!="200"){
                //服务器返回错误
                showToastUI(data.msg)
            }else{
                callBackImp.onSuccess(data)
            }
        }, {//异常回调处理
                // Network or parsing failures land here; the callback is not called.
                throwable-> throwable.code
            showToastUI(throwable.msg)
        },{//开始回调
            // The start lambda runs before the request, and the finish lambda hides the indicator
            // whether the block succeeded or threw.
            showLoadingUI("数据加载中...",true)
        },{//完成回调
            //隐藏加载弹窗
            hideLoadingUI()
        })
    }
}
