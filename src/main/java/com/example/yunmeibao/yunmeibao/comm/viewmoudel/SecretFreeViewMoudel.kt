/*
 * Asks the server to check a payment password built from the caller's map, in a lifecycle-bound
 * coroutine that shows a loading dialog around the request.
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

class SecretFreeViewMoudel : BaseViewModel() {

    fun checkSecretFree(map: Map<String,String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            val it = RxHttp.postJson("https://api.example//app/sysUser/checkPayPwd")
                .addAll(map)
                .await<EmptyDataMoudel>()
            // Unlike the register view model, a non-"200" code is handed to callBackImp.onError. A
            // thrown request error is only toasted, and the callback is not called.
            if (it.code=="200")
                callBackImp.onSuccess(it)
            else{
                callBackImp.onError(it)
            }
        },{
            it.code
            val msg = it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

}
