/*
 * Wraps seven vehicle-search and wallet endpoints for the screens that hold this ViewModel. Each
 * method sends the caller's string map to one endpoint and returns the parsed model through the
 * given callback. Every method follows the same path: it shows a loading dialog, awaits the
 * request inside rxLifeScope, checks the response code, and hides the dialog when the call ends.
 * No state is kept between calls, so the methods can be called in any order.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.FoundCarDetailMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.FoundCarModel
import com.example.yunmeibao.yunmeibao.home.moudel.FoundCarModel1
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * 找车的viewmodel
 */
class FoundCarViewMoudel : BaseViewModel() {


//智能搜车
    fun  loadZhinengList(map: Map<String, String>, callBackImp: AndCallBackImp<FoundCarModel>){
        // launch takes four lambdas in this order: the request body, an error handler for thrown
        // exceptions such as network or parse failures, a start hook that runs before the body,
        // and a finally hook that runs after the body succeeds or fails.
        rxLifeScope.launch({
            // Form-encodes every map entry as a field, and await suspends until the response body
            // is parsed into FoundCarModel.
            val carModel = RxHttp.postForm("http://api.example//app/vehicleResource/list")
                    .addAll(map)
                    .await <FoundCarModel>()
            // The code is compared as the string "200". Any other value, e.g. "500", toasts the
            // server msg and never calls the callback, so the caller gets no failure signal.
            when(carModel.code) {
                "200" ->callBackImp.onSuccess(carModel)

                else -> showToastUI(carModel.msg)
            }
        }, {
            it.code
            // Thrown errors are toasted with their message and also skip the callback.
            it.msg.also { showToastUI(it) }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            // Runs whether the body finished or failed, so the dialog opened in the start hook is
            // closed on both paths.
            hideLoadingUI()
        })
    }

    //购车记录
    fun  buyingRecord(map: Map<String, String>, callBackImp: AndCallBackImp<FoundCarModel1>){
        rxLifeScope.launch({
            // Same flow as loadZhinengList, but the response is parsed as FoundCarModel1.
            val carModel = RxHttp.postForm("http://api.example//app/vehicleResource/buyingRecord")
                    .addAll(map)
                    .await <FoundCarModel1>()
            when(carModel.code) {
                "200" ->callBackImp.onSuccess(carModel)

                else -> showToastUI(carModel.msg)
            }
        }, {
            it.code
            it.msg.also { showToastUI(it) }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //获取 车辆详情
    fun  loadCarDetail(map: Map<String, String>, callBackImp: AndCallBackImp<FoundCarDetailMoudel>){
        rxLifeScope.launch({
            // GET request, so addAll puts the map entries into the query string rather than a form
            // body.
            val carDetail = RxHttp.get("http://api.example//app/vehicleResource/detail")
                    .addAll(map)
                    .await <FoundCarDetailMoudel>()
            when(carDetail.code) {
                "200" ->callBackImp.onSuccess(carDetail)

                else -> showToastUI(carDetail.msg)
            }
        }, {
            it.code
            it.msg.also { showToastUI(it) }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //快速搜车
    fun  quickSearchCar(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // postJson serializes the map as one JSON object body. This is the only method in the
            // class that does not send form fields or query parameters.
            val intList = RxHttp.postJson("http://api.example//app/yundaoFindCarInfo/quickSearchCar")
                    .addAll(map)
                    .await <EmptyDataMoudel>()
            when(intList.code) {
                "200" ->callBackImp.onSuccess(intList)

                else -> showToastUI(intList.msg)
            }
        }, {
            it.code
            it.msg.also { showToastUI(it) }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //钱包查看
    fun  queryMoney(map: Map<String, String>, callBackImp: AndCallBackImp<MoneyInfoMoudel>){
        rxLifeScope.launch({
            // The wallet balance request is form-encoded like the search calls and is parsed into
            // MoneyInfoMoudel.
            val moneyInfo = RxHttp.postForm("http://api.example//app/wallet/queryMoney")
                    .addAll(map)
                    .await <MoneyInfoMoudel>()
            when(moneyInfo.code) {
                "200" ->callBackImp.onSuccess(moneyInfo)

                else -> showToastUI(moneyInfo.msg)
            }
        }, {
            it.code
            it.msg.also { showToastUI(it) }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //定价
    fun  queryPrice(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // The result is parsed as EmptyDataMoudel, so the callback receives only what that
            // shared model holds.
            val price = RxHttp.postForm("http://api.example//app/wallet/queryPrice")
                    .addAll(map)
                    .await <EmptyDataMoudel>()
            when(price.code) {
                "200" ->callBackImp.onSuccess(price)

                else -> showToastUI(price.msg)
            }
        }, {
            it.code
            it.msg.also { showToastUI(it) }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //充值
    fun  charging(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // As with queryPrice, the charge outcome reaches the caller only when the code is 200,
            // through onSuccess. Any other code just toasts msg.
            val result = RxHttp.postForm("http://api.example//app/wallet/charging")
                    .addAll(map)
                    .await <EmptyDataMoudel>()
            when(result.code) {
                "200" ->callBackImp.onSuccess(result)

                else -> showToastUI(result.msg)
            }
        }, {
            it.code
            it.msg.also { showToastUI(it) }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }



}
