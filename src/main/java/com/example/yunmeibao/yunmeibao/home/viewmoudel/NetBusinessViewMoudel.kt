/*
 * Posts JSON requests for the home screen's order and invoice actions and passes typed results
 * back through AndCallBackImp. Each method sends the caller's map as the JSON body to one endpoint
 * inside rxLifeScope.launch, which takes four lambdas: the request, an error handler, a start step
 * and a finish step. A response code of exactly "200" counts as success and goes to onSuccess. Any
 * other code is either shown as a toast or handed to onError, depending on the method.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.NetBusinessMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class NetBusinessViewMoudel : BaseViewModel() {
    /**
     * 获取派单列表
     */
    fun getNetBusinessData(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<NetBusinessMoudel>
    ) {
        // The start lambda shows a loading dialog and the finish lambda hides it, so the dialog
        // closes on success and on failure alike.
        this.rxLifeScope.launch({
            var mResponse =
                RxHttp.postJson("https://api.example//app/yundaoDispatchOrder/dispatchOrderList").addAll(map).await<NetBusinessMoudel>()
            // Any code other than "200" only shows the server message, and the callback is not
            // called at all.
            if (mResponse.code != "200") {
                showToastUI(mResponse.msg)
            } else {
                callBackImp.onSuccess(mResponse)
            }
        }, {
            it.code
            // This handles failures thrown by the request, such as network errors, by showing
            // their message as a toast.
            val msg=it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 同意或者拒绝订单
     */
    fun getAgreeOrRefuse(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        this.rxLifeScope.launch({
            var mResponse =
                RxHttp.postJson("https://api.example//app/yundaoDispatchOrder/agreeOrRefuseOrder").addAll(map).await<EmptyDataMoudel>()
            if (mResponse.code != "200") {
                showToastUI(mResponse.msg)
            } else {
                callBackImp.onSuccess(mResponse)
            }
        }, {
            it.code
            val msg=it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 检查是否有员工权限
     */
    fun checkHasStaffAuth(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        this.rxLifeScope.launch({
            var mResponse =
                RxHttp.postJson("https://api.example//jyzxEnterprisestaff/checkHasStaffAuth").addAll(map)
                    .await<EmptyDataMoudel>()
            // Non-200 codes go to onError so the caller decides how to react; this method shows no
            // toast for them.
            if (mResponse.code != "200") {
                callBackImp.onError(mResponse)
            } else {
                callBackImp.onSuccess(mResponse)
            }
        }, {
            it.code
            val msg=it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 申请开票
     */
    fun clickOpeninvoice(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        this.rxLifeScope.launch({
            var mResponse =
                RxHttp.postJson("https://api.example//app/invoice/clickOpeninvoice").addAll(map).await<EmptyDataMoudel>()
            if (mResponse.code != "200") {
                callBackImp.onError(mResponse)
            } else {
                callBackImp.onSuccess(mResponse)
            }
        }, {
            it.code
            val msg=it.msg
            showToastUI(msg)
        }, {
        }, {
            // The start lambda above is empty, so no loading dialog appears, but hideLoadingUI
            // still runs when the request ends.
            hideLoadingUI()
        })
    }


}
