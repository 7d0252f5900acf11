/*
 * Posts the caller's string map as JSON to one of two forecast endpoints and parses the reply into
 * the matching model. Each request runs in a lifecycle-bound coroutine that shows a loading
 * indicator first and hides it afterwards. Only a reply coded "200" reaches the callback; other
 * codes and thrown errors become toasts.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.home.moudel.ChooseGoodsMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class ChooseMineForecastModelView :BaseViewModel() {

    fun getForecastMine(map: Map<String, String>,callBackImp: AndCallBackImp<MineAllModel>){

        // The lambdas are, in order, request body, error handler, start hook and final hook, so
        // the indicator is hidden after both success and failure.
        rxLifeScope.launch({
            val result = RxHttp.postJson("http://yundao.example//app/forecastserviceApi/getForecastMine")
                .addAll(map)
                .await<MineAllModel>()
            // The code is a string, so any other value, including a missing one, skips onSuccess
            // entirely.
            if (result.code != "200") {
                showToastUI(result.msg)
            }else{
                callBackImp.onSuccess(result)
            }
        }, { error ->
            showToastUI(error.msg)

        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        }

        )
    }

    // 获取预测商品
    fun loadingProductList(map: Map<String, String>,callBackImp: AndCallBackImp<ChooseGoodsMoudel>){

        rxLifeScope.launch({
            val result = RxHttp.postJson("http://yundao.example//app/forecastserviceApi/loadingProductList")
                .addAll(map)
                .await<ChooseGoodsMoudel>()
            if (result.code != "200") {
                showToastUI(result.msg)
            }else{
                callBackImp.onSuccess(result)
            }
        }, { error ->
            showToastUI(error.msg)

        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        }

        )
    }
}
