/*
 * A view model for the ID card step. One call uploads an image as a multipart form with the given
 * fields; the other posts the fields as JSON. Both run in rxLifeScope, show a loading indicator at
 * the start and hide it at the end. They pass the parsed reply to the callback only when its code
 * is "200"; any other code, or a failed request, shows the message as a toast and skips the
 * callback.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.ImageUpMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UploadUserInfoMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import java.io.File

class IdCardSubViewMoudel : BaseViewModel() {
    /**
     * 上传身份证图片并识别（type 0）：同 DriverCardViewMoudel.upLoadDriverImg 的 /app/sysUser/imageRecognition
     */
    fun upLoadImg(
        map: Map<String, String>,
        filePath: String,
        callBackImp: AndCallBackImp<ImageUpMoudel>
    ) {
        rxLifeScope.launch({
            // The file goes under the form field image, and every entry of map is added as a
            // further form field.
            val moudel = RxHttp.postForm("https://api.example//app/sysUser/imageRecognition").addFile("image", File(filePath)).addAll(map).await<ImageUpMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            // The third and fourth lambdas run at the start and at the end, bracketing the request
            // with the loading indicator.
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 提交身份证信息。原地址不详：按 DriverCardViewMoudel.upLoadDriverInfo 的
     * /app/sysUser/updateDriverLicenseInfo 命名为 /app/sysUser/updateIdCardInfo
     */
    fun upLoadUserInfo(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<UploadUserInfoMoudel>
    ) {
        rxLifeScope.launch({
            // postJson sends the entries of map together as one JSON body.
            val moudel = RxHttp.postJson("https://api.example//app/sysUser/updateIdCardInfo").addAll(map).await<UploadUserInfoMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
