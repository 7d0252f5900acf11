/*
 * Sends pound-detail requests, image uploads and appointment changes to the server, each in a
 * coroutine launched on the view model's rxLifeScope. Every call shows a loading dialog in the
 * start block and hides it in the final block. The parsed response goes to the callback only when
 * its code is the string "200". Any other code, and any thrown error, is shown as a toast instead.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.PoundDetailMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import java.io.File

class PoundDetailViewMoudel:BaseViewModel() {
    /**
     * The caller picks the endpoint through url, and each map entry becomes a field of the JSON
     * body.
     */
    fun getPoundInfo(map:MutableMap<String,String>,url:String,callBackImp: AndCallBackImp<PoundDetailMoudel>){
        rxLifeScope.launch({
            val await = RxHttp.postJson(url)
                .addAll(map)
                .await<PoundDetailMoudel>()
            when(await.code){
                "200"->{
                    callBackImp.onSuccess(await)
                }else->{
                showToastUI(await.msg)
        }
            }
        }, {
            // Runs when the request or parsing throws: the error's msg is toasted and the callback
            // is never invoked, so no failure reaches it.
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun uploadImage(map:MutableMap<String,String>,filePath:String,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // Sent as a multipart form: the file at filePath goes under the part name image, and
            // each map entry is added as a text field beside it.
            val await = RxHttp.postForm("http://haulage.example//app/pic/uploadPic")
                .addFile("image", File(filePath))
                .addAll(map)
                .await<EmptyDataMoudel>()
            when(await.code){
                "200"->{
                    callBackImp.onSuccess(await)
                }else->{
                showToastUI(await.msg)
        }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * Follows the same flow as getPoundInfo but with a fixed endpoint, and success yields only an
     * EmptyDataMoudel, so the callback learns just that the change was accepted.
     */
    fun modifyAppoint(map:MutableMap<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            val await = RxHttp.postJson("http://haulage.example//app/appointmentunloading/modifyAppo")
                .addAll(map)
                .await<EmptyDataMoudel>()
            when(await.code){
                "200"->{
                    callBackImp.onSuccess(await)
                }else->{
                showToastUI(await.msg)
        }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
