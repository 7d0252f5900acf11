/*
 * Posts the given map as a JSON body to the charging-money endpoint, then suspends until the reply
 * is parsed into an EmptyDataMoudel and routed to the callback.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun queryPrice(map: Map<String,Any>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
    val loginModel: EmptyDataMoudel = RxHttp.postJson("http://api.example//app/ymbMoneyinfo/getChargingMoney").addAll(map).await(LocatorViewMoudelQueryPriceParser())
    // A code equal to the string "200" goes to onSuccess, and any other code goes to onError with
    // the same model.
    if(loginModel.code == "200"){
        callBackImp?.onSuccess(loginModel)
    }else{
        callBackImp?.onError(loginModel)
    }
}
