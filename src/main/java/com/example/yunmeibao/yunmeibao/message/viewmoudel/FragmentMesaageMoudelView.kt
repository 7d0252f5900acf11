/*
 * Posts JSON requests for push-message types and for clearing unread messages through RxHttp, each
 * launched in rxLifeScope so it is bound to the ViewModel's lifecycle. Both methods send the
 * caller's map as body fields, parse the reply into a model, and then either pass it to the
 * callback or toast its message; the loading UI is hidden in onFinally on every outcome.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.message.moudel.MsgListMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class FragmentMesaageMoudelView : BaseViewModel() {

    fun loadMsgList(map: Map<String, String>, callBackImp: AndCallBackImp<MsgListMoudel>) {
        rxLifeScope.launch({
            val loadResult = RxHttp.postJson("http://app.example//app/yundaoJpushMessageTypes/getJpushMessageType")
                .addAll(map)
                .await<MsgListMoudel>()
            // The code is compared as a string, so only exactly "200" succeeds; a reply with "500"
            // toasts its msg and the callback is never invoked.
            if (loadResult.code != "200") {
                showToastUI(loadResult.msg)
            } else {
                callBackImp.onSuccess(loadResult) //模块的数据
            }
        },
        onError = { it.code; val msg = it.msg; showToastUI(msg) },
        onStart = {}, onFinally = { hideLoadingUI() })
    }

    /**
     * Clears the unread state on the server using the fields in map; on success the callback
     * receives an EmptyDataMoudel.
     */
    fun readMsg(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val loadResult = RxHttp.postJson("http://app.example//app/yundaoJpushMessageTypes/clearNotRead")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (loadResult.code != "200") {
                showToastUI(loadResult.msg)
            } else {
                callBackImp.onSuccess(loadResult) //模块的数据
            }
        },
            onError = { it.code; val msg = it.msg; showToastUI(msg) },
            onStart = {}, onFinally = { hideLoadingUI() })
    }

}
