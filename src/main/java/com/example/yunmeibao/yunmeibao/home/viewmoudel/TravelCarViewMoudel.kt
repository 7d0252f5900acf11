/*
 * Six request methods each send the caller's map as a JSON body to a server endpoint and decode
 * the reply into a typed model. They pass the model to the callback only when its code string is
 * "200". Each request runs in rxLifeScope, which cancels it when the view model is cleared. A
 * loading indicator is shown before the request and hidden after it ends. Any other code, or a
 * thrown error, only produces a toast, so callers never hear of failure through the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CarStopMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.RecentLocusPlatenumMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SearchListMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.TravelCarMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class TravelCarViewMoudel : BaseViewModel() {
    //获取停留数据
    fun loadCarStop(map: Map<String, String>, callBackImp: AndCallBackImp<CarStopMoudel>) {
        // launch takes four lambdas in order: the request body, the error handler, a start hook
        // and a finally hook.
        rxLifeScope.launch({
            // addAll copies every entry of the map into the JSON body, so an empty map sends a
            // request with no fields.
            val await = RxHttp.postJson("http://server.example//app/positionApi/getThirdParkList")
                .addAll(map)
                .await<CarStopMoudel>()
            // The code is compared as a string, so only exactly "200" counts as success; a
            // numeric-looking "0200" or any other value goes to the toast branch.
            if (await.code != "200")
                showToastUI(await.msg)
            else
                callBackImp.onSuccess(await)
        }, {
            it.code
            // This handler also catches exceptions thrown by callBackImp.onSuccess, since that
            // call runs inside the request block.
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            // The finally hook runs after success, after a non-200 reply and after an exception,
            // so the indicator is hidden on every path.
            hideLoadingUI()
        })
    }

    //获取轨迹数据
    fun loadCarTravel(map: Map<String, String>, callBackImp: AndCallBackImp<TravelCarMoudel>) {
        rxLifeScope.launch({
            // Same flow as loadCarStop; only the endpoint and the decoded model differ.
            val await = RxHttp.postJson("http://server.example//app/positionApi/getLocus")
                .addAll(map)
                .await<TravelCarMoudel>()
            if (await.code != "200")
                showToastUI(await.msg)
            else
                callBackImp.onSuccess(await)
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }


    //查询扣费金额
    fun queryMoney(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // Decodes into EmptyDataMoudel, so the callback receives that model type rather than a
            // dedicated one.
            val await = RxHttp.postJson("http://server.example//app/ymbMoneyinfo/getChargingMoney")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (await.code != "200")
                showToastUI(await.msg)
            else
                callBackImp.onSuccess(await)
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //获取历史轨迹显示数据
    fun loadHistory(map: Map<String, String>, callBackImp: AndCallBackImp<RecentLocusPlatenumMoudel>) {
        rxLifeScope.launch({
            // Same start, error and finally hooks as the other methods, so this request also shows
            // and hides the loading indicator.
            val await = RxHttp.postJson("http://server.example//app/positionApi/getRecentLocusPlatenum")
                .addAll(map)
                .await<RecentLocusPlatenumMoudel>()
            if (await.code != "200")
                showToastUI(await.msg)
            else
                callBackImp.onSuccess(await)
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //获取轨迹搜索记录
    fun loadTravelHistory(map: Map<String, String>, callBackImp: AndCallBackImp<SearchListMoudel>) {
        rxLifeScope.launch({
            // Search records arrive as SearchListMoudel; a non-200 reply leaves the caller's list
            // untouched, because the callback is skipped.
            val await = RxHttp.postJson("http://server.example//app/positionApi/getSearchList")
                .addAll(map)
                .await<SearchListMoudel>()
            if (await.code != "200")
                showToastUI(await.msg)
            else
                callBackImp.onSuccess(await)
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //获取轨迹搜索记录的车辆详情
    fun loadCarTravelHistory(map: Map<String, String>, callBackImp: AndCallBackImp<TravelCarMoudel>) {
        rxLifeScope.launch({
            // Decodes into TravelCarMoudel, the same type loadCarTravel returns, so one callback
            // implementation can handle both.
            val await = RxHttp.postJson("http://server.example//app/positionApi/getSearchInfoDetail")
                .addAll(map)
                .await<TravelCarMoudel>()
            if (await.code != "200")
                showToastUI(await.msg)
            else
                callBackImp.onSuccess(await)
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
