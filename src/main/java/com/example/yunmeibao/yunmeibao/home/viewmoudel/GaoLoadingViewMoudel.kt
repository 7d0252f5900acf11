/*
 * Sends the driver's freight requests to a remote API and reports each outcome either to the
 * caller's callback or to the user as a toast. Every public method posts its string map as a JSON
 * body to one endpoint and awaits a typed response. It calls onSuccess only when that response's
 * code equals "200". Any other code, or a thrown error, ends in a toast instead, so the callback
 * never hears of failure. A loading indicator is shown when each request starts and hidden when it
 * ends, and the methods share no state.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCarMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.GaoLoadingMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Holds no fields. Each method is a self-contained request launched in rxLifeScope, so a pending
 * request is tied to this view model's lifecycle rather than to the calling screen.
 */
class GaoLoadingViewMoudel : BaseViewModel() {
    /**
     * 查询地址列表
     */
    fun loadAdressList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<GaoLoadingMoudel>
    ) {
        // The four lambdas passed to launch are, in order, the request body, the error handler,
        // the start hook and the finally hook; every method below repeats this pattern.
        rxLifeScope.launch({
            var result = RxHttp.postJson("https://freight-api.example//app/ymwLoadingApi/dailyDemandList")
                .addAll(map)
                .await<GaoLoadingMoudel>()
            // Only the exact string "200" counts as success. A response that parses but carries
            // any other code falls through to the toast, and the callback is skipped.
            if (result.code == "200") {
                callBackImp.onSuccess(result)
            } else {
                showToastUI(result.msg)
            }
        }, {
            // Reached when the request or the parsing throws; the message comes from the imported
            // error extensions and is shown to the user as it is.
            var code = it.code
            var msg = it.msg
            showToastUI(msg)
        }, {
            // Runs before the request body, so the loading text appears before any network wait
            // begins.
            showLoadingUI("数据加载中...", true)
        }, {
            // Runs after success, a server error or a thrown error alike, so the indicator is not
            // left on screen whichever way the request ends.
            hideLoadingUI()
        })
    }
    
    
    
    /**
     * 新-高新货运-查询是否可以抢单
     */
    fun newCheckGetOrder(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        // A caller that waits on onSuccess before continuing gets no signal when the server
        // answers with another code; the user only sees the toast.
        rxLifeScope.launch({
            var result = RxHttp.postJson("https://freight-api.example//app/ymwLoadingApi/newCheckGetOrder")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (result.code == "200") {
                callBackImp.onSuccess(result)
            } else {
                showToastUI(result.msg)
            }
        }, {
            var code = it.code
            var msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
    
    /**
     * 高新货运-判断是否填写车牌号
     */
    fun checkHasPlateNum(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        // With EmptyDataMoudel, the outcome the caller sees is simply whether onSuccess fires at
        // all.
        rxLifeScope.launch({
            var result = RxHttp.postJson("https://freight-api.example//app/ymwLoadingApi/checkHasPlateNum")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (result.code == "200") {
                callBackImp.onSuccess(result)
            } else {
                showToastUI(result.msg)
            }
        }, {
            var code = it.code
            var msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
    
    /**
     * 高新货运-预约车牌登记-查询车辆列表
     */
    fun loadCarList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<AppointmentCarMoudel>
    ) {
        // This request goes to a different API path from the others in the class, but it follows
        // the same success, toast and loading rules.
        rxLifeScope.launch({
            var result = RxHttp.postJson("https://freight-api.example//app/appointmentunloading/getPlatenumList")
                .addAll(map)
                .await<AppointmentCarMoudel>()
            if (result.code == "200") {
                callBackImp.onSuccess(result)
            } else {
                showToastUI(result.msg)
            }
        }, {
            var code = it.code
            var msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
    
    /**
     * 高新货运-预约车牌登记-选择车牌号
     */
    fun newClickPlatenum(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        // On success the callback receives the same parsed object whose code was just checked.
        rxLifeScope.launch({
            var result = RxHttp.postJson("https://freight-api.example//app/ymwLoadingApi/newClickPlatenum")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (result.code == "200") {
                callBackImp.onSuccess(result)
            } else {
                showToastUI(result.msg)
            }
        }, {
            var code = it.code
            var msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
    

    
    /**
     * 查询司机余额
     */
    fun queryMoney(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<MoneyInfoMoudel>
    ) {
        // The map is forwarded as given, so the caller must supply any keys the server needs;
        // nothing here adds or checks them.
        rxLifeScope.launch({
            var result = RxHttp.postJson("https://freight-api.example//app/ymwLoadingApi/queryMoney")
                .addAll(map)
                .await<MoneyInfoMoudel>()
            if (result.code == "200") {
                callBackImp.onSuccess(result)
            } else {
                showToastUI(result.msg)
            }
        }, {
            var code = it.code
            var msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 新-保存预约信息
     */
    fun newsaveAppointmentLoading(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        // Each call launches its own request; nothing in this method merges or drops repeated
        // calls made while one is still pending.
        rxLifeScope.launch({
            var result = RxHttp.postJson("https://freight-api.example//app/ymwLoadingApi/newsaveAppointmentLoading")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (result.code == "200") {
                callBackImp.onSuccess(result)
            } else {
                showToastUI(result.msg)
            }
        }, {
            var code = it.code
            var msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }


}
