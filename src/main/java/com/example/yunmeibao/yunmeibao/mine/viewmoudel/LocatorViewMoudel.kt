/*
 * Sends each request as a JSON POST built from the caller's map, waits for a typed response and
 * passes it to the caller's callback. All four methods run in rxLifeScope.launch with the same
 * four blocks: the request, an error handler, a start block that shows a loading hint and a final
 * block that hides it. A response code of "200" goes to onSuccess. Any other code goes to onError,
 * except in loadTravelHistory, which only shows the message as a toast.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.LocatorMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class LocatorViewMoudel  : BaseViewModel(){

    /**
     * On a non-200 code this method never calls the callback, so the caller hears nothing back;
     * only the toast reports the failure.
     */
    fun loadTravelHistory(map: Map<String, String>, callBackImp: AndCallBackImp<LocatorMoudel>) {
        rxLifeScope.launch(
            {
                val moudel = RxHttp.postJson("https://app.example//app/gps/getList")
                    .addAll(map)
                    .await<LocatorMoudel>()
                // The code is compared as the string "200", so any other value takes the else
                // branch.
                when (moudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(moudel)
                    }
                    else -> {
                        showToastUI(moudel.msg)
                    }
                }
            },
            {
                // Exceptions thrown by the request or by parsing the response land here; the
                // callback is not called, and only a toast is shown.
                it.code
                showToastUI(it.msg)
            },
            {
                // The start block runs before the request block, so the loading hint appears
                // before the network call begins.
                val loadingHint: String? = "数据加载中..."
                showLoadingUI(loadingHint as String, true)
            },
            {
                // Runs after either the success path or the error path, so the loading hint is
                // hidden in both cases.
                hideLoadingUI()
            }
        )
    }

    fun charging(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                val moudel = RxHttp.postJson("https://app.example//app/ymbMoneyinfo/charging")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                when (moudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(moudel)
                    }
                    else -> {
                        // Here non-200 responses reach the caller through onError, so the caller
                        // decides how to show the failure.
                        callBackImp.onError(moudel)
                    }
                }
            },
            {
                it.code
                showToastUI(it.msg)
            },
            {
                val loadingHint: String? = "数据加载中..."
                showLoadingUI(loadingHint as String, true)
            },
            {
                hideLoadingUI()
            }
        )
    }

    /**
     * Same flow as charging, with a different endpoint.
     */
    fun queryPrice(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                val moudel = RxHttp.postJson("https://app.example//app/ymbMoneyinfo/queryPrice")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                when (moudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(moudel)
                    }
                    else -> {
                        callBackImp.onError(moudel)
                    }
                }
            },
            {
                it.code
                showToastUI(it.msg)
            },
            {
                val loadingHint: String? = "数据加载中..."
                showLoadingUI(loadingHint as String, true)
            },
            {
                hideLoadingUI()
            }
        )
    }

    /**
     * Same flow as charging, but the response is parsed as MoneyInfoMoudel.
     */
    fun queryMoney(map: Map<String, String>, callBackImp: AndCallBackImp<MoneyInfoMoudel>) {
        rxLifeScope.launch(
            {
                val moudel = RxHttp.postJson("https://app.example//app/appointmentunloading/getMoneyInfo")
                    .addAll(map)
                    .await<MoneyInfoMoudel>()
                when (moudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(moudel)
                    }
                    else -> {
                        callBackImp.onError(moudel)
                    }
                }
            },
            {
                it.code
                showToastUI(it.msg)
            },
            {
                val loadingHint: String? = "数据加载中..."
                showLoadingUI(loadingHint as String, true)
            },
            {
                hideLoadingUI()
            }
        )
    }

}
