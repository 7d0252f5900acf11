/*
 * Data class for one answer entry: title, type, answer text and URL content.
 */
package com.example.yunmeibao.yunmeibao.customer.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.home.moudel.FeedbackModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class CustomerServiceViewModel : BaseViewModel() {

    fun feedBackList(map: Map<String, @JvmSuppressWildcards String>, callBackImp: AndCallBackImp<FeedbackModel>) {
        // The third and fourth lambdas run before the request and after it ends, so the loading
        // indicator is hidden on success and on failure alike.
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://api.example//app/ymbFeedback/feedBackList")
                .addAll(map)
                .await<FeedbackModel>()
            if (data.code != "200") {
                showToastUI(data.msg)
            } else {
                callBackImp.onSuccess(data)
            }
        }, { throwable ->
            throwable.code
            showToastUI(throwable.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
