/*
 * Sends the map as a JSON POST body to the shipper VIP check endpoint and suspends until the reply
 * parses into IsVIPMoudel. It then passes that model to exactly one callback method.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.coroutines.CoroutineScope
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

internal class OwnerVipDetailViewMoudelCheckHasShipperVipClosure(
    private val map: Map<String, Any>,
    private val callBackImp: AndCallBackImp<IsVIPMoudel>
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val moudel = RxHttp.postJson("http://api.example//app/yundaoShipperVip/checkHasShipperVip")
            .addAll(map)
            .await(CheckHasShipperVipParser())
        val status = moudel.code
        // Only the exact string "200" counts as success, and every other code goes to onError. A
        // failed request or parse throws from await and reaches neither callback.
        if (status != "200") {
            callBackImp.onError(moudel)
        } else {
            callBackImp.onSuccess(moudel)
        }
    }
}
