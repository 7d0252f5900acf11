/*
 * Runs three JSON POST requests about unloading appointments in coroutines tied to this view
 * model's lifecycle. Each method sends the given map as the JSON body, waits for the parsed
 * response, and calls the callback's onSuccess only when the response code string is exactly
 * "200". Every call shows a loading indicator when it starts and hides it when it ends. A thrown
 * request or parsing error becomes a toast of its message.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SealdetailMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class UnloadDetailViewMoudel : BaseViewModel() {
    fun getUnLoadingList(map : Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val list= RxHttp.postJson("http://api.example//app/appointmentunloading/getAppointmentList")
                .addAll(map).await<EmptyDataMoudel>()
            // On any code other than "200", the user only sees a toast and the callback is never
            // called.
            when(list.code) {
                "200" -> {callBackImp.onSuccess(list) }
                else->{showToastUI(list.msg)}
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            // Runs after success or failure, so the loading indicator does not stay on screen.
            hideLoadingUI()
        })
    }


    /**
     * Same flow as getUnLoadingList, but the caller supplies the endpoint, and a non-"200"
     * response goes to onError.
     */
    fun getCodeInfo(map : Map<String, String>,url:String,callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val list= RxHttp.postJson(url)
                .addAll(map).await<EmptyDataMoudel>()
            when(list.code) {
                "200" -> {callBackImp.onSuccess(list) }
                else->{callBackImp.onError(list)}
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

    /**
     * Parses the response as SealdetailMoudel, not EmptyDataMoudel.
     */
    fun getSealInfo(map : Map<String, String>,callBackImp: AndCallBackImp<SealdetailMoudel>) {
        rxLifeScope.launch({
            val list= RxHttp.postJson("http://api.example//app/appointmentunloading/getSealInfo")
                .addAll(map).await<SealdetailMoudel>()
            when(list.code) {
                "200" -> {callBackImp.onSuccess(list) }
                else->{callBackImp.onError(list)}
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
