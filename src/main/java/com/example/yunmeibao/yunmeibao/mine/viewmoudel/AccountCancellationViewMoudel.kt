/*
 * Backs the account-cancellation screen: one method asks the server whether the user may cancel,
 * the other cancels the account. Both post the caller's map as a JSON body, await an
 * EmptyDataMoudel and pass it to the callback. Meanwhile the base view model shows a loading
 * dialog while the request runs and toasts request failures.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

//账户注销page
class AccountCancellationViewMoudel:BaseViewModel() {

    /**
     * 验证注销
     */
    fun checkDisableQualifications(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        // The four lambdas are, in order: request body, failure handler, start hook and finally
        // hook, so the dialog is hidden after both success and failure.
        rxLifeScope.launch(
            {
                val moudel = RxHttp.postJson( "http://api.example//app/sysUser/checkDisableQualifications")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                // A refused check still arrives as a parsed reply; only the exact string "200"
                // counts as success, and any other code, including null, goes to onError.
                if (moudel.code != "200") {
                    callBackImp.onError(
                        moudel
                    )
                } else {
                    callBackImp.onSuccess(
                        moudel
                    )
                }
            },
            {
                it.code
                val msg = it.msg
                // Network or parse failures end here, so the callback gets neither onSuccess nor
                // onError.
                showToastUI(msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            {
                hideLoadingUI()
            }
        )
    }


    /**
     * 注销账户
     */
    fun disableUserLoginAnyWay(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch(
            {
                val moudel = RxHttp.postJson( "http://api.example//app/sysUser/disableUserLoginAnyWay")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                // Same string check on "200" as the qualification call.
                if (moudel.code != "200") {
                    callBackImp.onError(
                        moudel
                    )
                } else {
                    callBackImp.onSuccess(
                        moudel
                    )
                }
            },
            {
                it.code
                val msg = it.msg
                showToastUI(msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            },
            {
                hideLoadingUI()
            }
        )
    }



}
