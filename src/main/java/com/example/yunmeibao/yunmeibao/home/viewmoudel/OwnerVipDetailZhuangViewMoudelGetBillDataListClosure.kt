/*
 * Loads the details of a VIP appointment. invoke posts the map as JSON to the loading-info
 * endpoint, awaits an OwnerDetailMoudel and passes it to callBackImp.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.find.moudel.OwnerDetailMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

import kotlinx.coroutines.CoroutineScope

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 订单详情
 */
internal class OwnerVipDetailZhuangViewMoudelGetBillDataListClosure(
    private val map: Map<String, Any>,
    private val callBackImp: AndCallBackImp<OwnerDetailMoudel>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mOwnerDetailMoudel = RxHttp.postJson("http://api.example//app/yundaoShipperVip/loadingVipAppointmentInfo")
            .addAll(map)
            .await<OwnerDetailMoudel>()
        // A code other than "200" still has a parsed body. The full model goes to onError rather
        // than an exception, so its fields stay readable there.
        when (mOwnerDetailMoudel.code) {
            "200" -> {
                callBackImp.onSuccess(mOwnerDetailMoudel)
            }
            else -> callBackImp.onError(mOwnerDetailMoudel)
        }
    }
}
