/*
 * Posts the map as JSON to the freight details endpoint and parses the reply into
 * InvoiceDetailMoudel with LoadDetailParser. The parsed model goes to onSuccess when its code is
 * "200" and to onError otherwise.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceDetailMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.IRxHttp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser

//运费详情
suspend fun loadDetail(map: Map<String, Any>, callBackImp: AndCallBackImp<InvoiceDetailMoudel>) {
    var rH: IRxHttp =
        RxHttp.postJson("https://freight-api.example//app/invoice/getFreightDetails")
            .addAll(map)
    var parser: Parser<InvoiceDetailMoudel> = LoadDetailParser()
    // If the request or parsing fails, await throws and neither callback is reached.
    val origin = rH.await(parser)
    // String comparison, so only the exact text "200" counts as success.
    if (origin.code.equals("200")) {
        callBackImp.onSuccess(origin)
        return
    } else {
        callBackImp.onError(origin)
        return
    }
}
