/*
 * Fetches app pictures by posting the given parameters as JSON. A "200" reply goes to the caller's
 * callback; any other reply's message, or a request error's message, is shown as a toast.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.AdImgMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class AdImgViewMoudel : BaseViewModel() {

    fun loadPic(map: Map<String, String>, callBackImp: AndCallBackImp<AdImgMoudel>) {
        rxLifeScope.launch(
            {
                val result = RxHttp.postJson("http://api.example//app/ymwLibraryManage/getAppPics")
                    .addAll(map)
                    .await<AdImgMoudel>()
                // The code is compared as a string, so only the exact text "200" counts as
                // success.
                when (result.code) {
                    "200" -> {
                        callBackImp.onSuccess(result)
                    }
                    else -> {
                        showToastUI(result.msg)
                    }
                }
            }
            ,
            {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            },
            {
            },
            {
                // This is the last lambda, the finish hook, so the loading indicator is hidden
                // after both success and failure.
                hideLoadingUI()
            }
        )

    }

}
