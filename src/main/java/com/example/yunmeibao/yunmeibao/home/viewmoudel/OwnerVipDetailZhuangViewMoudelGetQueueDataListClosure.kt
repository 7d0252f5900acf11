/*
 * Loads the queue information for an order. invoke posts the map as JSON to the loadingQueueInfo
 * endpoint and awaits a QueueinfoZhuangMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.QueueinfoZhuangMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

import kotlinx.coroutines.CoroutineScope

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 获取订单排队信息
 */
internal class OwnerVipDetailZhuangViewMoudelGetQueueDataListClosure(
    private val map: Map<String, Any>,
    private val callBackImp: AndCallBackImp<QueueinfoZhuangMoudel>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mQueueDataModel = RxHttp.postJson("http://api.example//app/yundaoShipperVip/loadingQueueInfo")
            .addAll(map)
            .await<QueueinfoZhuangMoudel>()
        // Only the code decides the branch, and the body is passed on unchanged either way.
        // Failures from await propagate out of invoke to the launching coroutine instead.
        when (mQueueDataModel.code) {
            "200" -> {
                callBackImp.onSuccess(mQueueDataModel)
            }
            else -> callBackImp.onError(mQueueDataModel)
        }
    }
}
