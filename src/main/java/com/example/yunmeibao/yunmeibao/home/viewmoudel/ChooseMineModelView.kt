/*
 * Wraps five POST calls in one view model, each launched in rxLifeScope with the caller's map as
 * JSON body. Three requests are built inline, and a "200" code hands the model to the callback.
 * Two pass the request to separate objects built from the map and callback. Every call shares one
 * handler set: show loading before starting, toast the message of a thrown error, hide loading at
 * the end.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ChooseGoodsMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ChooseMineMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class ChooseMineModelView : BaseViewModel() {

    fun getForecastMine(map: MutableMap<String, String>, callBackImp: AndCallBackImp<MineAllModel>) {
        rxLifeScope.launch({
            // The response is parsed by the given SimpleParser-derived object rather than a
            // reified type argument.
            val model = RxHttp.postJson("http://api.example//app/appointmentunloading/getMineList")
                .addAll(map).await(ChooseMineModelViewGetForecastMineInvokeSuspendInlinedAwaitClosure1x1())
            // Codes are compared as strings, so only exactly "200" counts as success.
            when (model.code) {
                "200" -> {
                    callBackImp.onSuccess(model)
                }
                else -> {
                    // A non-200 reply only shows a toast; the callback is not told, so the caller
                    // gets no signal.
                    showToastUI(model.msg)
                }
            }

        }, {
            val code = it.code
            val msg = it.msg
            // Errors thrown while requesting or parsing are turned into a toast of their message.
            showToastUI(msg)
        }, {
            // The start block runs before the request, so the loading dialog appears first.
            showLoadingUI("数据加载中...", true)
        }, {
            // The finally block runs after success or error, so the dialog is dismissed either
            // way.
            hideLoadingUI()
        })
    }





    fun checkWeatherForecast(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        // The request body lives in a separate object, so only the error, start and finally blocks
        // are written here.
        rxLifeScope.launch(ChooseMineModelViewCheckWeatherForecastClosure(map, callBackImp), {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 下料单智能下发单元接口
     */
    fun checkSmart(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/checkSmart")
                .addAll(map).await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    // Unlike the other inline calls, a non-200 reply goes to onError so the caller
                    // can react.
                    callBackImp.onError(moudel)
                }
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

    fun chooseMine(map: MutableMap<String, String>, callBackImp: AndCallBackImp<ChooseMineMoudel>) {
        rxLifeScope.launch(ChooseMineModelViewChooseMineClosure(map, callBackImp), {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 选择上传产品
     */
    fun loadingProductList(map: MutableMap<String, String>, callBackImp: AndCallBackImp<ChooseGoodsMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("http://api.example//app/forecastserviceApi/loadingProductList")
                .addAll(map).await(ChooseMineModelViewLoadingProductListInvokeSuspendInlinedAwaitClosure1x1())
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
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
