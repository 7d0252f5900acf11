package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.DispatchPriceMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

class DispatchViewMoudel {

    /**
     * 保存派车装车预约
     */
    public suspend fun charging(map: Map<String, Any?>, callBackImp: AndCallBackImp){
        val find = RxHttp.postJson("http://app.example//app/ymwLoadDispatch/saveDispatchAppointmentLoading")
            .addAll(map)
            .await(object : SimpleParser<EmptyDataMoudel>(){})

        if (find.code == "200"){
            callBackImp.onSuccess(find)
        }else{
            callBackImp.onError(find)
        }
    }

    // 检查接单
    public suspend fun checkGetDispatch(map: Map<String, Any?>, callBackImp: AndCallBackImp){
        val find = RxHttp.postJson("http://app.example//app/ymwLoadDispatch/checkGetDispatch")
            .addAll(map)
            .await(object : SimpleParser<EmptyDataMoudel>(){})

        if (find.code == "200"){
            callBackImp.onSuccess(find)
        }else{
            callBackImp.onError(find)
        }
    }

    // 查询订单金额
    public suspend fun queryMoney(map: Map<String, Any?>, callBackImp: AndCallBackImp){
        val find = RxHttp.postJson("http://app.example//app/appointmentunloading/getMoneyInfo")
            .addAll(map)
            .await(object : SimpleParser<MoneyInfoMoudel>(){})

        if (find.code == "200"){
            callBackImp.onSuccess(find)
        }else{
            callBackImp.onError(find)
        }
    }

    // 查询价格
    public suspend fun queryPrice(map: Map<String, Any?>, callBackImp: AndCallBackImp){
        val find = RxHttp.postJson("http://app.example//app/ymwLoadDispatch/getDispatchPrice")
            .addAll(map)
            .await(object : SimpleParser<DispatchPriceMoudel>(){})

        if (find.code == "200"){
            callBackImp.onSuccess(find)
        }else{
            callBackImp.onError(find)
        }
    }
}
