/*
 * Posts the map's entries as JSON to the driver data list endpoint and parses the reply into
 * InvoiceMoudel through ArgeeDataParser. It then calls onSuccess or onError based on the reply's
 * code.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.IRxHttp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser

//查询承运数据
suspend fun loadArgeeData(map: Map<String, Any>, callBackImp: AndCallBackImp<InvoiceMoudel>) {
    var rH: IRxHttp =
        RxHttp.postJson("https://freight-api.example//app/invoice/driverDataList")
            .addAll(map)
    var parser: Parser<InvoiceMoudel> = ArgeeDataParser()
    // Await suspends the caller; failures throw here and skip both callbacks.
    val origin = rH.await(parser)
    // For example, code "200" calls onSuccess, while code "500" calls onError with the same model
    // type.
    if (origin.code.equals("200")) {
        callBackImp.onSuccess(origin)
        return
    } else {
        callBackImp.onError(origin)
        return
    }
}
