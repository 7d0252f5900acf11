/*
 * Sends the home screen's loading, pound and image requests and hands successful replies to the
 * caller. Each method follows one shape: rxLifeScope.launch runs an RxHttp POST, parses the reply
 * into a model, and passes it to the callback's onSuccess only when its code is the string "200";
 * any other code, and any thrown error, only shows a toast with the message. The third lambda
 * shows a loading dialog before the request and the fourth hides it when the request ends. The
 * methods keep no state of their own beyond the base class's UI helpers.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CreatePoundMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.LoadPoundDetailMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.LoadingMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import java.io.File

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Every method takes a map whose entries become the request fields, and a callback that only ever
 * hears of success.
 */
class FragmentLoadAllMoudeView:BaseViewModel() {

    //获取装货列表
    fun getUnLoadingList(map: MutableMap<String, String>, callBackImp: AndCallBackImp<LoadingMoudel>) {
        // Failures in sending the request or in parsing the reply go to the second lambda instead,
        // so the callback is never reached and the user only sees a toast.
        rxLifeScope.launch({
            RxHttp.postJson("http://api.example//app/appointmentLoading/loadingList")
                .addAll(map)
                .await<LoadingMoudel>()
                .let {
                    // The check is on the code as a string: a reply with code "200" goes to
                    // onSuccess, while one with code "500" and msg "busy" falls to the else
                    // branch, shows "busy" and leaves the callback uncalled.
                    when(it.code) {
                        "200" -> callBackImp.onSuccess(it)
                        else -> showToastUI(it.msg)
                    }
                }
        }, {
            it.code
            it.msg.let { msg ->
                showToastUI(msg)
            }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //取消未装货磅单
    fun cancelPound(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // This cancel call posts to an appointmentunloading path, while most other fixed
            // endpoints here use appointmentLoading.
            RxHttp.postJson("http://api.example//app/appointmentunloading/cancleAppointment")
                .addAll(map)
                .await<EmptyDataMoudel>()
                .let {
                    when(it.code) {
                        "200" -> callBackImp.onSuccess(it)
                        else -> showToastUI(it.msg)
                    }
                }
        }, {
            it.code
            it.msg.let { msg ->
                showToastUI(msg)
            }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //生成磅单
    fun createPound(map: MutableMap<String, String>, url:String,callBackImp: AndCallBackImp<CreatePoundMoudel>) {
        rxLifeScope.launch({
            // The caller supplies the whole endpoint address; only the reply model,
            // CreatePoundMoudel, is fixed here.
            RxHttp.postJson(url)
                .addAll(map)
                .await<CreatePoundMoudel>()
                .let {
                    when(it.code) {
                        "200" -> callBackImp.onSuccess(it)
                        else -> showToastUI(it.msg)
                    }
                }
        }, {
            it.code
            it.msg.let { msg ->
                showToastUI(msg)
            }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun getCodeInfo(map: MutableMap<String, String>, url:String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // As in createPound, the endpoint comes from the caller, and the reply is read as
            // EmptyDataMoudel.
            RxHttp.postJson(url)
                .addAll(map)
                .await<EmptyDataMoudel>()
                .let {
                    when(it.code) {
                        "200" -> callBackImp.onSuccess(it)
                        else -> showToastUI(it.msg)
                    }
                }
        }, {
            it.code
            it.msg.let { msg ->
                showToastUI(msg)
            }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //上传图片
    fun uploadImage(map: MutableMap<String, String>,filePath:String,callBackImp : AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // This is sent as a multipart form rather than JSON: the file travels under the part
            // name "image" and the map entries follow as plain form fields.
            RxHttp.postForm("http://api.example//app/pic/uploadPic")
                .addFile("image",File(filePath))
                .addAll(map)
                .await<EmptyDataMoudel>()
                .let {
                    when(it.code) {
                        "200" -> callBackImp.onSuccess(it)
                        else -> showToastUI(it.msg)
                    }
                }
        }, {
            it.code
            it.msg.let { msg ->
                showToastUI(msg)
            }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //上传磅单
    fun uploadPound(map: MutableMap<String, String>, callBackImp : AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // Unlike uploadImage, this sends only a JSON body built from the map, with no file
            // part attached.
            RxHttp.postJson("http://api.example//app/appointmentLoading/uploadXiePic").addAll(map).await<EmptyDataMoudel>().let {
                when(it.code) {
                    "200" -> callBackImp.onSuccess(it)
                    else -> showToastUI(it.msg)
                }
            }
        }, {
            it.code
            it.msg.let { msg ->
                showToastUI(msg)
            }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //取消预约装车信息
    fun cancleAppointmentLoading(map: MutableMap<String, String>,callBackImp : AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            RxHttp.postJson("http://api.example//app/appointmentLoading/cancleAppointmentLoading").addAll(map).await<EmptyDataMoudel>().let {
                when(it.code) {
                    "200" -> callBackImp.onSuccess(it)
                    else -> showToastUI(it.msg)
                }
            }
        }, {
            it.code
            it.msg.let { msg ->
                showToastUI(msg)
            }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //获取装货详情
    fun getLoadPoundInfo(map: MutableMap<String, String>,callBackImp : AndCallBackImp<LoadPoundDetailMoudel>) {
        rxLifeScope.launch({
            // The reply is parsed into LoadPoundDetailMoudel, and a screen waiting for these
            // details gets nothing back on a non-"200" code or an error beyond the toast.
            RxHttp.postJson("http://api.example//app/appointmentLoading/getPound").addAll(map).await<LoadPoundDetailMoudel>().let {
                when(it.code) {
                    "200" -> callBackImp.onSuccess(it)
                    else -> showToastUI(it.msg)
                }
            }
        }, {
            it.code
            it.msg.let { msg ->
                showToastUI(msg)
            }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
