/*
 * Base view model whose requests post a map as JSON to a caller-given path in rxLifeScope and show
 * a loading indicator meanwhile. They reply to the callback only on code "200"; other codes and
 * thrown errors become toasts.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ShipperUploadMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

open class CommonFragmentViewMoudel : BaseViewModel() {

    /**
     * Failures never reach callBackImp; they appear only as a toast of the response or error
     * message.
     */
    fun getUploadAgreeData(map: Map<String, String>,path:String, callBackImp: AndCallBackImp<ShipperUploadMoudel>) {
        // Arguments to launch are, in order: request body, error handler, start hook, finally
        // hook.
        rxLifeScope.launch({
            val moudel = RxHttp.postJson(path).addAll(map)
                .await<ShipperUploadMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }

                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, { error->
            error.code
            val msg = error.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            // Runs after success or failure, so the indicator is dismissed either way.
            hideLoadingUI()
        })
    }

    /**
     * Same flow as getUploadAgreeData, parsed as EmptyDataMoudel.
     */
    fun getAgreeOrRefuse(map: Map<String, String>, path:String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson(path).addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }

                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, { error->
            error.code
            val msg = error.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
