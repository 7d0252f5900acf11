/*
 * Submits a pay-password change by posting the caller's map as a JSON body and reports the outcome
 * to the UI. The request runs in rxLifeScope. A loading indicator is shown while it runs. The
 * callback's onSuccess is called only when the response's code equals "200"; otherwise the
 * server's or the error's msg is shown as a toast.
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

class ChangePayPwdViewMoudel : BaseViewModel() {

    fun changePayPwd(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        run {
            // The lambdas are, in order: the request body, the error handler, the start hook and
            // the finally hook, so the loading UI is shown first and hidden after success or
            // failure.
            rxLifeScope.launch({
                val moudel = RxHttp.postJson("https://api.example//app/sysUser/modifyPayPassword").addAll(map).await<EmptyDataMoudel>()
                // code is compared as the string "200", so a numeric-looking value in any other
                // form takes the toast branch and the callback is not invoked.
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
                    it.code
                    showToastUI(it.msg)
                }, {
                    showLoadingUI("数据加载中...", true)
                }, {
                    hideLoadingUI()
                })
        }
    }
}
