/*
 * Sends POST requests with JSON bodies built from caller-supplied maps, waits for a typed response
 * model, and passes it to an AndCallBackImp only when the server's code field is "200". Any other
 * code shows the response message as a toast. Each method runs in rxLifeScope with the same four
 * stages: show a loading indicator, run the request, toast the error message if the request or
 * parsing throws, then hide the indicator. The methods share no state beyond the BaseViewModel UI
 * helpers. Only charging has a second callback path.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.DispatchPriceMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.TransportModel
import com.example.yunmeibao.yunmeibao.home.moudel.companyListModel
import com.example.yunmeibao.yunmeibao.home.moudel.venderListModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Every method returns at once and reports only through the callback, so a caller gets no callback
 * at all when the server answers with an unhandled code or the request fails.
 */
class DispatchViewMoudel: BaseViewModel() {

    fun   loadZhinengList(map:Map<String,String>,callBackImp:AndCallBackImp<TransportModel>) {
        rxLifeScope.launch({
            // The map's entries become the JSON body fields; await suspends until the response is
            // parsed into TransportModel, and a network or parse failure jumps to the error lambda
            // instead.
            RxHttp.postJson("http://dispatch.example//app/ymwLoadDispatch/getOwnDispatchList")
                .addAll(map).await<TransportModel>()
                .let {
                    // A response whose code is not "200" never reaches the callback; the user only
                    // sees the server's message.
                    if(it.code=="200")callBackImp.onSuccess(it)
                    else showToastUI(it.msg)
                }
        }, {
            it.code
            val msg =it.msg
            // The message is read from the thrown exception through the imported error extensions,
            // not from a response body.
            showToastUI(msg)
        }, {
            // Runs before the request; the fourth lambda runs after success or failure, so the
            // indicator is cleared either way.
            showLoadingUI("数据加载中...",true)
        }, {
            hideLoadingUI()
        })
    }
    fun   loadVenderList(map:Map<String,String>,callBackImp:AndCallBackImp<venderListModel>) {
        rxLifeScope.launch({
            // Same flow as the list above, parsed into venderListModel.
            RxHttp.postJson("http://dispatch.example//app/ymwLoadDispatch/getDispatchVender")
                .addAll(map).await<venderListModel>()
                .let {
                    if(it.code=="200")callBackImp.onSuccess(it)
                    else showToastUI(it.msg)
                }
        }, {
            it.code
            val msg =it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...",true)
        }, {
            hideLoadingUI()
        })
    }


    fun   loadZhinengMineList(map:Map<String,String>,callBackImp:AndCallBackImp<companyListModel>) {
        rxLifeScope.launch({
            // Same flow, parsed into companyListModel.
            RxHttp.postJson("http://dispatch.example//app/ymwLoadDispatch/getDispatchCompany")
                .addAll(map).await<companyListModel>()
                .let {
                    if(it.code=="200")callBackImp.onSuccess(it)
                    else showToastUI(it.msg)
                }
        }, {
            it.code
            val msg =it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...",true)
        }, {
            hideLoadingUI()
        })
    }

    fun queryMoney(map:Map<String,String>,callBackImp:AndCallBackImp<MoneyInfoMoudel>) {
        rxLifeScope.launch({
            // This endpoint and those below come from Api constants rather than a literal URL.
            RxHttp.postJson(Api.getUserBal).addAll(map)
                .await<MoneyInfoMoudel>()
                .let {
                    if(it.code=="200")callBackImp.onSuccess(it)
                    else showToastUI(it.msg)
                }
        }, {
            it.code
            val msg =it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...",true)
        }, {
            hideLoadingUI()
        })
    }

    fun charging(map:Map<String,String>,callBackImp:AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            RxHttp.postJson(Api.chargingfeeOrder).addAll(map)
                .await<EmptyDataMoudel>()
                .let {
                    // Three outcomes: "200" goes to onSuccess, "201" goes to onError with the
                    // parsed response, and any other code only shows a toast.
                    when(it.code){
                        "200"->callBackImp.onSuccess(it)
                        "201"->{
                            // The "201" case still carries a parsed EmptyDataMoudel, so the caller
                            // can read its fields in onError.
                            callBackImp.onError(it)
                        }
                        else->showToastUI(it.msg)
                    }

                }
        }, {
            it.code
            val msg =it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...",true)
        }, {
            hideLoadingUI()
        })
    }

    fun queryPrice(map:Map<String,String>,callBackImp:AndCallBackImp<DispatchPriceMoudel>) {
        rxLifeScope.launch({
            // The price result is delivered only on "200"; on other codes the caller keeps
            // whatever it showed before.
            RxHttp.postJson(Api.queryPrice).addAll(map)
                .await<DispatchPriceMoudel>()
                .let {
                    if(it.code=="200")callBackImp.onSuccess(it)
                    else showToastUI(it.msg)
                }
        }, {
            it.code
            val msg =it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...",true)
        }, {
            hideLoadingUI()
        })
    }



    /**
     *立即抢单
     */
    fun checkGetDispatch(map:Map<String,String>,callBackImp:AndCallBackImp<EmptyDataMoudel>) {
       rxLifeScope.launch({
            // Only "200" counts as success here; other codes reach the user only as a toast.
            RxHttp.postJson(Api.checkGetDispatch).addAll(map).await<EmptyDataMoudel>()
                .let {
                   if(it.code=="200")callBackImp.onSuccess(it)
                   else showToastUI(it.msg)
            }
        }, {
            it.code
            val msg =it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...",true)
        }, {
            hideLoadingUI()
        })
    }




}
