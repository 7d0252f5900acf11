/*
 * Posts a parameter map as JSON to one of two appointment-unloading endpoints and hands the parsed
 * reply to a caller-supplied callback. Each request runs in rxLifeScope, which shows a loading
 * dialog on start, hides it on finish, and turns thrown failures into a toast.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierModel
import com.example.yunmeibao.yunmeibao.home.moudel.supplyMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class SupplierViewModel : BaseViewModel() {

    fun getCooperateCompany(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<SupplierModel>
    ) {
        rxLifeScope.launch({
            val simple =
                RxHttp.postJson("http://api.example//app/appointmentunloading/getCompanyList")
                    .addAll(map).await<SupplierModel>()
            // Any code other than the string "200" counts as failure. The reply still goes to
            // onError, and its msg is also toasted.
            if (simple.code != "200") {
                callBackImp.onError(simple)
                showToastUI(simple.msg)
            } else {
                callBackImp.onSuccess(simple)
            }
        }, {
            // A thrown failure never reaches callBackImp, so the caller gets neither onSuccess nor
            // onError. Only msg is shown.
            val code: Int = it.code
            val msg = it.msg
            showToastUI(msg)

        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun clickCompanyCheckPersonData(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<supplyMoudel>
    ) {
        rxLifeScope.launch({
            val simple =
                RxHttp.postJson("http://api.example//app/appointmentunloading/clickCompanyCheckPersonData")
                    .addAll(map).await<supplyMoudel>()
            // Unlike getCooperateCompany, a non-200 reply is not toasted here. Only onError
            // receives it.
            if (simple.code != "200") {
                callBackImp.onError(simple)
            } else {
                callBackImp.onSuccess(simple)
            }
        }, {
            val code: Int = it.code
            val msg = it.msg
            showToastUI(msg)

        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
