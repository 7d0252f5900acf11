/*
 * Posts the caller's map as JSON to the staff-auth check URL and passes the parsed EmptyDataMoudel
 * to an AndCallBackImp, with a loading indicator shown around the request.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class PredictionServiceModelView : BaseViewModel() {
    fun checkHasStaffAuth(map: MutableMap<String, String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            val checkHasStaffAuth = RxHttp.postJson("http://api.example//jyzxEnterprisestaff/checkHasStaffAuth")
                .addAll(map)
                .await<EmptyDataMoudel>()

            // Only the exact string code "200" counts as success; any other code, null included,
            // goes to onError with the same body.
            if ("200" == checkHasStaffAuth.code){
                callBackImp.onSuccess(checkHasStaffAuth)
            }else{
                callBackImp.onError(checkHasStaffAuth)
            }

        },{
            // Request or parsing exceptions are only toasted here, so the callback gets neither
            // onSuccess nor onError.
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }
}
