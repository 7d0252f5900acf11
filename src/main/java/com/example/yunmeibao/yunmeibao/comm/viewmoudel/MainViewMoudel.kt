/*
 * Sends POST requests whose JSON body is built from the caller's map, waits for the parsed reply
 * inside rxLifeScope, and passes it to the callback only when its code is "200". Each of the four
 * methods follows the same shape: a request block, an error block that toasts the failure's
 * message, a start block that shows a loading dialog and a final block that hides it. A reply with
 * any other code is shown as a toast and the callback is not invoked, so callers hear only about
 * success.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.home.moudel.CreatePoundMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.VersionMoudel
import com.example.yunmeibao.yunmeibao.message.moudel.MsgListMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class MainViewMoudel : BaseViewModel() {
    /**
     * 获取消息列表
     * */
    fun loadMsgList(map: Map<String, String>, callBackImp: AndCallBackImp<MsgListMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("http://api.example//app/yundaoJpushMessageTypes/getJpushMessageType")
                .addAll(map).await<MsgListMoudel>()
            // The code is compared as a string, so "404", "0" or a missing code all take the toast
            // branch.
            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            // Runs after either success or failure, so the dialog opened by the start block is
            // closed in both cases.
            hideLoadingUI()
        })
    }


    fun loadVersion(map: Map<String, String>, callBackImp: AndCallBackImp<VersionMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("http://api.example//app/versionManage/versionAndroid")
                .addAll(map).await<VersionMoudel>()
            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }


    fun createPound(map: Map<String, String>, url: String, callBackImp: AndCallBackImp<CreatePoundMoudel>) {
        rxLifeScope.launch({
            // Unlike the other methods, the endpoint comes from the caller, so this reply type
            // serves any URL passed in.
            val moudel = RxHttp.postJson(url).addAll(map).await<CreatePoundMoudel>()
            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun getNoticeFlag(map: Map<String, String>, callBackImp: AndCallBackImp<NoticeFlagMoudel>) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("http://api.example//app/appointmentunloading/getNoticeFlag")
                .addAll(map).await<NoticeFlagMoudel>()
            if (moudel.code != "200") {
                showToastUI(moudel.msg)
            } else {
                callBackImp.onSuccess(moudel)
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
