/*
 * Wraps queue-related HTTP calls: XH and ZH queue lists, their details, call-number lookups, and
 * two POST actions. Each public method launches a lifecycle-bound coroutine through rxLifeScope,
 * which shows a loading indicator, runs the request and then hides the indicator. The six GET
 * methods build the request, add the caller's map, await the parsed model, and either toast the
 * server message or pass the model to the callback. The two POST actions run a private suspend
 * block, and their callback also receives non-"200" replies through onError.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.QueueCallNumMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.QueueDetailXHMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.QueueDetailZHMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.QueueMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.QueueZHMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import com.tencent.mmkv.MMKV

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Holds no state of its own; the list and POST requests read the user id from the default MMKV
 * instance at call time, so a newly stored value is used by the next call.
 */
class QueueViewMoudel:BaseViewModel() {

    //获取排队列表
    fun getQueueXH(map: Map<String,String>,callBackImp: AndCallBackImp<QueueMoudel>){
        // The four lambdas given to launch are, in order, the request body, the error handler, a
        // start hook run before the body, and a finally hook run after it.
        rxLifeScope.launch({
            var rxhttp=RxHttp.get("http://api.queue-service.example//ymbAppointmentQueue/appointQueue_app?userId="+MMKV.defaultMMKV().getString("user_id",""))
            // The returned builder is dropped, which works because addAll adds the map entries as
            // query parameters to the same rxhttp object awaited below.
            rxhttp
                .addAll(map)
            var moudel=rxhttp.await<QueueMoudel>()
            // code is compared as a string; any value other than "200" shows the server's msg as a
            // toast and the callback is not invoked.
            if (moudel.code != "200") {
                //失败
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        },{
            // Reached when the request throws, for example on a network failure or a body that
            // cannot be parsed into QueueMoudel.
            var code=it.code
            var msg=it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            // Runs after both success and failure, so the indicator shown in the start hook is
            // dismissed either way.
            hideLoadingUI()
        })
    }

    fun getQueueZH(map: Map<String,String>,callBackImp: AndCallBackImp<QueueZHMoudel>){
        rxLifeScope.launch({
            var rxhttp=RxHttp.get("http://api.queue-service.example//ymbAppointmentLoading/getAppointmentLoadingByUserid?userId="+MMKV.defaultMMKV().getString("user_id",""))
            rxhttp
                .addAll(map)
            var moudel=rxhttp.await<QueueZHMoudel>()
            if (moudel.code != "200") {
                //失败
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        },{
            var code=it.code
            var msg=it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }

    fun getQueueXHdetail(map: Map<String,String>,callBackImp: AndCallBackImp<QueueDetailXHMoudel>,recordId:String){
        rxLifeScope.launch({
            // recordId is appended as a path segment, so the caller's map only adds extra query
            // fields.
            var rxhttp=RxHttp.get("http://api.queue-service.example//ymbAppointmentQueue/appointQueueDetails_app/"+recordId)
            rxhttp
                .addAll(map)
            var moudel=rxhttp.await<QueueDetailXHMoudel>()
            if (moudel.code != "200") {
                //失败
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        },{
            var code=it.code
            var msg=it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }

    fun getQueueZHdetail(map: Map<String,String>,callBackImp: AndCallBackImp<QueueDetailZHMoudel>,recordId:String){
        rxLifeScope.launch({
            var rxhttp=RxHttp.get("http://api.queue-service.example//ymbAppointmentLoading/getAppointmentLoadingDetailsByUserid/"+recordId)
            rxhttp
                .addAll(map)
            var moudel=rxhttp.await<QueueDetailZHMoudel>()
            if (moudel.code != "200") {
                //失败
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        },{
            var code=it.code
            var msg=it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }

    /**
     * The record id goes into the path and the reply is parsed as QueueCallNumMoudel, the same
     * model type getQueueCallNumZH uses with a different endpoint.
     */
    fun getQueueCallNumXH(map: Map<String,String>,callBackImp: AndCallBackImp<QueueCallNumMoudel>,recordId:String){
        rxLifeScope.launch({
            var rxhttp=RxHttp.get("http://api.queue-service.example//ymbAppointmentQueue/appointQueueCallNumber/"+recordId)
            rxhttp
                .addAll(map)
            var moudel=rxhttp.await<QueueCallNumMoudel>()
            if (moudel.code != "200") {
                //失败
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        },{
            var code=it.code
            var msg=it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }

    fun getQueueCallNumZH(map: Map<String,String>,callBackImp: AndCallBackImp<QueueCallNumMoudel>,recordId:String){
        rxLifeScope.launch({
            var rxhttp=RxHttp.get("http://api.queue-service.example//ymbAppointmentLoading/appointLoadingQueueCallNumber/"+recordId)
            rxhttp
                .addAll(map)
            var moudel=rxhttp.await<QueueCallNumMoudel>()
            if (moudel.code != "200") {
                //失败
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        },{
            var code=it.code
            var msg=it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }

    //签到
    private suspend fun checkInDetailBlock(map: Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        // The base URL comes from MMKV under define.URL with the fixed host as fallback, then
        // define.QUEUE_SIGN_IN and the stored user id are concatenated onto it; for postJson,
        // addAll puts the map entries into the JSON body.
        var modelBase=RxHttp.postJson(MMKV.defaultMMKV().getString(define.URL,"http://api.queue-service.example")+define.QUEUE_SIGN_IN+MMKV.defaultMMKV().getString(define.USER_ID,""))
            .addAll(map)
            .await<EmptyDataMoudel>()
        // Unlike the GET methods, a non-"200" reply goes to the caller's onError with the whole
        // model, and no toast is shown.
        if (modelBase.code != "200") {
            //失败
            callBackImp.onError(modelBase)
        } else {
            callBackImp.onSuccess(modelBase)
        }
    }

    /**
     * checkInDetailBlock runs inside the launched coroutine, so its exceptions reach the error
     * lambda while non-"200" replies go to the callback.
     */
    fun checkInDetail(map: Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            checkInDetailBlock(map,callBackImp)
        },{
            var code=it.code
            var msg=it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }

    private suspend fun hiddenNavBlock(map: Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        var modelBase=RxHttp.postJson(MMKV.defaultMMKV().getString(define.URL,"http://api.queue-service.example")+define.QUEUE_DETAIL_HIDDEN+MMKV.defaultMMKV().getString(define.USER_ID,""))
            .addAll(map)
            .await<EmptyDataMoudel>()
        if (modelBase.code != "200") {
            //失败
            callBackImp.onError(modelBase)
        } else {
            callBackImp.onSuccess(modelBase)
        }
    }

    /**
     * Same shape as checkInDetail but posts to define.QUEUE_DETAIL_HIDDEN; exceptions surface to
     * the user only as a toast.
     */
    fun hiddenNav(map: Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            hiddenNavBlock(map,callBackImp)
        },{
            var code=it.code
            var msg=it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }

}
