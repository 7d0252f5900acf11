/*
 * Sends upload, query and seal-related requests for the picture screen, one lifecycle-scoped
 * coroutine per call, and reports results through an AndCallBackImp. Each method posts its string
 * map to one endpoint, awaits a parsed model, and passes it to callBackImp.onSuccess only when its
 * code equals "200". On any other code, uploadPound, uploadImage and loadData toast the model's
 * message, while the remaining methods hand the model to callBackImp.onError. Request exceptions
 * are shown as a toast, and every method calls hideLoadingUI at the end. The methods share no
 * state, so they can be called in any order.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.LoadPictureMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import java.io.File

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class loadPictureViewMoudel : BaseViewModel() {


    /**
     * 上传装车图片
     */
    fun uploadPound(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        // The four lambdas given to launch are, in order, the request body, the error handler, the
        // start hook that shows the loading UI, and the finally hook that hides it on both success
        // and failure.
        rxLifeScope.launch(
            {
                // postJson sends every map entry as a field of a JSON body, and await suspends
                // until the response has been parsed into EmptyDataMoudel.
                val moudel = RxHttp.postJson("http://api.example//app/appointmentLoading/uploadZhuangPic")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                // This is a plain string comparison, so any code other than exactly "200" takes
                // the toast branch and the callback is not called.
                if (moudel.code != "200") {
                    showToastUI(moudel.msg)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            },
            { e ->
                showToastUI(e.msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            {
                hideLoadingUI()
            })
    }

    /**
     * 上传图片
     */
    fun uploadImage(
        map: Map<String, String>,
        filePath: String,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch(
            {
                // postForm builds a multipart request: the file at filePath goes in the part named
                // "image" and each map entry becomes its own form field.
                val moudel = RxHttp.postForm("http://api.example//app/pic/uploadPic")
                    .addFile("image", File(filePath))
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                if (moudel.code != "200") {
                    showToastUI(moudel.msg)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            },
            { e ->
                showToastUI(e.msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            {
                hideLoadingUI()
            })
    }

    /**
     * This works like uploadPound, but the response is parsed into LoadPictureMoudel, so the
     * caller receives the picture data through onSuccess.
     */
    fun loadData(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<LoadPictureMoudel>
    ) {
        rxLifeScope.launch(
            {
                val moudel = RxHttp.postJson("http://api.example//app/appointmentLoading/getZhuangPic")
                    .addAll(map)
                    .await<LoadPictureMoudel>()
                if (moudel.code != "200") {
                    showToastUI(moudel.msg)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            },
            { e ->
                showToastUI(e.msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            {
                hideLoadingUI()
            })
    }


    fun loadPop(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        // This method's start hook is empty, so no loading UI is shown, but the finally hook still
        // calls hideLoadingUI.
        rxLifeScope.launch(
            {
                val moudel = RxHttp.postJson("http://api.example//app/appointmentLoading/loadPop")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                if (moudel.code != "200") {
                    // A non-"200" code goes to callBackImp.onError with the whole model, so the
                    // caller, not this class, decides what to show.
                    callBackImp.onError(moudel)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            },
            { e ->
                showToastUI(e.msg)
            },
            {

            },
            {
                hideLoadingUI()
            })
    }

    /**
     * This has the same flow as loadPop: no loading UI on start, with the caller's onError
     * receiving any non-"200" response.
     */
    fun Delete(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                val moudel =
                    RxHttp.postJson("http://api.example//app/ymwGoodsInventory/unBindGoodsInventory").addAll(map)
                        .await<EmptyDataMoudel>()
                if (moudel.code != "200") {
                    callBackImp.onError(moudel)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            },
            { e ->
                showToastUI(e.msg)
            },
            {

            },
            {
                hideLoadingUI()
            })
    }

    /**
     * 解密
     */
    fun decrypt(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch(
            {
                val moudel = RxHttp.postJson("http://api.example//app/seal/decrypt")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                if (moudel.code != "200") {
                    callBackImp.onError(moudel)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            },
            { e ->
                showToastUI(e.msg)
            },
            {
                // decrypt and checkSealSurplus pass false as the second argument to showLoadingUI,
                // while the upload and load methods pass true.
                showLoadingUI("数据加载中...", false)
            },
            {
                hideLoadingUI()
            }
        )
    }


    /**
     * 检查封口签剩余数量
     */
    fun checkSealSurplus(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        // This has the same flow as decrypt; only the endpoint differs.
        rxLifeScope.launch(
            {
                val moudel = RxHttp.postJson("http://api.example//app/seal/checkSealSurplus")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                if (moudel.code != "200") {
                    callBackImp.onError(moudel)
                } else {
                    callBackImp.onSuccess(moudel)
                }
            },
            { e ->
                showToastUI(e.msg)
            },
            {
                showLoadingUI("数据加载中...", false)
            },
            {
                hideLoadingUI()
            }
        )
    }
}
