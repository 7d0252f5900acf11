/*
 * Posts a string map as a JSON body to one of three endpoints through RxHttp, parses the reply
 * into a typed model, and passes it to the caller's callback. Each request runs in rxLifeScope,
 * which calls its lambdas in this order: the request block, an error handler, a start hook and a
 * finally hook. So a loading indicator is shown before the request, a toast is shown on failure,
 * and the indicator is hidden either way. A reply whose code is not "200" is dropped without a
 * callback or a toast.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.OrderFragmentMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.PopMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class OrderFragmentViewMoudel : BaseViewModel() {
    /**
     * 首页弹窗
     */
    fun loadPop(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<PopMoudel>
    ) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("https://app.example//app/systemNotice/getActiveAlterNotice")
                .addAll(map)
                .await<PopMoudel>()
            // The code is compared as a string, so a numeric 200 would not match.
            if (moudel.code == "200") {
                callBackImp.onSuccess(moudel)
            }
        }, {
            //请求错误 统一处理
            it.code
            // Shows the message taken from the thrown error, for network and parse failures alike.
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            // Runs after success or failure, so the loading indicator never stays on screen.
            hideLoadingUI()
        })
    }



    /**
     * 首页
     */
    fun loadData(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<OrderFragmentMoudel>
    ) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("https://app.example//app/ymwLoadSupplynotice/getSupplyNoticeList")
                .addAll(map)
                .await<OrderFragmentMoudel>()
            // Same "200" check as loadPop, so a failed list reply leaves the screen unchanged.
            if (moudel.code == "200") {
                callBackImp.onSuccess(moudel)
            }
        }, {
            //请求错误 统一处理
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 放弃补货
     */
    fun cancleSupplyNotice(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch({
            val moudel = RxHttp.postJson("https://app.example//app/ymwLoadSupplynotice/cancleSupplyNotice")
                .addAll(map)
                .await<EmptyDataMoudel>()
            // Only a successful cancel reaches the callback, so the caller can refresh only then.
            if (moudel.code == "200") {
                callBackImp.onSuccess(moudel)
            }
        }, {
            //请求错误 统一处理
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }


}
