/*
 * Wraps three driver-related server calls: an image-recognition upload, a driver-licence info
 * update and a plain picture upload. Each one follows the same sequence: launch in rxLifeScope,
 * show loading, await a typed model, then call onSuccess only when code is "200". Any other code
 * shows the response's msg as a toast, and thrown errors show their msg. The two file uploads send
 * a multipart form with the file under the "image" part plus the map as extra fields. The info
 * update sends the map as a JSON body.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UploadDriverCardMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UploadUserInfoMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import java.io.File

class DriverCardViewMoudel:BaseViewModel() {
    fun upLoadDriverImg(
        map: Map<String, String>,
        filePath:String,
        callBackImp: AndCallBackImp<UploadDriverCardMoudel>
    ) {
        run {
            // Exceptions thrown anywhere in this block, including while building the File part or
            // parsing the response, go to the second lambda, not to the callback.
            rxLifeScope.launch({
                // The file is attached as form part "image" before the map entries, and the parsed
                // result is an UploadDriverCardMoudel handed unchanged to the caller.
                val moudel = RxHttp.postForm("https://api.example//app/sysUser/imageRecognition").addFile("image", File(filePath)).addAll(map).await<UploadDriverCardMoudel>()
                when (moudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(moudel)
                    }
                    else -> {
                        showToastUI(moudel.msg)
                    }
                }
            },
                {
                    // On failure, the caller's callback is never invoked; the user sees only the
                    // toast.
                    it.code
                    showToastUI(it.msg)
                }, {
                    showLoadingUI("数据加载中...", true)
                }, {
                    // Runs after both success and failure, so the loading shown by the start hook
                    // is always paired with this hide.
                    hideLoadingUI()
                })
        }
    }

    fun upLoadDriverInfo(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<UploadUserInfoMoudel>
    ) {
        run {
            rxLifeScope.launch({
                // Unlike the uploads, this is a JSON post with no file, and it parses into
                // UploadUserInfoMoudel.
                val moudel = RxHttp.postJson("https://api.example//app/sysUser/updateDriverLicenseInfo").addAll(map).await<UploadUserInfoMoudel>()
                when (moudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(moudel)
                    }
                    else -> {
                        showToastUI(moudel.msg)
                    }
                }
            },
                {
                    it.code
                    showToastUI(it.msg)
                }, {
                    showLoadingUI("数据加载中...", true)
                }, {
                    hideLoadingUI()
                })
        }
    }


    fun uploadImage(
        map: Map<String, String>,
        filePath:String,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        run {
            rxLifeScope.launch({
                // Same multipart shape as upLoadDriverImg but to a different endpoint, parsed as
                // EmptyDataMoudel, so the caller only learns that the upload returned "200".
                val moudel = RxHttp.postForm("https://api.example//app/pic/uploadPic").addFile("image", File(filePath)).addAll(map).await<EmptyDataMoudel>()
                when (moudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(moudel)
                    }
                    else -> {
                        showToastUI(moudel.msg)
                    }
                }
            },
                {
                    it.code
                    showToastUI(it.msg)
                }, {
                    showLoadingUI("数据加载中...", true)
                }, {
                    hideLoadingUI()
                })
        }
    }
}
