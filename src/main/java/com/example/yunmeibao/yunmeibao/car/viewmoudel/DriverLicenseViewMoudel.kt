/*
 * Uploads an image file together with form fields to an image-recognition endpoint and returns the
 * parsed LicenseMoudel through a callback. A reply with a code other than "200" goes to
 * callBackImp.onError with that data, not to a toast. Thrown errors still only show a toast.
 */
package com.example.yunmeibao.yunmeibao.car.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.car.moudel.LicenseMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import java.io.File
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class DriverLicenseViewMoudel :BaseViewModel() {
    /**
     * filePath becomes the "image" file part. The indicator shown in before is hidden in finally
     * on success, non-"200" and thrown failure alike.
     */
    fun uploadImage(map:Map<String,String>, filePath:String, callBackImp: AndCallBackImp<LicenseMoudel>){
        rxLifeScope.launch(
            block = {
                val file = File(filePath);
                val data = RxHttp.postForm("http://api.example//app/sysUser/imageRecognition")
                    .addFile("image",file)
                    .addAll(map)
                    .await<LicenseMoudel>();
                if (data.code!="200")
                   callBackImp.onError(data)
                else callBackImp.onSuccess(data);
            },
            error = {
                val errMessage = it.msg;
                val errorCode = it.code;
                showToastUI(errMessage)
            },
            before = {//网络请求开始
                showLoadingUI("数据加载中...",true)
            },
            finally = {//网络请求结束
                hideLoadingUI()
            }
        )
    }
}
