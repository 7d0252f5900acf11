/*
 * Sends the given map as a JSON POST to the active alert-notice endpoint from inside a coroutine.
 * It parses the reply with FragmentHomeMoudelViewLoadPopParser into PopMoudel and reports only
 * success to the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.PopMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.coroutines.CoroutineScope
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 获取弹窗
 */
internal class FragmentHomeMoudelViewLoadPopClosure(
    private val map: MutableMap<String, Any>,
    private val callBackImp: AndCallBackImp<PopMoudel>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the request or parsing fails, await throws out of invoke and the callback is never
        // called.
        val moudel = RxHttp.postJson("http://server.example//app/systemNotice/getActiveAlterNotice")
            .addAll(map)
            .await(FragmentHomeMoudelViewLoadPopParser())
        // Unlike the staff-auth check, any code other than "200" calls no callback at all.
        when (moudel.code) {
            "200" -> {
                callBackImp.onSuccess(moudel)
            }
        }
    }
}
