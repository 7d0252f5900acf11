/*
 * Posts the caller's map as a JSON request for money records within the view model's lifecycle
 * scope, passing a successful BillModel to the callback and toasting the message otherwise, with a
 * loading dialog around the call.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.mine.moudel.BillModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class BillViewMoudel:BaseViewModel() {
    fun loadBillList(map: MutableMap<String, String>, callBackImp: AndCallBackImp<BillModel>){
        rxLifeScope.launch({
            val awaitResult = RxHttp.postJson("https://yundao.example//app/ymbMoneyinfo/moneyRecord").addAll(map)
                .await<BillModel>()
            // Success means the code string equals "200"; on any other code the callback is never
            // invoked.
            if(awaitResult.code!="200"){
                showToastUI(awaitResult.msg)
            }else{
                callBackImp.onSuccess(awaitResult)
            }
        }, {
            val code = it.code
            // Request or parsing failures land here, so only the error message is toasted.
            showToastUI(it.msg)
        }, { showLoadingUI("数据加载中...",true) }, { hideLoadingUI() })
    }
}
