/*
 * Fetches cooperating companies with a JSON POST built from the caller's map, with a loading
 * dialog shown until the request ends. A code other than "200" is passed to onError before the
 * toast, so the caller can react to a rejected request.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.home.moudel.SupplierModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class SupplierViewForecastModel : BaseViewModel() {
    fun getCooperateCompany(map: MutableMap<String,String>, callBackImp: AndCallBackImp<SupplierModel>){
        rxLifeScope.launch ({
            val model =RxHttp.postJson("http://api.example//app/forecastserviceApi/getCooperateCompany")
                .addAll(map)
                .await<SupplierModel>()
            if (model.code != "200"){
                callBackImp.onError(model)
                showToastUI(model.msg)
            }else{
                callBackImp.onSuccess(model)
            }
        },{
            // A thrown request or parse failure skips both callbacks, so only the toast appears.
            it.code
            val errorMsg = it.msg
            showToastUI(errorMsg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }
}
