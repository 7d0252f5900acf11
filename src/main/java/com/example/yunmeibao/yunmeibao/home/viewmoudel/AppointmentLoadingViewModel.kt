/*
 * Wraps the loading and unloading appointment requests as view-model calls, each starting a
 * coroutine tied to the view model's lifecycle that shows a loading dialog first and hides it at
 * the end. Three methods send the request here and parse the reply themselves. They pass the reply
 * to the callback only when its code is the string "200", and otherwise toast its message. The
 * other methods hand the map and callback to a separate closure object, invoked with the coroutine
 * scope. A thrown error skips the callback and only toasts its message.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.EpidemicMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ForecastAdressListMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.QrCodeMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import java.io.File
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class AppointmentLoadingViewModel :BaseViewModel(){
    //保存车辆轴型 -- 装/卸货
    fun saveCarAxle(map: MutableMap<String, String>,callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // Unlike the other closure calls, the map is copied first with toMutableMap, so later
            // edits to the caller's map do not reach this request.
            AppointmentLoadingViewModelSaveCarAxleClosure(map.toMutableMap(), callBackImp).invoke(this)
        }, {
            // Failure path for any thrown error: only the message is shown as a toast and the
            // callback is never reached.
            val code= it.code
            val msg= it.msg
            showToastUI(msg)
        },{
            // Runs before the request block; the dialog stays up until the last block hides it, on
            // success and on failure alike.
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    //提前预报车辆列表
    fun loadCarList(map: MutableMap<String, String>, callBackImp: AndCallBackImp<AppointmentCarMoudel>) {
        rxLifeScope.launch({
            // addAll puts every map entry into the JSON body, and await parses the reply straight
            // into AppointmentCarMoudel.
            val moudel = RxHttp.postJson("http://app-server.example//app/appointmentunloading/getPlatenumList")
                .addAll(map)
                .await<AppointmentCarMoudel>()
            // The code is compared as a string: a reply whose code is "500", for example, only
            // toasts its msg and the callback is skipped.
            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, {
            val code= it.code
            val msg= it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...",true)
        }, {
            hideLoadingUI()
        })
    }

    //提前预约获取地址列表
    fun getForecastAdressList(map: MutableMap<String, String>, callBackImp: AndCallBackImp<ForecastAdressListMoudel>) {
        rxLifeScope.launch({
            // Same post, check and callback sequence as the car list, but the reply is parsed as
            // ForecastAdressListMoudel.
            val moudel = RxHttp.postJson("http://app-server.example//app/appointmentLoading/getForecastAdressList")
                .addAll(map)
                .await<ForecastAdressListMoudel>()
            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, {
            val code= it.code
            val msg= it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...",true)
        }, {
            hideLoadingUI()
        })
    }

    //查询装货预约该车辆是否已经预约
    fun checkHasPlateNum(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // The caller's own map is passed, not a copy, so the closure sees the same map object.
            AppointmentLoadingViewModelCheckHasPlateNumClosure(map, callBackImp).invoke(this)
        }, {
            val code= it.code
            val msg= it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    // 检查车牌规则
    fun checkPlateNumRule(map:MutableMap<String,String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // Error, start and finish handling match checkHasPlateNum; only the closure differs.
            AppointmentLoadingViewModelCheckPlateNumRuleClosure(map, callBackImp).invoke(this)
        }, {
            val code= it.code
            val msg= it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    fun checkTones(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // Follows the same closure pattern, with the coroutine scope passed in through
            // invoke(this).
            AppointmentLoadingViewModelCheckTonesClosure(map, callBackImp).invoke(this)
        }, {
            val code= it.code
            val msg= it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    // 上传图片
    fun uploadImage(filePath: String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // Sends the file at filePath as a multipart form field named image; no map parameters
            // go with it.
            val moudel = RxHttp.postForm("http://app-server.example//app/pic/uploadPic")
                .addFile("image", File(filePath))
                .await<EmptyDataMoudel>()
            // A reply whose code is not "200" only toasts its message, so the callback fires only
            // on a "200" reply.
            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, {
            val code= it.code
            val msg= it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })

    }

    // 二维码信息查询
    fun qrCodeInfo(map: MutableMap<String, String>, callBackImp: AndCallBackImp<QrCodeMoudel>) {
        rxLifeScope.launch({
            // The closure is typed with QrCodeMoudel, so the callback receives that model rather
            // than an empty one.
            AppointmentLoadingViewModelQrCodeInfoClosure(map, callBackImp).invoke(this)
        }, {
            val code= it.code
            val msg= it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    // 查询装货等待点该车辆是否有传染病疑似病例隔离返回
    fun checkHasEpidemic(map:MutableMap<String,String>, callBackImp: AndCallBackImp<EpidemicMoudel>) {
        rxLifeScope.launch({
            // The closure receives the callback typed with EpidemicMoudel; the dialog and toast
            // handling is the same as in the other methods.
            AppointmentLoadingViewModelCheckHasEpidemicClosure(map, callBackImp).invoke(this)
        }, {
            val code= it.code
            val msg= it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

}
