/*
 * Posts the given map as JSON to one of two service endpoints and parses the reply with a
 * SimpleParser subclass. Each request runs in rxLifeScope and shows a loading dialog on start. The
 * dialog is hidden in onFinally, so it closes after success, a non-"200" code or a thrown error.
 * Request or parse errors reach onError, which toasts their message.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CarLocationMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class CarLocationViewMoudel: BaseViewModel() {

    /**
     * 加载车辆位置
     */
    fun loadCarLocatin(map: Map<String,String>,callBackImp: AndCallBackImp<CarLocationMoudel>){
        rxLifeScope.launch(block = {
            val moudel = RxHttp.postJson("https://service.example//app/positionApi/getVehicleLocation").addAll(map).await(LoadCarLocationParser())
            if(moudel.code != "200"){
                // A non-"200" code only raises a toast and skips the callback, so callers hear
                // about successes alone.
                showToastUI(moudel.msg)
            }else{
                callBackImp.onSuccess(moudel)
            }

        }, onError = {
            it.code
            showToastUI(it.msg)
        }, onStart = {
            showLoadingUI("数据加载中...",true)
        }, onFinally = {
            hideLoadingUI()
        })
    }

    /**
     * 查询余额
     */
    fun queryMoney(map: Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        // Follows the same flow as loadCarLocatin, but QueryMoneyParser turns the reply into
        // EmptyDataMoudel.
        rxLifeScope.launch(block = {
            val moudel = RxHttp.postJson("https://service.example//app/ymbMoneyinfo/getChargingMoney").addAll(map).await(QueryMoneyParser())
            if(moudel.code != "200"){
                showToastUI(moudel.msg)
            }else{
                callBackImp.onSuccess(moudel)
            }

        }, onError = {
            it.code
            showToastUI(it.msg)
        }, onStart = {
            showLoadingUI("数据加载中...",true)
        }, onFinally = {
            hideLoadingUI()
        })
    }
}
