/*
 * Runs the route-deviation request in the view model's lifecycle scope with a loading indicator
 * around it; only a "200" response reaches the callback, and anything else becomes a toast.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.find.moudel.RouteDeviationMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class RouteDeviationViewMoudel : BaseViewModel() {
    fun getRouteDeviation(map: MutableMap<String, String>, callBackImp: AndCallBackImp<RouteDeviationMoudel>) {
        // The four lambdas are, in order, the request body, the error handler, the start hook and
        // the finally hook.
        rxLifeScope.launch({
            val moudel = RxHttp
                .postJson("https://api.example//app/yundaoShipperVip/waringRout")
                .addAll(map)
                .await<RouteDeviationMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        },{
            it.code
            showToastUI(it.msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            // Runs after both success and failure, so the loading indicator is cleared either way.
            hideLoadingUI()
        })
    }
}
