/*
 * Four calls share one pattern. Each one posts the caller's map as a JSON body to a backend
 * endpoint inside rxLifeScope, with a loading indicator shown before the request and hidden after
 * it. Only a response whose code is "200" reaches the callback's onSuccess. Every other response
 * is shown as a toast, except in the VIP check, which passes it to onError.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.MissionInfoModel
import com.example.yunmeibao.yunmeibao.find.moudel.ScoreInfoMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class FragmentFindViewMoudel : BaseViewModel() {


    //获取会员积分明细
    fun getMemberScoreInfo(map: Map<String, String>,callBackImp: AndCallBackImp<ScoreInfoMoudel>){
        // The four lambdas are the request body, the handler for thrown errors, the start hook and
        // the final hook, in that order.
        rxLifeScope.launch({
            val entity = RxHttp.postJson("http://api.example//app/memberScoreApi/memberScoreInfo")
                .addAll(map)
                .await<ScoreInfoMoudel>()
            // A response counts as a failure when its code is not the string "200", even if the
            // HTTP call itself worked. The server's msg is shown as a toast and the callback is
            // never called.
            if (entity.code != "200"){
                showToastUI(entity.msg)
                return@launch
            }
            callBackImp.onSuccess(entity)
        },{
            it.code
            // Network, parsing and other thrown errors end up here. They only produce a toast, so
            // the caller's callback hears nothing.
            showToastUI(it.msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            // This runs after success, server rejection and exception alike, so the loading
            // indicator never stays visible.
            hideLoadingUI()
        })
    }

    //积分签到
    fun sign(map: Map<String, String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            val entity = RxHttp.postJson("http://api.example//app/memberScoreApi/sign")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (entity.code != "200"){
                showToastUI(entity.msg)
                return@launch
            }
            callBackImp.onSuccess(entity)
        },{
            it.code
            showToastUI(it.msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    //获取vip信息
    fun checkHasShipperVip(map: Map<String, String>,callBackImp: AndCallBackImp<IsVIPMoudel>){
        rxLifeScope.launch({
            val entity = RxHttp.postJson("http://api.example//app/yundaoShipperVip/checkHasShipperVip")
                .addAll(map)
                .await<IsVIPMoudel>()
            if (entity.code != "200"){
                // Here a non-200 result goes to onError with the whole entity, and no toast is
                // shown, so the caller decides how to react.
                callBackImp.onError(entity)
                return@launch
            }
            callBackImp.onSuccess(entity)
        },{
            it.code
            showToastUI(it.msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }
    //获取任务列表进度
    fun getMission(map: Map<String, String>,callBackImp: AndCallBackImp<MissionInfoModel>){
        rxLifeScope.launch({
            val entity = RxHttp.postJson("http://api.example//app/scoreRecord/scoreAcquiredInfo")
                .addAll(map)
                .await<MissionInfoModel>()
            if (entity.code != "200"){
                showToastUI(entity.msg)
                return@launch
            }
            callBackImp.onSuccess(entity)
        },{
            it.code
            showToastUI(it.msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }


}
