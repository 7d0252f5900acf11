/*
 * Sends three POST JSON requests for the unload-factory forecast screen, each built the same way.
 * The caller's map becomes the JSON body, one of the parser classes turns the reply into a model,
 * and the model's code string decides the outcome. A code of "200" hands the model to onSuccess;
 * other codes are toasted or passed to onError. Request exceptions only show a toast, and a
 * loading indicator covers each request.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.FactoryTypeMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class UnloadFactoryForecastModelView : BaseViewModel() {

    //获取厂商列表
    fun loadUnloadFactoryList(map: MutableMap<String, String>, callBackImp: AndCallBackImp<UnladFactoryMoudel>) {
        // Launched in the ViewModel's lifecycle scope: showLoading runs before block, and
        // hideLoading runs once block finishes or fails.
        rxLifeScope.launch(
            block = {
                var unfactor = RxHttp.postJson("https://api.example//app/forecastserviceApi/getIsForecastVenderInfoList").addAll(map).await(UnladFactoryParser())
                if (unfactor.code != "200") {
                    // Any code other than the string "200" is a server-reported failure, so only
                    // its message is shown and callBackImp is never called.
                    showToastUI(unfactor.msg)
                } else {
                    callBackImp.onSuccess(unfactor)
                }
            },
            error = {
                it.code
                showToastUI(it.msg)
            },
            showLoading = {
                showLoadingUI("数据加载中...", true)
            },
            hideLoading = {
                hideLoadingUI()
            })
    }

    //获取厂商类型
    fun loadFactoryType(map: MutableMap<String, String>, callBackImp: AndCallBackImp<FactoryTypeMoudel>) {
        // Same flow as loadUnloadFactoryList; only the endpoint, parser and result model differ.
        rxLifeScope.launch(
            block = {
                var unfactor = RxHttp.postJson("https://api.example//app/sysDict/getVenderInfoType").addAll(map).await(FactoryTypeParser())
                if (unfactor.code != "200") {
                    showToastUI(unfactor.msg)
                } else {
                    callBackImp.onSuccess(unfactor)
                }
            },
            error = {
                it.code
                showToastUI(it.msg)
            },
            showLoading = {
                showLoadingUI("数据加载中...", true)
            },
            hideLoading = {
                hideLoadingUI()
            })
    }

    /**
     * Unlike the two loaders, a non-"200" reply goes to callBackImp.onError, so the caller decides
     * how to react; network or parse errors still only show a toast.
     */
    fun checkVenderInfoHasCooperate(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            block = {
                var unfactor = RxHttp.postJson("https://api.example//app/forecastserviceApi/checkVenderInfoHasCooperate").addAll(map).await(EmptyDataParser())
                if (unfactor.code != "200") {
                    callBackImp.onError(unfactor)
                } else {
                    callBackImp.onSuccess(unfactor)
                }
            },
            error = {
                it.code
                showToastUI(it.msg)
            },
            showLoading = {
                showLoadingUI("数据加载中...", true)
            },
            hideLoading = {
                hideLoadingUI()
            })
    }
}
