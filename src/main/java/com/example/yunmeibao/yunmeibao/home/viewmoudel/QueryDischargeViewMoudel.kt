/*
 * Sends four POST requests through RxHttp, each in its own rxLifeScope coroutine that shows a
 * loading indicator before the request and hides it afterwards. Each request awaits the parsed
 * reply model and treats a code of "200" as success, handing the model to the caller's
 * AndCallBackImp. Only the emission-standard lookup passes non-200 replies to onError; the other
 * three just toast the server message. Thrown failures are toasted with their message.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UploadImgModel
import com.example.yunmeibao.yunmeibao.home.moudel.FindCarNumModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import java.io.File

class QueryDischargeViewMoudel : BaseViewModel() {
    /**
     * 获取车辆排放标准
     */

    fun getVehicleEmissionStandard(map: Map<String, String>, callBackImp: AndCallBackImp<FindCarNumModel>) {
        // The third lambda runs before the request to show the loader, and the fourth hides it
        // again.
        rxLifeScope.launch({
            val c: FindCarNumModel =
                RxHttp.postJson("http://api.example//app/ymwEnvironmentalProtection/getVehicleEmissionStandard").addAll(map).await()
            // The code is compared as a string, so only the exact text "200" counts as success;
            // any other value, such as "500", is passed to onError with the same model.
            if (c.code == "200") {
                callBackImp.onSuccess(c)
            } else {
                callBackImp.onError(c)
            }
        }, { throwable ->
            val code = throwable.code
            val msg = throwable.msg
            // A thrown failure ends here, and the callback gets neither onSuccess nor onError.
            showToastUI(msg)
        }, { // 开始
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     *
     * 上传图片
     * */
    fun uploadImg(map: Map<String, String>, filePath: String, callBackImp: AndCallBackImp<UploadImgModel>) {
        rxLifeScope.launch({
            // The file goes into the multipart field "image", and each map entry becomes an extra
            // form field.
            val c: UploadImgModel = RxHttp.postForm("http://api.example//app/pic/uploadPic").addFile("image", File(filePath)).addAll(map).await()
            if (c.code == "200") {
                callBackImp.onSuccess(c)
            } else {
                // A non-200 reply is only toasted, so the callback is never told.
                showToastUI(c.msg)
            }
        }, { throwable ->
            val code = throwable.code
            val msg = throwable.msg
            showToastUI(msg)
        }, { // 开始
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 保存车辆排放信息
     */

    fun saveEmissionReported(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val c: EmptyDataMoudel = RxHttp.postJson("http://api.example//app/emissionReported/saveEmissionReported").addAll(map).await()
            if (c.code == "200") {
                callBackImp.onSuccess(c)
            } else {
                showToastUI(c.msg)
            }

        }, { throwable ->
            val code = throwable.code
            val msg = throwable.msg
            showToastUI(msg)
        }, { // 开始
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 获取排放费用接口
     */
    fun queryMoney(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // The reply is parsed as EmptyDataMoudel, and only its code and msg are read here.
            val c: EmptyDataMoudel = RxHttp.postJson("http://api.example//app/ymbMoneyinfo/getChargingMoney").addAll(map).await()
            if (c.code == "200") {
                callBackImp.onSuccess(c)
            } else {
                showToastUI(c.msg)
            }
        }, { throwable ->
            val code = throwable.code
            val msg = throwable.msg
            showToastUI(msg)
        }, { // 开始
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
