/*
 * Sends one make-invoicing request per invoke and passes the reply to onSuccess only when its code
 * equals "200", otherwise to onError.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class InvoiceViewMoudelMakeInvoicing (private val map: Map<String, String>,
                                      private val callBackImp: AndCallBackImp<EmptyDataMoudel>){
    /**
     * Must be called from a coroutine, and a failed request throws from await rather than reaching
     * onError.
     */
    suspend operator fun invoke() {
        val model = RxHttp.postJson("http://api.example//app/invoicingApi/makeInvoicing")
            .addAll(map)
            .await<EmptyDataMoudel>()
        if (model.code == "200") {
            callBackImp.onSuccess(model)
        }else {
          callBackImp.onError(model)
        }
    }
}
