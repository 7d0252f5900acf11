/*
 * Checks a shipper's VIP status. invoke posts the map as a JSON body, suspends until the reply is
 * parsed as IsVIPMoudel, and then hands it to exactly one callBackImp method. Exceptions thrown by
 * await are not caught here, so they never reach the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

import kotlinx.coroutines.CoroutineScope

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 查询货主会员状态
 */
internal class OwnerVipDetailZhuangViewMoudelCheckHasShipperVipClosure(
    private val map: Map<String, Any>,
    private val callBackImp: AndCallBackImp<IsVIPMoudel>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mIsVIPMoudel = RxHttp.postJson("http://api.example//app/yundaoShipperVip/checkHasShipperVip")
            .addAll(map)
            .await<IsVIPMoudel>()
        // Only the exact string "200" counts as success; every other code, including other 2xx
        // values, goes to onError.
        when (mIsVIPMoudel.code) {
            "200" -> {
                callBackImp.onSuccess(mIsVIPMoudel)
            }
            else -> callBackImp.onError(mIsVIPMoudel)
        }
    }
}
