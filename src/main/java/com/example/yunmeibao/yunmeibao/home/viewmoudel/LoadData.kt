/*
 * Fetches the invoice list by posting the map as a JSON body and parsing the reply into
 * InvoiceMoudel with LoadDataParser. It then routes the model to onSuccess or onError by its code.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.IRxHttp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser

//发票列表
suspend fun loadData(map: Map<String, Any>, callBackImp: AndCallBackImp<InvoiceMoudel>) {
    var rH: IRxHttp =
        RxHttp.postJson("https://freight-api.example//app/invoice/list")
            .addAll(map)
    var parser: Parser<InvoiceMoudel> = LoadDataParser()
    // Exceptions from the request or parsing leave this function without any callback being
    // called.
    val origin = rH.await(parser)
    // Any code other than "200" is passed to onError.
    if (origin.code.equals("200")) {
        callBackImp.onSuccess(origin)
        return
    } else {
        callBackImp.onError(origin)
        return
    }
}
