/*
 * Suspend function object that, when invoked from a coroutine, posts the map as JSON to the
 * mine-selection endpoint and passes the parsed ChooseMineMoudel to the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.ChooseMineMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.coroutines.CoroutineScope
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

internal class ChooseMineModelViewChooseMineClosure(
    private val map: Map<String, String>,
    private val callBackImp: AndCallBackImp<ChooseMineMoudel>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/choseMine").addAll(map)
            .await<ChooseMineMoudel>()
        // Success means the code string equals "200"; everything else goes to onError, and await
        // exceptions are left to the invoking coroutine.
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
