/*
 * Sends three POST requests, each with the caller's map as the JSON body, using the same RxHttp
 * and rxLifeScope pattern. Each response is accepted only when its code string equals "200".
 * Success reaches the caller's callback, while a rejected response shows a toast or goes to the
 * callback's onError. A loading dialog covers each request, and thrown errors show their message
 * as a toast.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.FactoryTypeMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class AppointLoadingFactoryModelView : BaseViewModel() {

    /*
    * 查找未预约的工厂列表
    */

    fun loadUnloadFactoryList(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<UnladFactoryMoudel>
    ) {
        // The second lambda handles thrown failures such as network or parsing errors. The third
        // runs before the request starts, and the fourth runs after it ends either way, so the
        // dialog is always hidden.
        rxLifeScope.launch({
            val data = RxHttp.postJson("https://api.example//app/forecastserviceApi/getIsForecastVenderInfoList")
                .addAll(map)
                .await<UnladFactoryMoudel>()
            // Any code other than "200", for example "500", skips onSuccess, so the caller only
            // sees the server's message.
            if(data.code!="200"){
                showToastUI(data.msg)
            }else{
                callBackImp.onSuccess(data)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /*
    *  获取工厂类型
    */
    fun loadFactoryType(map: MutableMap<String, String>,callBackImp: AndCallBackImp<FactoryTypeMoudel>){
        rxLifeScope.launch({
            val data = RxHttp.postJson("https://api.example//app/sysDict/getVenderInfoType")
                .addAll(map)
                .await<FactoryTypeMoudel>()
            if(data.code!="200"){
                showToastUI(data.msg)
            }else{
                callBackImp.onSuccess(data)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /*
   * 校验是否具有工厂预约的权限
   */
    fun checkVenderRealName(map: MutableMap<String, String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            val data = RxHttp.postJson("https://api.example//app/appointmentloading/checkVenderAppointDateAuth")
                .addAll(map)
                .await<EmptyDataMoudel>()
            // Unlike the other two methods, a rejected check is passed to onError, so the caller
            // can respond to a failed permission check itself.
            if(data.code!="200"){
                callBackImp.onError(data)
            }else{
                callBackImp.onSuccess(data)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
