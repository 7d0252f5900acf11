/*
 * Posts a supply notice to the server and reports the outcome. A "200" code passes the parsed
 * model to the caller's callback. Any other code, or a failed request, shows its message as a
 * toast. A loading indicator is shown at start and hidden when the request ends.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class UnLoadingForecastViewModel : BaseViewModel() {
    fun saveSupplyNotice(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // Every map entry becomes a field of the JSON body.
            var moudel = RxHttp.postJson("http://yundao.example//ymbSupplynotice/saveSupplyNotice")
                .addAll(map)
                .await<EmptyDataMoudel>()
            // The code is compared as a string, and only "200" reaches the callback.
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, {
            when (it.code) {
            }
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }


}
