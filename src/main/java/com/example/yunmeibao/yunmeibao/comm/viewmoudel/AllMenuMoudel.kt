/*
 * Sends four JSON POST requests (menu icons by role, notice flag, one-key appointment, operation
 * record) inside rxLifeScope and reports each typed result through the caller's callback. Each
 * method adds the caller's map as body fields, awaits the parsed model, and calls onSuccess only
 * when its code is "200". The launch lambdas run in the order start, request, then error if it
 * threw, then finally.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.MenuIconsMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class AllMenuMoudel: BaseViewModel() {

    fun getAllMenuIcon(map: Map<String, String>, callBackImp: AndCallBackImp<MenuIconsMoudel>) {
        rxLifeScope.launch({
            val menuIconsMoudel = RxHttp.postJson("https://yundao.example//yundaoAppMenu/getAllMenuListByRole")
                .addAll(map).await<MenuIconsMoudel>()
            // Any code other than "200" only shows the response's msg as a toast, so the callback
            // never fires and the caller gets no failure notice.
            when (menuIconsMoudel.code) {
                "200" -> {
                    callBackImp.onSuccess(menuIconsMoudel)
                }
                else -> {
                    showToastUI(menuIconsMoudel.msg)
                }
            }
        },{
            // Network and parse failures thrown by await land here; the callback is skipped.
            showToastUI(it.msg)
        },{
            // The start lambda opens the loading dialog before the request, and the finally lambda
            // closes it on success and on failure alike.
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    fun getNoticeFlag(map: Map<String, String>, callBackImp: AndCallBackImp<NoticeFlagMoudel>) {
        rxLifeScope.launch({
            val oneKeyModel = RxHttp.postJson("https://yundao.example//app/appointmentunloading/getNoticeFlag")
                .addAll(map).await<NoticeFlagMoudel>()
            when (oneKeyModel.code) {
                "200" -> {
                    callBackImp.onSuccess(oneKeyModel)
                }
                else -> {
                    showToastUI(oneKeyModel.msg)
                }
            }
        },{
            showToastUI(it.msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    fun oneKeyAppointment(map: Map<String, String>, callBackImp: AndCallBackImp<OneKeyModel>) {
        rxLifeScope.launch({
            val oneKeyModel = RxHttp.postJson("https://yundao.example//app/appointmentunloading/oneKeyAppointment")
                .addAll(map).await<OneKeyModel>()
            when (oneKeyModel.code) {
                "200" -> {
                    callBackImp.onSuccess(oneKeyModel)
                }
                else -> {
                    showToastUI(oneKeyModel.msg)
                }
            }
        },{
            showToastUI(it.msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    fun operateRecord(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            val simpleBean = RxHttp.postJson("https://yundao.example//app/userOperate/operateRecord")
                .addAll(map).await<EmptyDataMoudel>()
            // Unlike the other methods, a non-"200" code is dropped without a toast. The start
            // lambda is empty, so no loading dialog opens, yet hideLoadingUI still runs at the
            // end.
            if (simpleBean.code == "200") {
                callBackImp.onSuccess(simpleBean)
            }
        },{
            showToastUI(it.msg)
        },{
        },{
            hideLoadingUI()
        })
    }
}
