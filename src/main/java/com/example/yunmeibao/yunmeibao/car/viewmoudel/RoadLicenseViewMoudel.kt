/*
 * Uploads the image at filePath together with the map's entries as multipart form fields, then
 * passes the parsed LicenseMoudel to the callback when the server reports success. The request
 * runs in rxLifeScope through four blocks: the request itself, an error handler, a start block
 * that shows a loading dialog and a finally block that hides it.
 */
package com.example.yunmeibao.yunmeibao.car.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.car.moudel.LicenseMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import java.io.File

class RoadLicenseViewMoudel : BaseViewModel() {
    fun uploadImage(map: MutableMap<String, String>, filePath: String, callBackImp: AndCallBackImp<LicenseMoudel>) {
        rxLifeScope.launch({
            //构建请求参数
            val param = RxHttp.postForm("http://api.example//app/sysUser/imageRecognition")
                    .addFile("image", File(filePath))
                    .addAll(map)
                    .await<LicenseMoudel>()//异步
            //请求成功
            when (param.code) {
                "200" -> {
                    // Only a body code of exactly "200" reaches onSuccess; any other code shows
                    // its msg as a toast, and the callback is not called.
                    callBackImp.onSuccess(param)
                }
                else -> {
                    //请求异常
                    showToastUI(param.msg)
                }
            }

        }, {
            //请求异常
            it.code
            // Thrown failures such as network or parsing errors land here, apart from a server
            // reply whose code is not "200".
            showToastUI(it.msg)
        }, {
            //显示加载框
            showLoadingUI("数据加载中...", true)
        }, {
            //关闭加载框
            hideLoadingUI()
        })
    }
}
