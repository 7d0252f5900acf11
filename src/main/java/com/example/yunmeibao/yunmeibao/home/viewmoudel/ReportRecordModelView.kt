/*
 * Loads the emission report list for a screen through a BaseViewModel. The request runs in
 * rxLifeScope, which ties it to the owner's lifecycle. The loading indicator is shown before the
 * request and hidden afterwards.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.home.moudel.ReportRecordModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class ReportRecordModelView : BaseViewModel() {

    fun emissionReportedList(map: Map<String, String>, callBackImp: AndCallBackImp<ReportRecordModel>) {
        // The four lambdas are, in order, the request body, the error handler, the start hook and
        // the finally hook.
        rxLifeScope.launch({
            val emissionReportedList = RxHttp.postJson("http://app-server.example//app/yundaoEmissionReported/emissionReportedList").addAll(map).await<ReportRecordModel>()
            // Only a code of "200" reaches the callback; any other code shows the server's msg as
            // a toast instead.
            if(emissionReportedList.code=="200"){
                callBackImp.onSuccess(emissionReportedList)
            }else{
                showToastUI(emissionReportedList.msg)
            }

        }, {
            it.code
            // Thrown network or parse errors end up here and are shown as a toast; the callback is
            // not notified.
            showToastUI(it.msg)
        }, {
            // The start hook runs before the request begins, so the loading dialog is up while the
            // request is in flight.
            showLoadingUI("数据加载中...", true)
        }, {
            // The finally hook runs on success and on failure alike, so the dialog never stays
            // open.
            hideLoadingUI()
        })
    }
}
