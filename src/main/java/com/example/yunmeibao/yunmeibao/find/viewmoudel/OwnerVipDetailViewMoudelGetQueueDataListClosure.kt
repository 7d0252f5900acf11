/*
 * Sends the map as a JSON POST body to the queue info endpoint and suspends until the reply parses
 * into QueueinfoMoudel. It then passes that model to exactly one callback method.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.QueueinfoMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.coroutines.CoroutineScope
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

internal class OwnerVipDetailViewMoudelGetQueueDataListClosure(
    private val map: Map<String, Any>,
    private val callBackImp: AndCallBackImp<QueueinfoMoudel>
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val moudel = RxHttp.postJson("http://api.example//app/yundaoShipperVip/queueInfo")
            .addAll(map)
            .await(GetQueueDataListParser())
        val status = moudel.code
        // Any code but the exact string "200" routes the parsed model to onError. A request or
        // parse failure throws from await and reaches neither callback.
        if (status != "200") {
            callBackImp.onError(moudel)
        } else {
            callBackImp.onSuccess(moudel)
        }

    }
}
