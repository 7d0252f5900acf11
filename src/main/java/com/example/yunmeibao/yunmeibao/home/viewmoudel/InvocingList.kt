/*
 * Posts the map's entries as a JSON body to the invoicing list endpoint and suspends until the
 * reply is parsed into MyInvoiceMoudel. It then passes that model to one callback, chosen by its
 * code.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.mine.moudel.MyInvoiceMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.IRxHttp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser

//开票列表
suspend fun invocingList(map: Map<String, Any>, callBackImp: AndCallBackImp<MyInvoiceMoudel>) {
    var rH: IRxHttp =
        RxHttp.postJson("https://freight-api.example//app/invoicingApi/invocingList")
            .addAll(map)
    var parser: Parser<MyInvoiceMoudel> = InvocingListParser()
    // Suspends until the reply is parsed; a request or parse failure throws here, so neither
    // callback runs.
    val origin = rH.await(parser)
    // Only a code equal to the text "200" reaches onSuccess; the model with any other code goes to
    // onError.
    if (origin.code.equals("200")) {
        callBackImp.onSuccess(origin)
        return
    } else {
        callBackImp.onError(origin)
        return
    }
}
