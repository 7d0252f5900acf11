/*
 * Suspend function object: when a coroutine invokes it, it posts the map as a JSON body, parses an
 * EmptyDataMoudel and reports it through the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.coroutines.CoroutineScope
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

internal class ChooseMineModelViewCheckWeatherForecastClosure(
    private val map: Map<String, String>,
    private val callBackImp: AndCallBackImp<EmptyDataMoudel>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/checkWhetherForecast").addAll(map)
            .await<EmptyDataMoudel>()
        // Only the exact code "200" reaches onSuccess; any other code goes to onError, while
        // exceptions thrown by await propagate uncaught to the invoking coroutine.
        when (moudel.code) {
            "200" -> {
                callBackImp.onSuccess(moudel)
            }
            else -> {
                callBackImp.onError(moudel)
            }
        }
    }
}
