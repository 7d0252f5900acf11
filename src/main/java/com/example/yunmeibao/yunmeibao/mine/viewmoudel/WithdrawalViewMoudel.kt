/*
 * Sends two POST requests for bank card data and withdrawals, parses each reply into
 * BankCardMoudel, and hands it to the caller's callback only when its code is "200". Each request
 * runs in rxLifeScope.launch with four lambdas in order: the request itself, the error handler, a
 * start hook that shows the loading dialog and an end hook that hides it.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class WithdrawalViewMoudel : BaseViewModel() {

    fun loadBankCardList(map: Map<String, String>, callBackImp: AndCallBackImp<BankCardMoudel>) {
        // Parameters are sent form-encoded here, while withDrawMoney sends the same kind of map as
        // a JSON body.
        rxLifeScope.launch({
            val moudel = RxHttp.postForm("https://api.sample.example//app/ymbBankcard/selectBank").addAll(map)
                .await<BankCardMoudel>()
            // 业务逻辑------------------------------
            if (moudel.code != "200") {
                // Any code other than the exact string "200" only shows the server's message, so
                // onSuccess is never called and the caller gets no signal.
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }

        }, { e: Throwable ->
            val code = e.code
            val msg = e.msg
            // Network or parsing failures land here and show only the extracted message.
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun withDrawMoney(map: Map<String, String>, callBackImp: AndCallBackImp<BankCardMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("https://api.sample.example//app/ymbWithdrawinfo/withdraw").addAll(map)
                .await<BankCardMoudel>()
            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, { e: Throwable ->
            val code = e.code
            val msg = e.msg
            showToastUI(msg)
        }, {
            // The loading dialog opens before the request and is closed by the last lambda after
            // either outcome.
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }


}
