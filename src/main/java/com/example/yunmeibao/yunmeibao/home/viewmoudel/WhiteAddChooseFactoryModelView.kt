/*
 * Fetches SupplierModel data for choosing a factory by posting the map as JSON inside the
 * ViewModel's rxLifeScope, with a loading indicator around the request. Codes other than "200"
 * both call onError and toast the message, while thrown failures only toast.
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

/**
 *    主要功能：新增白名单选择工厂
 */
class WhiteAddChooseFactoryModelView:BaseViewModel(){
     fun getForecastVender(map: Map<String, String>,callBackImp:AndCallBackImp<SupplierModel>) {
        // The arguments are, in order, the request block, the failure handler, the start hook and
        // the finally hook.
        rxLifeScope.launch({
                val resultMoudel = RxHttp.postJson("http://api.example//ymbWhiteRoster/getForecastVender").addAll(map)
                    .await<SupplierModel>()
                when(resultMoudel.code){
                    "200"->callBackImp.onSuccess(resultMoudel)
                    else ->{
                        callBackImp.onError(resultMoudel)
                        showToastUI(resultMoudel.msg)
                    }
                }
            }, {
                 val code = it.code
                val msg = it.msg
                showToastUI(msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                // This is the finally hook, so the indicator is hidden after success, an error
                // code or a thrown failure alike.
                hideLoadingUI()
            })
    }
}
