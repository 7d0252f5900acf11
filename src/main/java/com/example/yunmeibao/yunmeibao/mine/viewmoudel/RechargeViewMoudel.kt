/*
 * Loads Alipay and WeChat payment settings and sends recharge requests, returning results through
 * AndCallBackImp callbacks. Each method posts the caller's map inside rxLifeScope, shows a loading
 * indicator before the request and hides it once the request ends, whether it succeeded or failed.
 * The two config loaders pass the parsed bean on only when its code is "200"; addMoney and
 * payMoneySuccess pass the raw response string straight on. Request or parsing errors become a
 * toast, not a callback.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.mine.moudel.AliPayBeanMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.WxPayBeanMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class RechargeViewMoudel : BaseViewModel() {
    fun loadZfbConfig(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<AliPayBeanMoudel>
    ) {
        rxLifeScope.launch({
            val mo = RxHttp.postForm("https://pay.example//app/ymbWithdrawinfo/alipayConfig").addAll(map).await<AliPayBeanMoudel>()
            // Only code "200" reaches the callback; for any other code the caller gets no
            // callback, only a toast.
            when (mo.code) {
                "200" -> {
                    callBackImp.onSuccess(mo)
                }
                else ->{
                    showToastUI(mo.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, { showLoadingUI("数据加载中...", true) }, { hideLoadingUI() })
    }

    fun loadWxConfig(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<WxPayBeanMoudel>
    ) {
        rxLifeScope.launch({
            val mo = RxHttp.postForm("https://pay.example//app/ymbWithdrawinfo/Getwxpay").addAll(map).await<WxPayBeanMoudel>()
            when (mo.code) {
                "200" -> {
                    callBackImp.onSuccess(mo)
                }
                else ->{
                    showToastUI(mo.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, { showLoadingUI("数据加载中...", true) }, { hideLoadingUI() })
    }

    fun addMoney(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<String>
    ) {
        rxLifeScope.launch({
            // Unlike the other three requests, this one sends the map as a JSON body instead of
            // form fields.
            val mo = RxHttp.postJson("https://pay.example//app/ymbWithdrawinfo/addMoney").addAll(map).await<String>()
            callBackImp.onSuccess(mo)
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, { showLoadingUI("数据加载中...", true) }, { hideLoadingUI() })
    }

    fun payMoneySuccess(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<String>
    ) {
        rxLifeScope.launch({
            val mo = RxHttp.postForm("https://pay.example//app/ymbWithdrawinfo/succse").addAll(map).await<String>()
            // The response string is not checked, so the callback gets it whatever the server
            // reports.
            callBackImp.onSuccess(mo)
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, { showLoadingUI("数据加载中...", true) }, { hideLoadingUI() })
    }
}
