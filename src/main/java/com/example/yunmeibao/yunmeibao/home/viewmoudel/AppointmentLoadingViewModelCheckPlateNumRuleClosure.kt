/*
 * Checks the plate number rule remotely: the map entries become the JSON body,
 * CheckPlateNumRuleParser converts the reply to an EmptyDataMoudel, and its code decides which
 * callback fires.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.coroutines.CoroutineScope
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

internal class AppointmentLoadingViewModelCheckPlateNumRuleClosure(
    private val map: Map<String, Any>,
    private val callBackImp: AndCallBackImp<EmptyDataMoudel>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var list = RxHttp.postJson("http://api.example//app/appointmentloading/checkPlatenumRule")
            .addAll(map)
            .await(CheckPlateNumRuleParser())
        // Both branches receive the same parsed reply, so an onError handler can still read its
        // code. Exceptions from await propagate instead of reaching a callback.
        when (list.code) {
            "200" -> callBackImp.onSuccess(list)
            else -> callBackImp.onError(list)
        }
    }
}
