/*
 * Requests the loading pound for the given parameters inside rxLifeScope, with a loading dialog
 * shown on start and hidden at the end. A "200" reply goes to onSuccess. Any other reply is only
 * shown as a toast of its msg, so this class never invokes the callback's onError, and a caller
 * waiting on onError gets no signal.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.home.moudel.PoundIfoMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/** The pound of an appointment; approving it after the pound is seen is the approval list's own request. */
class LoadPoundViewMoudel  : CommonFragmentViewMoudel() {

    fun loadPoundDetail(map: Map<String, String>,callBackImp: AndCallBackImp<PoundIfoMoudel>) {
        rxLifeScope.launch(
            {
                val model = RxHttp.postJson("http://api.example//app/forecastserviceApi/getLoadingPound")
                    .addAll(map)
                    .await<PoundIfoMoudel>()
                if (model.code == "200") {
                    callBackImp.onSuccess(model)
                } else {
                    showToastUI(model.msg)
                }
            },
            {
                it.code
                // Thrown failures also end in a toast alone.
                this.showToastUI(it.msg)
            },
            {
                this.showLoadingUI("数据加载中...", true)
            },
            {
                this.hideLoadingUI()
            }
        )
    }
}
