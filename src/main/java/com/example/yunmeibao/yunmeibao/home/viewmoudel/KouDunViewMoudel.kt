/*
 * Fetches one detail record from the jgPushDetail endpoint through rxLifeScope, which ties the
 * request to the view model's lifetime. The four lambdas are the request, the error handler, the
 * start hook and the final hook, so a loading dialog shows before the call and is hidden after
 * either outcome. Replies with code "200" reach onSuccess and all other codes reach onError.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.home.moudel.KouDunMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class KouDunViewMoudel  : BaseViewModel() {

    fun getKouDunDetail(map: Map<String, String>, callBackImp: AndCallBackImp<KouDunMoudel>) {
        rxLifeScope.launch(
            {
                val model = RxHttp.postJson("http://api.example//app/yundaoWeightDeductionRecord/jgPushDetail")
                    .addAll(map)
                    .await<KouDunMoudel>()

                if (model.code == "200") {
                    callBackImp.onSuccess(model)
                }else {
                    callBackImp.onError(model)
                }
            },
            {
                it.code
                // Thrown failures such as network errors only show a toast, and the callback is
                // not told.
                this.showToastUI(it.msg)
            },
            {
                this.showLoadingUI("数据加载中...", true)
            },
            {
                this.hideLoadingUI()
            }
        )
    }

}
