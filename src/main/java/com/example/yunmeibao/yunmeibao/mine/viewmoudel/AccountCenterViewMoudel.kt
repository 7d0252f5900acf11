/*
 * Fetches the account-centre data, the bank-card list and the personal data from the server, each
 * in the same way. A coroutine on rxLifeScope posts the caller's map, awaits a parsed model and
 * passes it to the callback only when its code is "200". Any other code, or a thrown error, shows
 * the message as a toast instead. A loading indicator is shown before each request starts and
 * hidden once it ends, whether it succeeded or failed.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.mine.moudel.AccountCenterMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class AccountCenterViewMoudel : BaseViewModel() {
    /**
     * 请求账户中心数据
     */
    fun loadAccountCenter(map: Map<String, String>, callBackImp: AndCallBackImp<AccountCenterMoudel>) {
        rxLifeScope.launch({
            // postForm sends the map entries as form fields, and await parses the response body
            // straight into the declared model type.
            val w: AccountCenterMoudel = RxHttp.postForm("https://api.example//app/ymbMoneyinfo/moneyInfo")
                    .addAll(map)
                    .await() //使用await，必须在协程中调用
            // A response with any code other than "200" never reaches the callback, so callers
            // only ever receive successful models.
            when (w.code) {
                "200" -> {
                    callBackImp.onSuccess(w)
                }
                else -> {
                    showToastUI(w.msg)
                }
            }

        }, {
            // Network and parse failures land here; only the message is shown, and the caller's
            // callback is not invoked.
            val code = it.code
            val msg = it.msg

            showToastUI(msg)
        }, {
//开始执行扩展函数参数
            showLoadingUI("数据加载中...", true)
        }, {
//设置回调，执行扩展函数参数
            hideLoadingUI()
        })
    }

    /**
     * 获取银行卡列表
     */
    fun loadBankCardList(map: Map<String, String>, callBackImp: AndCallBackImp<BankCardMoudel>) {
        rxLifeScope.launch({
            val w: BankCardMoudel = RxHttp.postForm("https://api.example//app/ymbBankcard/selectBank")
                    .addAll(map)
                    .await() //使用await，必须在协程中调用
            when (w.code) {
                "200" -> {
                    callBackImp.onSuccess(w)
                }
                else -> {
                    showToastUI(w.msg)
                }
            }

        }, {
            val code = it.code
            val msg = it.msg

            showToastUI(msg)
        }, {
//开始执行扩展函数参数
            showLoadingUI("数据加载中...", true)
        }, {
//设置回调，执行扩展函数参数
            hideLoadingUI()
        })
    }


    /**
     * 获取个人资料
     */
    fun getPersonalData(map: Map<String, String?>, callBackImp: AndCallBackImp<PersonalDataModel>) {
        rxLifeScope.launch({
            // Unlike the other two requests, this one sends the map as a JSON body, and its values
            // may be null.
            val model: PersonalDataModel = RxHttp.postJson("https://api.example//app/sysUser/getPersonalData")
                    .addAll(map)
                    .await()
            when (model.code) {
                "200" -> {
                    callBackImp.onSuccess(model)
                }
                else -> {
                    showToastUI(model.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg

            showToastUI(msg)
        }, {
//开始执行扩展函数参数
            showLoadingUI("数据加载中...", true)
        }, {
//设置回调，执行扩展函数参数
            hideLoadingUI()
        })
    }
}
