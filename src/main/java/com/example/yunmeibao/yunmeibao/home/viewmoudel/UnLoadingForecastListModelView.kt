/*
 * Posts the given map as a JSON body, awaits the reply as an UnLoadingForecastModel, and passes it
 * to the callback only when its code is "200". Any other code, and any request failure, shows a
 * toast instead, and a loading indicator is shown around the whole request.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.home.moudel.UnLoadingForecastModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 卸货预测列表 ViewModel
 */
class UnLoadingForecastListModelView : BaseViewModel(){
    fun getSupplyNoticeList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<UnLoadingForecastModel>
    ) {
        rxLifeScope.launch({
            val model = RxHttp.postJson("http://api.example//ymbSupplynotice/getSupplyNoticeList")
                .addAll(map)
                .await<UnLoadingForecastModel>()
            // The callback is never called for a non-200 reply, so the caller gets no signal
            // beyond the toast.
            when (model.code) {
                "200" -> callBackImp.onSuccess(model)
                else -> showToastUI(model.msg)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            // Runs before the request starts, and hideLoadingUI in the last block runs after
            // success or failure alike.
            showLoadingUI("\u6570\u636e\u52a0\u8f7d\u4e2d...", true)
        }, {
            hideLoadingUI()
        })
    }
}
