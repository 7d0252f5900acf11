package com.example.yunmeibao.yunmeibao.find.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class GoodsVipPayViewMoudel {

    suspend fun uploadLoadPoundData(
        map: Map<String, Any>, callBackImp: AndCallBackImp
    ) {
        val response = RxHttp.postJson("http://api.example//app/appointmentLoading/saveAppointmentLoading")
            .addAll(map)
            .await<EmptyDataMoudel>()
        when (response.code) {
            "200" -> {
                callBackImp.onSuccess(response)
            }
            else -> {
                callBackImp.onError(response)
            }
        }
    }

    suspend fun queryPrice(
        map: Map<String, Any>, callBackImp: AndCallBackImp
    ) {
        val response = RxHttp.postJson("http://api.example//app/ymbMoneyinfo/getChargingMoney")
            .addAll(map)
            .await<EmptyDataMoudel>()
        when (response.code) {
            "200" -> {
                callBackImp.onSuccess(response)
            }
            else -> {
                callBackImp.onError(response)
            }
        }
    }

    suspend fun queryMoney(
        map: Map<String, Any>, callBackImp: AndCallBackImp
    ) {
        val response = RxHttp.postJson("http://api.example//app/appointmentunloading/getMoneyInfo")
            .addAll(map)
            .await<MoneyInfoMoudel>()
        when (response.code) {
            "200" -> {
                callBackImp.onSuccess(response)
            }
            else -> {
                callBackImp.onError(response)
            }
        }
    }

    suspend fun checkSecretFree(
        map: Map<String, Any>, callBackImp: AndCallBackImp
    ) {
        val response = RxHttp.postJson("http://api.example//app/sysUser/checkPayPwd")
            .addAll(map)
            .await<EmptyDataMoudel>()
        when (response.code) {
            "200" -> {
                callBackImp.onSuccess(response)
            }
            else -> {
                callBackImp.onError(response)
            }
        }
    }

    suspend fun checkHasShipperVip(
        map: Map<String, Any>, callBackImp: AndCallBackImp
    ) {
        val response = RxHttp.postJson("http://api.example//app/yundaoShipperVip/checkHasShipperVip")
            .addAll(map)
            .await<IsVIPMoudel>()
        when (response.code) {
            "200" -> {
                callBackImp.onSuccess(response)
            }
            else -> {
                callBackImp.onError(response)
            }
        }
    }


}
