/*
 * Posts the caller's map as JSON to the whole-tracking endpoint and parses the reply into
 * AllTrackMoudel. A loading dialog is shown while the request runs. A "200" code goes to
 * callBackImp.onSuccess, and any other code or thrown error only shows a toast.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.find.moudel.AllTrackMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class AllTrackViewMoudel : BaseViewModel() {
    fun getAllTrack(map: Map<String, String>, callBackImp: AndCallBackImp<AllTrackMoudel>) {
        rxLifeScope.launch({
            val response = RxHttp.postJson("https://api.example//app/yundaoShipperVip/wholetracking")
                .addAll(map)
                .await<AllTrackMoudel>()
            // A non-"200" response never reaches the callback, so callers must not wait on it for
            // error handling.
            when (response.code) {
                "200" -> {
                    callBackImp.onSuccess(response)
                }
                else -> showToastUI(response.msg)
            }
        }, { e ->
            val errorCode = e.code
            val errorMsg = e.msg
            showToastUI(errorMsg)
        }, {
            showLoadingUI("数据加载中...", true)
        }) {
            // Hides the dialog after either outcome, closing what the start block opened.
            hideLoadingUI()
        }
    }
}
