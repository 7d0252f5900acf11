/*
 * Wraps the app's backend POST calls in ViewModel methods, each taking a flat string map and a
 * typed callback. Every method follows the same path: it launches a coroutine on rxLifeScope,
 * sends the map as a JSON body, awaits the reply parsed into a model class, then checks the
 * business code inside that model. Only the exact string "200" reaches the caller's onSuccess. Any
 * other code, or a thrown network or parse error, ends in a toast and no callback at all. The
 * start lambda shows the loading UI and the finish lambda hides it after either outcome.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UserInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.GoodsListMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SalePriceMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.VenderModel
import com.example.yunmeibao.yunmeibao.home.moudel.mineListModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Keeps no state of its own, so nothing stops two requests from running at once; each launch
 * touches the UI only through the BaseViewModel helpers showToastUI, showLoadingUI and
 * hideLoadingUI.
 */
class GoodSourceViewMoudel : BaseViewModel() {
    /**
     * Fetches user info with the caller's map as the body. Unlike the other methods, its start
     * lambda is empty, so no loading UI is shown before the request, yet the finish lambda still
     * calls hideLoadingUI.
     */
    fun userInfo(map: Map<String, String>, callBackImp: AndCallBackImp<UserInfoMoudel>) {
        // The four lambdas are positional: request body, error, start, finish. Their order is what
        // gives each its role, so reordering them changes when the toast or the loading UI runs.
        rxLifeScope.launch(
            {
                //发出请求，等待结果，会自动切换为子线程
                val userInfoMoudel = RxHttp.postJson("http://freight.example//app/sysUser/getUserInfo")
                    .addAll(map)
                    .await<UserInfoMoudel>()
                // Success means the business code in the body, not the HTTP status: an HTTP 200
                // reply carrying code "500" still takes the toast branch and onSuccess never
                // fires.
                if (userInfoMoudel.code != "200") {
                    showToastUI(userInfoMoudel.msg)
                } else {
                    // onSuccess runs inside the request lambda, after the parsed reply is in hand;
                    // the caller gets the whole model, including code and msg.
                    callBackImp.onSuccess(userInfoMoudel)
                }
            },
            { //设置错误回调，会自动切换到主线程
                it.code
                // The caller gets no callback on failure, so a screen waiting on onSuccess must
                // reset its own state some other way after an error.
                showToastUI(it.msg)
            },
            { //设置开启回调，会自动切换到主线程
            },
            { //设置完成回调，会自动切换到主线程
                // The finish lambda runs after the success path and the error path alike, so the
                // loading UI is hidden whichever way the request ends.
                hideLoadingUI()
            })
    }

    /**
     * Asks the server whether the user has staff authority; the reply is parsed as EmptyDataMoudel
     * and only its code and msg are read here.
     */
    fun checkHasStaffAuth(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                //发出请求，等待结果，会自动切换为子线程
                val emptyData = RxHttp.postJson("http://freight.example//app/sysUser/checkHasStaffAuth")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                // An empty map still posts a JSON object; the server's code decides between the
                // toast and onSuccess.
                if (emptyData.code != "200") {
                    showToastUI(emptyData.msg)
                } else {
                    callBackImp.onSuccess(emptyData)
                }
            },
            { //设置错误回调，会自动切换到主线程
                it.code
                showToastUI(it.msg)
            },
            { //设置开启回调，会自动切换到主线程
                // The start lambda runs before the request body, so the loading UI appears before
                // any network work begins.
                showLoadingUI("数据加载中...",true)
            },
            { //设置完成回调，会自动切换到主线程
                hideLoadingUI()
            })
    }

    /**
     * Loads the goods list; whatever keys the caller puts in the map are posted unchanged, for
     * example mapOf("page" to "1") becomes the body {"page":"1"}.
     */
    fun loadGoodsList(map: Map<String, String>, callBackImp: AndCallBackImp<GoodsListMoudel>) {
        rxLifeScope.launch(
            {
                //发出请求，等待结果，会自动切换为子线程
                val goodsListMoudel = RxHttp.postJson("http://freight.example//app/ymwLoadGoods/list")
                    .addAll(map)
                    .await<GoodsListMoudel>()
                if (goodsListMoudel.code != "200") {
                    showToastUI(goodsListMoudel.msg)
                } else {
                    callBackImp.onSuccess(goodsListMoudel)
                }
            },
            { //设置错误回调，会自动切换到主线程
                it.code
                showToastUI(it.msg)
            },
            { //设置开启回调，会自动切换到主线程
                showLoadingUI("数据加载中...",true)
            },
            { //设置完成回调，会自动切换到主线程
                hideLoadingUI()
            })
    }

    /**
     * Posts the caller's map to the loadButton endpoint. Only a code of "200" in the reply calls
     * onSuccess with the EmptyDataMoudel.
     */
    fun loadButton(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                //发出请求，等待结果，会自动切换为子线程
                val emptyData = RxHttp.postJson("http://freight.example//app/ymwLoadGoods/loadButton")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                if (emptyData.code != "200") {
                    showToastUI(emptyData.msg)
                } else {
                    callBackImp.onSuccess(emptyData)
                }
            },
            { //设置错误回调，会自动切换到主线程
                it.code
                showToastUI(it.msg)
            },
            { //设置开启回调，会自动切换到主线程
                showLoadingUI("数据加载中...",true)
            },
            { //设置完成回调，会自动切换到主线程
                hideLoadingUI()
            })
    }

    /**
     * Submits a company application with the caller's map as the body. On success the callback
     * receives an EmptyDataMoudel carrying just the status fields this code checks.
     */
    fun applyCompany(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                //发出请求，等待结果，会自动切换为子线程
                val emptyData = RxHttp.postJson("http://freight.example//app/sysUser/applyCompany")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                if (emptyData.code != "200") {
                    showToastUI(emptyData.msg)
                } else {
                    callBackImp.onSuccess(emptyData)
                }
            },
            { //设置错误回调，会自动切换到主线程
                it.code
                showToastUI(it.msg)
            },
            { //设置开启回调，会自动切换到主线程
                showLoadingUI("数据加载中...",true)
            },
            { //设置完成回调，会自动切换到主线程
                hideLoadingUI()
            })
    }

    /**
     * Requests the goods sale price; the result is parsed as SalePriceMoudel and passed to the
     * callback only on code "200".
     */
    fun getGoodsSalePrice(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<SalePriceMoudel>
    ) {
        rxLifeScope.launch(
            {
                //发出请求，等待结果，会自动切换为子线程
                val salePriceMoudel = RxHttp.postJson("http://freight.example//app/ymwLoadGoods/getGoodsSalePrice")
                    .addAll(map)
                    .await<SalePriceMoudel>()
                if (salePriceMoudel.code != "200") {
                    showToastUI(salePriceMoudel.msg)
                } else {
                    callBackImp.onSuccess(salePriceMoudel)
                }
            },
            { //设置错误回调，会自动切换到主线程
                it.code
                showToastUI(it.msg)
            },
            { //设置开启回调，会自动切换到主线程
                showLoadingUI("数据加载中...",true)
            },
            { //设置完成回调，会自动切换到主线程
                hideLoadingUI()
            })
    }

    /**
     * Posts the map to the intendedOrder endpoint. Building, sending and parsing happen in one
     * chained call, with the same code check as the other methods.
     */
    fun commit(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                //发出请求，等待结果，会自动切换为子线程
                val emptyData = RxHttp.postJson("http://freight.example//app/ymwLoadGoods/intendedOrder").addAll(map).await<EmptyDataMoudel>()
                if (emptyData.code != "200") {
                    showToastUI(emptyData.msg)
                } else {
                    callBackImp.onSuccess(emptyData)
                }
            },
            { //设置错误回调，会自动切换到主线程
                it.code
                showToastUI(it.msg)
            },
            { //设置开启回调，会自动切换到主线程
                showLoadingUI("数据加载中...",true)
            },
            { //设置完成回调，会自动切换到主线程
                hideLoadingUI()
            })
    }

    /**
     * Searches the mine list under the invoice path. The reply is typed as mineListModel, and the
     * caller's map is posted unchanged.
     */
    fun loadZhinengMineList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<mineListModel>
    ) {
        rxLifeScope.launch(
            {
                //发出请求，等待结果，会自动切换为子线程
                val model = RxHttp.postJson("http://freight.example//app/invoice/searchMineList")
                    .addAll(map)
                    .await<mineListModel>()
                if (model.code != "200") {
                    showToastUI(model.msg)
                } else {
                    callBackImp.onSuccess(model)
                }
            },
            { //设置错误回调，会自动切换到主线程
                it.code
                showToastUI(it.msg)
            },
            { //设置开启回调，会自动切换到主线程
                showLoadingUI("数据加载中...", true)
            },
            { //设置完成回调，会自动切换到主线程
                hideLoadingUI()
            })
    }

    /**
     * Searches the vender list under the invoice path and parses the reply into VenderModel. The
     * same "200" rule decides between the toast and onSuccess.
     */
    fun loadZhinengVenderList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<VenderModel>
    ) {
        rxLifeScope.launch(
            {
                //发出请求，等待结果，会自动切换为子线程
                val model = RxHttp.postJson("http://freight.example//app/invoice/searchVenderList")
                    .addAll(map)
                    .await<VenderModel>()
                if (model.code != "200") {
                    showToastUI(model.msg)
                } else {
                    callBackImp.onSuccess(model)
                }
            },
            { //设置错误回调，会自动切换到主线程
                it.code
                showToastUI(it.msg)
            },
            { //设置开启回调，会自动切换到主线程
                showLoadingUI("数据加载中...", true)
            },
            { //设置完成回调，会自动切换到主线程
                hideLoadingUI()
            })
    }

    /**
     * Lists freight invoice info. The map goes straight into the body with nothing added or
     * removed by this method.
     */
    fun freightInvoiceInfo(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<InvoiceInfoMoudel>
    ) {
        rxLifeScope.launch(
            {
                //发出请求，等待结果，会自动切换为子线程
                val invoiceInfoMoudel =
                    RxHttp.postJson("http://freight.example//app/freightInvoiceInfo/list")
                        .addAll(map)
                        .await<InvoiceInfoMoudel>()
                if (invoiceInfoMoudel.code != "200") {
                    showToastUI(invoiceInfoMoudel.msg)
                } else {
                    callBackImp.onSuccess(invoiceInfoMoudel)
                }
            },
            { //设置错误回调，会自动切换到主线程
                it.code
                showToastUI(it.msg)
            },
            { //设置开启回调，会自动切换到主线程
                showLoadingUI("数据加载中...", true)
            },
            { //设置完成回调，会自动切换到主线程
                hideLoadingUI()
            })
    }

    /**
     * Deletes a freight invoice record. The map must carry whatever the server needs to identify
     * the record, because this method adds nothing to it.
     */
    fun deleteInvoiceInfo(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                //发出请求，等待结果，会自动切换为子线程
                val emptyDataMoudel = RxHttp.postJson("http://freight.example//app/freightInvoiceInfo/deleteInvoiceInfo")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                if (emptyDataMoudel.code != "200") {
                    showToastUI(emptyDataMoudel.msg)
                } else {
                    callBackImp.onSuccess(emptyDataMoudel)
                }
            },
            { //设置错误回调，会自动切换到主线程
                it.code
                showToastUI(it.msg)
            },
            { //设置开启回调，会自动切换到主线程
                showLoadingUI("数据加载中...", true)
            },
            { //设置完成回调，会自动切换到主线程
                hideLoadingUI()
            })
    }

    /**
     * Adds or updates a freight invoice record. The server decides which happens from the posted
     * map, and the callback receives only an EmptyDataMoudel.
     */
    fun addOrUpdateInvoiceInfo(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch(
            {
                //发出请求，等待结果，会自动切换为子线程
                val emptyDataMoudel = RxHttp.postJson("http://freight.example//app/freightInvoiceInfo/addOrUpdateInvoiceInfo")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                if (emptyDataMoudel.code != "200") {
                    showToastUI(emptyDataMoudel.msg)
                } else {
                    callBackImp.onSuccess(emptyDataMoudel)
                }
            },
            { //设置错误回调，会自动切换到主线程
                it.code
                showToastUI(it.msg)
            },
            { //设置开启回调，会自动切换到主线程
                showLoadingUI("数据加载中...", true)
            },
            { //设置完成回调，会自动切换到主线程
                // Mirrors every other method: the hide call sits in the finish lambda, so a later
                // early return or exception in the request body still clears the loading UI.
                hideLoadingUI()
            })
    }


}
