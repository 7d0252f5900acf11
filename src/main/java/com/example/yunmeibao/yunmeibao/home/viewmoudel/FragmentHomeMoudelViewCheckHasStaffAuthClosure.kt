/*
 * Sends the given map as a JSON POST to the staff-authorisation check endpoint from inside a
 * coroutine. It parses the reply with FragmentHomeMoudelViewCheckHasStaffAuthParser and hands the
 * result to the callback by its code.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.coroutines.CoroutineScope
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 检查是否有员工权限
 */
internal class FragmentHomeMoudelViewCheckHasStaffAuthClosure(
    private val map: MutableMap<String, Any>,
    private val callBackImp: AndCallBackImp<EmptyDataMoudel>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If await fails, it throws out of invoke, so neither callback runs.
        val moudel = RxHttp.postJson("http://server.example//jyzxEnterprisestaff/checkHasStaffAuth")
            .addAll(map)
            .await(FragmentHomeMoudelViewCheckHasStaffAuthParser())
        // The code is compared as a string, so only the exact text "200" reaches onSuccess, and
        // every other value goes to onError.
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
