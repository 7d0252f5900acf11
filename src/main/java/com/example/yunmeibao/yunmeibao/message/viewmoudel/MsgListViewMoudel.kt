/*
 * Loads the push-record list with a JSON POST whose fields come from the caller's map, inside
 * rxLifeScope so it is tied to the ViewModel's lifecycle. A "200" code passes the parsed
 * PushMsgListMoudel to the callback, and anything else shows a toast.
 */
package com.example.yunmeibao.yunmeibao.message.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.message.moudel.PushMsgListMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class MsgListViewMoudel : BaseViewModel() {

    fun loadMsgList(map: Map<String, String>, callBackImp: AndCallBackImp<PushMsgListMoudel>) {
        rxLifeScope.launch({
            val loadResult = RxHttp.postJson("http://app.example//ymbJpushRecord/getJpushList")
                .addAll(map)
                .await<PushMsgListMoudel>()
            // Success needs the exact string "200"; any other code toasts the server message
            // instead of calling back.
            if (loadResult.code != "200") {
                showToastUI(loadResult.msg)
            } else {
                callBackImp.onSuccess(loadResult) //模块的数据
            }
        },
            onError = { it.code; val msg = it.msg; showToastUI(msg) },
            onStart = {  showLoadingUI("数据加载中...", true) },
            onFinally = {   hideLoadingUI() })
    }

}
