/*
 * Fetches the shipper's factory list. invoke posts the map as a JSON body, awaits an
 * OwnerVipMoudel and calls either onSuccess or onError on callBackImp, depending on the response
 * code.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.find.moudel.OwnerVipMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

import kotlinx.coroutines.CoroutineScope

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 获取货主厂家列表
 */
internal class OwnerVipDetailZhuangViewMoudelGetFactoryListClosure(
    private val map: Map<String, Any>,
    private val callBackImp: AndCallBackImp<OwnerVipMoudel>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each map entry becomes a top-level field of the JSON body, and the map is sent as given
        // without any checks.
        val mOwnerVipMoudel = RxHttp.postJson("http://api.example//app/yundaoShipperVip/shipperVenderList")
            .addAll(map)
            .await<OwnerVipMoudel>()
        when (mOwnerVipMoudel.code) {
            "200" -> {
                callBackImp.onSuccess(mOwnerVipMoudel)
            }
            else -> callBackImp.onError(mOwnerVipMoudel)
        }
    }
}
