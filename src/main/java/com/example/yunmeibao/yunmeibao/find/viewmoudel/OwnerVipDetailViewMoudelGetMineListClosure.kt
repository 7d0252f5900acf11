/*
 * Sends the map as a JSON POST body to the mine list search endpoint and suspends until the reply
 * parses into mineListModel. It then passes that model to exactly one callback method.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.mineListModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.coroutines.CoroutineScope
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

internal class OwnerVipDetailViewMoudelGetMineListClosure(
    private val map: Map<String, Any>,
    private val callBackImp: AndCallBackImp<mineListModel>
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val model = RxHttp.postJson("http://api.example//app/yundaoShipperVip/searchMineList")
            .addAll(map)
            .await(GetMineListParser())
        val status = model.code
        // Only the string "200" means success; every other code sends the same model to onError.
        // Exceptions from await bypass both callback methods.
        if (status != "200") {
            callBackImp.onError(model)
        } else {
            callBackImp.onSuccess(model)
        }
    }
}
