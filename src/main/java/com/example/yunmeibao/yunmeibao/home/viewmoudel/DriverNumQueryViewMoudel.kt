/*
 * Posts the caller's string map as JSON to one of three endpoints and hands the parsed reply to an
 * AndCallBackImp. Each method runs in rxLifeScope, which shows a loading dialog first and hides it
 * at the end. A reply counts as success only when its code is "200". On any other code, the first
 * two methods show the server message as a toast, and getInquire hands the reply to the callback
 * instead.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SubscribeHistoryMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SurplusInfoMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class DriverNumQueryViewMoudel : BaseViewModel() {

    //查询订阅历史
    fun querySubscribe(map: Map<String, String>,callBackImp: AndCallBackImp<SubscribeHistoryMoudel>) {
        // The four lambdas are, in order, the request body, the failure handler, a start hook that
        // shows the loading dialog and a final hook that hides it. So the dialog closes after both
        // success and failure.
        rxLifeScope.launch({
            var moudel =
                RxHttp.postJson("https://api.freight.example//app/ymbTrain/inquireHistory")
                    .addAll(map)
                    .await<SubscribeHistoryMoudel>()

            // Any code other than the exact string "200" counts as failure. In that case the
            // callback is not called at all, and the user sees only the server message.
            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, {
            // Network and parsing failures end here with only a toast. The callback receives
            // neither success nor error.
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //查询剩余
    fun getSurplus(map: Map<String, String>,callBackImp: AndCallBackImp<SurplusInfoMoudel>) {
        rxLifeScope.launch({
            var moudel =
                RxHttp.postJson("https://api.freight.example//app/yundaoActivityCard/getSurplusInfo")
                    .addAll(map)
                    .await<SurplusInfoMoudel>()

            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //查询
    fun getInquire(map: Map<String, String>,callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            var moudel =
                RxHttp.postJson("https://api.freight.example//app/ymbTrain/inquire")
                    .addAll(map)
                    .await<EmptyDataMoudel>()

            // Unlike the other two queries, a reply with a code other than "200" goes to onError,
            // so the caller decides how to present it.
            if (moudel.code != "200") {
                callBackImp.onError(moudel)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

}
