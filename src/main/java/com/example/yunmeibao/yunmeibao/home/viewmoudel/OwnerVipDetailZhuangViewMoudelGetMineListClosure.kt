/*
 * Fetches the current shipper's orders. invoke posts the map as JSON to the searchMineList
 * endpoint and awaits a mineListModel. When its code is "200" the result goes to
 * callBackImp.onSuccess; otherwise onError receives the same object.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.mineListModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

import kotlinx.coroutines.CoroutineScope

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 获取 当前 货主的订单
 */
internal class OwnerVipDetailZhuangViewMoudelGetMineListClosure(
    private val map: Map<String, Any>,
    private val callBackImp: AndCallBackImp<mineListModel>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mDriverListMoudel = RxHttp.postJson("http://api.example//app/yundaoShipperVip/searchMineList")
            .addAll(map)
            .await<mineListModel>()
        when (mDriverListMoudel.code) {
            "200" -> {
                callBackImp.onSuccess(mDriverListMoudel)
            }
            else -> callBackImp.onError(mDriverListMoudel)
        }
    }
}
