package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceAcountMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.IRxHttp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser

//运费资金流水列表
suspend fun loadAcountData(map: Map<String, Any>, callBackImp: AndCallBackImp<InvoiceAcountMoudel>) {
    var rH: IRxHttp =
        RxHttp.postJson("https://freight-api.example//app/invoice/freightCapitalFlowList")
            .addAll(map)
    var parser: Parser<InvoiceAcountMoudel> = LoadAcountDataParser()
    // A failed request or parse throws out of await instead of calling onError.
    val origin = rH.await(parser)
    // Code "200" means success; any other code still delivers the parsed model, through onError.
    if (origin.code.equals("200")) {
        callBackImp.onSuccess(origin)
        return
    } else {
        callBackImp.onError(origin)
        return
    }
}
