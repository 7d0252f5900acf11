/*
 * Works as a suspend function value: when invoked with a coroutine scope, it sends the map as a
 * JSON body, suspends until the parsed reply arrives, and then passes that reply to exactly one
 * callback method.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.coroutines.CoroutineScope
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Posts the car axle data and reports the response to the callback by its result code.
 */
class AppointmentLoadingViewModelSaveCarAxleClosure(
    private val map: MutableMap<String, Any>,
    private val callBackImp: AndCallBackImp<EmptyDataMoudel>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // All map entries become JSON fields. A network or parse failure throws out of invoke and
        // never reaches the callback.
        RxHttp.postJson("http://api.example//app/vehicleinfo/saveCarAxle").addAll(map)
            .await(AppointmentLoadingViewModelSaveCarAxleInvokeSuspendInlinedAwaitClosure1x1()).let {
                // The code is compared as the text "200", so any other value goes to onError.
                when (it.code) {
                    "200" -> callBackImp.onSuccess(it)
                    else -> callBackImp.onError(it)
                }
            }
    }
}
