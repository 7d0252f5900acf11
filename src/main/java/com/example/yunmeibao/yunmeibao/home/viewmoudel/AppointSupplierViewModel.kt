/*
 * Sends three JSON POST requests for the supplier-appointment screen, each carrying the caller's
 * map as its fields, and passes the server's reply to a callback. Each method runs in rxLifeScope
 * and shows a loading dialog while the request runs. A reply whose code is not "200" goes to
 * onError; any other reply goes to onSuccess. An exception thrown by the request only shows a
 * toast.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ChooseMineMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class AppointSupplierViewModel :BaseViewModel(){
    // 获取供应商信息
    fun getCooperateCompany(map: Map<String, String>, callBackImp: AndCallBackImp<SupplierModel>) {
        // The four lambdas are the body, the error handler, the start hook and the finally hook,
        // so hideLoadingUI runs after success, a server error or an exception alike.
        rxLifeScope.launch({
            val result = RxHttp
                .postJson("http://api.example//app/appointmentunloading/getCompanyList")
                .addAll(map)
                .await<SupplierModel>()
            if (result.code != "200") {
                callBackImp.onError(result)
                // Only this method also shows the server message as a toast on a non-200 code; the
                // other two leave that to the callback.
                showToastUI(result.msg)
            } else {
                callBackImp.onSuccess(result)
            }
        }, { err ->
            err.code
            // Failures here never reach callBackImp, so the caller gets neither onSuccess nor
            // onError.
            showToastUI(err.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }


    // 检查合作公司是否为认证公司
    fun checkCompanyAuth(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val result = RxHttp
                .postJson("http://api.example//app/appointmentloading/checkWhetherCompanyAuth")
                .addAll(map)
                .await<EmptyDataMoudel>()
            // The code is compared as a string, so "0" or any other value counts as failure.
            if (result.code != "200") {
                callBackImp.onError(result)
            } else {
                callBackImp.onSuccess(result)
            }
        }, { err ->
            err.code
            showToastUI(err.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }


    // 合作公司是否为新公司，弹窗提示
    fun alertCompany(map: Map<String, String>, callBackImp: AndCallBackImp<ChooseMineMoudel>) {
        rxLifeScope.launch({
            val result = RxHttp
                .postJson("http://api.example//app/appointmentloading/checkAlertOnCompanyname")
                .addAll(map)
                .await<ChooseMineMoudel>()
            // Handled the same way as checkCompanyAuth; only the endpoint and the ChooseMineMoudel
            // result type differ.
            if (result.code != "200") {
                callBackImp.onError(result)
            } else {
                callBackImp.onSuccess(result)
            }
        }, { err ->
            err.code
            showToastUI(err.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
