/*
 * Sends six POST requests to a backend, each in a coroutine on rxLifeScope, and reports results
 * through an AndCallBackImp. Every method follows the same path: the loading dialog appears on
 * start, the caller's map is sent as the request fields and the reply is awaited as a typed model,
 * and the dialog is hidden when the coroutine ends. A reply whose code string is exactly "200"
 * goes to onSuccess. Any other code is either shown as a toast or passed to onError, depending on
 * the method. Thrown errors never reach the callback and only produce a toast.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.PaicheFragmentMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import java.io.File
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class PaicheFragmentViewMoudel : BaseViewModel() {

    //上传图片
    fun saveFile(map: Map<String, String>, filePath: String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        // The four lambdas are, in order: the request body, the error handler, the start action
        // and the finally action.
        rxLifeScope.launch({
            // This is a multipart form: the file goes under the part name "file" and each map
            // entry becomes a plain form field.
            val response = RxHttp.postForm("http://203.0.113.1:9096//manager/file/uploadPic")
                .addFile("file",File(filePath))
                .addAll(map)
                .await<EmptyDataMoudel>()
            val code =response.code
            // The code is compared as a string. For example, "500" shows response.msg as a toast
            // and skips the callback, so the caller only ever hears about success.
            if (code!= "200") {
                showToastUI(response.msg)
            } else {
                callBackImp.onSuccess(response)
            }
        }, {
            // This runs when the request or parsing throws. Only msg is shown, and the callback is
            // not invoked.
            val code =it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            // The start action runs before the request is sent.
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //请求数据
    fun loadData(map : Map<String, String>,callBackImp: AndCallBackImp<PaicheFragmentMoudel>) {
        rxLifeScope.launch({
            // Each map entry becomes a field of the JSON body.
            val response = RxHttp.postJson("http://203.0.113.1:9096//task/waybill/appDriverReceive")
                .addAll(map)
                .await<PaicheFragmentMoudel>()
            val code =response.code
            if (code!= "200") {
                showToastUI(response.msg)
            } else {
                callBackImp.onSuccess(response)
            }
        }, {
            val code =it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //更新货运单状态
    fun updateWaybillStatus(map: Map<String, String>,callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val response = RxHttp.postJson("http://203.0.113.1:9096//task/waybill/updateWaybillStatus")
                .addAll(map)
                .await<EmptyDataMoudel>()
            val code =response.code
            if (code!= "200") {
                // Here a non-"200" reply is handed to onError with the full response and no toast,
                // so the caller decides how to report it.
                callBackImp.onError(response)
            } else {
                callBackImp.onSuccess(response)
            }
        }, {
            val code =it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //查询金额
    fun queryMoney(map: Map<String, String>,callBackImp: AndCallBackImp<MoneyInfoMoudel>) {
        rxLifeScope.launch({
            // This method is handled like updateWaybillStatus, but its reply is parsed as
            // MoneyInfoMoudel.
            val response = RxHttp.postJson("http://api.example//app/ymbMoneyinfo/queryMoney")
                .addAll(map)
                .await<MoneyInfoMoudel>()
            val code =response.code
            if (code!= "200") {
                callBackImp.onError(response)
            } else {
                callBackImp.onSuccess(response)
            }
        }, {
            val code =it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //查询价格
    fun queryPrice(map: Map<String, String>,callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val response = RxHttp.postJson("http://api.example//app/ymbMoneyinfo/queryPrice")
                .addAll(map)
                .await<EmptyDataMoudel>()
            val code =response.code
            if (code!= "200") {
                callBackImp.onError(response)
            } else {
                callBackImp.onSuccess(response)
            }
        }, {
            val code =it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * This method also forwards non-"200" replies to onError rather than showing a toast.
     */
    fun charging(map: Map<String, String>,callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val response = RxHttp.postJson("http://api.example//app/ymbMoneyinfo/charging")
                .addAll(map)
                .await<EmptyDataMoudel>()
            val code =response.code
            if (code!= "200") {
                callBackImp.onError(response)
            } else {
                callBackImp.onSuccess(response)
            }
        }, {
            val code =it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            // Because this is the finally action, the dialog is dismissed after success, error or
            // cancellation alike.
            hideLoadingUI()
        })
    }

}
