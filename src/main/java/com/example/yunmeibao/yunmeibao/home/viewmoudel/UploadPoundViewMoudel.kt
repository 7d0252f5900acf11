/*
 * A view model that sends pound ticket data to a server for manual loading and unloading entry,
 * ticket image recognition, and load and unload ticket upload. Each method runs the same flow. It
 * launches a request on rxLifeScope, shows a loading indicator first, and awaits the parsed reply.
 * Only a "200" code reaches the caller's onSuccess. Other codes and thrown errors become a toast,
 * and the indicator is hidden in every case.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.UploadPoundMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import java.io.File
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class UploadPoundViewMoudel : BaseViewModel() {

    /**
     * 手动录入质量单
     */
    fun uploadPound(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        // The four lambdas passed to launch are the request body, the error handler, the start
        // action and the finally action. The start action runs before the request, and the finally
        // action runs after success or failure.
        rxLifeScope.launch({
            // The map entries are sent as the fields of a JSON body.
            val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/manualDone").addAll(map).await<EmptyDataMoudel>()
            // The code is compared as a string, so a reply with code "201" only shows its msg and
            // skips the callback.
            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, { t ->
            t.code
            // Network and parse failures land here and become a toast, and the caller is not
            // notified.
            showToastUI(t.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            // Because this runs after both paths, the indicator never stays on screen after an
            // error.
            hideLoadingUI()
        })
    }

    /**
     * 手动录入质量单
     */
    fun uploadLoadPound(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // This is the same flow as uploadPound, posted to the loading endpoint.
            val moudel = RxHttp.postJson("http://api.example//app/appointmentLoading/manualDone").addAll(map).await<EmptyDataMoudel>()
            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, { t ->
            t.code
            showToastUI(t.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }


    /**
     * 上传磅单图片
     */
    fun uploadImage(map: Map<String, String>, filePath: String, callBackImp: AndCallBackImp<UploadPoundMoudel>) {
        rxLifeScope.launch({
            // The file is sent as the form part "image" beside the map fields, and the reply is
            // parsed as UploadPoundMoudel.
            val moudel = RxHttp.postForm("http://api.example//app/sysUser/imageRecognition").addFile("image", File(filePath)).addAll(map).await<UploadPoundMoudel>()
            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, { t ->
            t.code
            showToastUI(t.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 上传装车磅单
     */
    fun uploadLoadPound2(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // This posts the map as JSON to the load-ticket endpoint.
            val moudel = RxHttp.postJson("http://api.example//app/appointmentLoading/uploadLoadPound").addAll(map).await<EmptyDataMoudel>()
            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, { t ->
            t.code
            showToastUI(t.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 上传卸车磅单
     */
    fun uploadLoadPound3(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // This posts the map as JSON to the unload-ticket endpoint.
            val moudel = RxHttp.postJson("http://api.example//app/appointmentLoading/uploadUnLoadPound").addAll(map).await<EmptyDataMoudel>()
            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, { t ->
            t.code
            showToastUI(t.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
