/*
 * Sends each request as an RxHttp POST inside rxLifeScope, and passes the parsed model to the
 * caller's AndCallBackImp only when the response status is exactly the string "200". Every method
 * repeats one pattern built from four lambdas. The start lambda shows a loading message, and the
 * main block fills the request body from the caller's map. The error lambda toasts whatever was
 * thrown, and the finally lambda hides the loading UI. A non-200 reply never reaches the callback;
 * its server message is toasted instead.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ApplyEntryMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CreatePoundMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CurrentAppointMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.UnLoadingMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Holds no fields of its own, and each call launches its own coroutine, so two calls made together
 * run side by side.
 */
class FragmentAllMoudeView : BaseViewModel() {

    /**
     * Posts the map as one JSON object whose properties are the map's entries, for example
     * {"page":"1"} for a single page entry, and parses the reply as UnLoadingMoudel.
     */
    fun getUnLoadingList(map: MutableMap<String,String>, callBackImp: AndCallBackImp<UnLoadingMoudel>) {
        rxLifeScope.launch({
            val listRestlt = RxHttp.postJson("http://api.example//app/appointmentunloading/getAppointmentList")
                    .addAll(map)
                    .await<UnLoadingMoudel>()
            // The status is compared as text, so any other value, including a missing code, goes
            // to the toast branch.
            if (listRestlt.code == "200") {
                callBackImp.onSuccess(listRestlt)
            } else {
                showToastUI(listRestlt.msg)
            }
        }, {
            // Runs when sending or parsing throws. Network and parse failures end here, not in the
            // callback, and code and msg are read through the imported Throwable extensions.
            val code = it.code
            showToastUI(it.msg)
        }, {
            // Runs before the request. The hide call in the next lambda runs after both success
            // and failure.
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }


    /**
     * Same flow as getUnLoadingList. The caller only needs to know it succeeded, so the reply is
     * parsed as EmptyDataMoudel.
     */
    fun cancelPound(map: MutableMap<String,String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val listRestlt = RxHttp.postJson("http://api.example//app/appointmentunloading/cancleAppointment")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
            if (listRestlt.code == "200") {
                callBackImp.onSuccess(listRestlt)
            } else {
                showToastUI(listRestlt.msg)
            }
        }, {
            val code = it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }


    /**
     * The caller supplies the endpoint, so the same method can post to whichever creation path the
     * screen picks.
     */
    fun createPound(map: MutableMap<String,String>, url: String,callBackImp: AndCallBackImp<CreatePoundMoudel>) {
        rxLifeScope.launch({
            val listRestlt = RxHttp.postJson( url)
                    .addAll(map)
                    .await<CreatePoundMoudel>()
            if (listRestlt.code == "200") {
                callBackImp.onSuccess(listRestlt)
            } else {
                showToastUI(listRestlt.msg)
            }
        }, {
            val code = it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * The only method using postForm: each map entry is sent as a form field rather than as a JSON
     * property.
     */
    fun getCodeInfo(map: MutableMap<String,String>, url: String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val listRestlt = RxHttp.postForm( url)
                    .addAll(map)
                    .await<EmptyDataMoudel>()
            if (listRestlt.code == "200") {
                callBackImp.onSuccess(listRestlt)
            } else {
                showToastUI(listRestlt.msg)
            }
        }, {
            val code = it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
    /**
     * Posts the map as JSON to the apply-send path and reports success with an EmptyDataMoudel.
     */
    fun applySend(map: MutableMap<String,String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val listRestlt = RxHttp.postJson("http://api.example//app/wxApplySendReocrd/applySend")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
            if (listRestlt.code == "200") {
                callBackImp.onSuccess(listRestlt)
            } else {
                showToastUI(listRestlt.msg)
            }
        }, {
            val code = it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * Same JSON pattern, with the reply parsed as CurrentAppointMoudel.
     */
    fun currentAppointment(map: MutableMap<String,String>, callBackImp: AndCallBackImp<CurrentAppointMoudel>) {
        rxLifeScope.launch({
            val listRestlt = RxHttp.postJson("http://api.example//app/appointmentunloading/currentAppointment")
                    .addAll(map)
                    .await<CurrentAppointMoudel>()
            if (listRestlt.code == "200") {
                callBackImp.onSuccess(listRestlt)
            } else {
                showToastUI(listRestlt.msg)
            }
        }, {
            val code = it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun applyEntryFactory(map: MutableMap<String,String>, callBackImp: AndCallBackImp<ApplyEntryMoudel>,ip:String) {
        rxLifeScope.launch({
            val listRestlt =     RxHttp.postJson(ip)
                    .addAll(map)
                    .await<ApplyEntryMoudel>()
            // Success here is decided by errorCode, not code. The failure toast still shows msg.
            if (listRestlt.errorCode == "200") {
                callBackImp.onSuccess(listRestlt)
            } else {
                showToastUI(listRestlt.msg)
            }
        }, {
            val code = it.code
            showToastUI(it.msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }

    /**
     * The URL is built at call time by appending YUNMEIBAO_ERRORTSEAL to RetrofitClient.BASE_URL.
     */
    fun errorSealReporting(map: MutableMap<String,String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val listRestlt =     RxHttp.postJson(RetrofitClient.BASE_URL+YUNMEIBAO_ERRORTSEAL)
                    .addAll(map)
                    .await<EmptyDataMoudel>()
            if (listRestlt.code == "200") {
                callBackImp.onSuccess(listRestlt)
            } else {
                showToastUI(listRestlt.msg)
            }
        }, {
            val code = it.code
            showToastUI(it.msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }



}
