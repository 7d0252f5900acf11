/*
 * Sends JSON POST requests built from caller-supplied string maps to task-order, address and
 * product endpoints, and passes the parsed models to a callback. Every public method follows the
 * same path through rxLifeScope.launch. The start block shows a loading dialog, and the main block
 * awaits the response parsed into a model type. The error block toasts the failure message, and
 * the finally block hides the dialog. onSuccess fires only when the response code is "200", so
 * callers get no callback on any failure.
 */
package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.MyPaidanMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.PaicheAddressMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.ProductMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Shares nothing between calls, so several requests can be in flight at once, each with its own
 * show and hide of the loading dialog.
 */
class RenwudanMangerViewMoudel : BaseViewModel() {
    /**
     * Fetches a page of task orders; addAll copies every map entry into the JSON body as a
     * top-level string field.
     */
    fun loadData(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<MyPaidanMoudel>
    ) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://203.0.113.10:9096//task/order/findPage")
                .addAll(map)
                .await<MyPaidanMoudel>()
            // The code is compared as a string, so only exactly "200" counts as success; a body
            // with code "500" toasts its msg and the callback is skipped.
            if (data.code != "200") {
                showToastUI(data.msg)
            } else {
                callBackImp.onSuccess(data)
            }
        }, {
            // Reached when the request or parsing throws; code and msg are extension properties
            // from the imported error package, and only msg is used.
            it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            // The start lambda runs before the request block, so the dialog is up before any
            // network work begins.
            showLoadingUI("数据加载中...", true)
        }, {
            // The finally lambda runs after both the success path and the error path, so the
            // dialog closes even when code is not "200" or an exception was thrown.
            hideLoadingUI()
        })
    }

    /**
     * Posts a waybill status change; EmptyDataMoudel is awaited because only the code and msg
     * fields drive the outcome.
     */
    fun updateWaybillStatus(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch(
            {
                val data = RxHttp.postJson("http://203.0.113.10:9096//task/order/updateWaybillStatus")
                    .addAll(map)
                    .await<EmptyDataMoudel>()
                if (data.code != "200") {
                    showToastUI(data.msg)
                } else {
                    callBackImp.onSuccess(data)
                }
            }, {
                it.code
                val msg = it.msg
                showToastUI(msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }

    /**
     * Loads the address list into PaicheAddressMoudel, with the same success rule and dialog
     * handling as loadData.
     */
    fun getAddressList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<PaicheAddressMoudel>
    ) {
        rxLifeScope.launch(
            {
                val data = RxHttp.postJson("http://203.0.113.10:9096//set/addressAPP/findList")
                    .addAll(map)
                    .await<PaicheAddressMoudel>()
                if (data.code != "200") {
                    showToastUI(data.msg)
                } else {
                    callBackImp.onSuccess(data)
                }
            }, {
                it.code
                val msg = it.msg
                showToastUI(msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }

    /**
     * Creates an address from the map fields; on code "200" the caller receives an EmptyDataMoudel
     * and must refresh any shown list itself.
     */
    fun addAdress(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://203.0.113.10:9096//set/addressAPP/add")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (data.code != "200") {
                showToastUI(data.msg)
            } else {
                callBackImp.onSuccess(data)
            }
        }, {
            it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * Updates an address; which record changes depends entirely on the keys the caller puts in the
     * map.
     */
    fun editAdress(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://203.0.113.10:9096//set/addressAPP/update")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (data.code != "200") {
                showToastUI(data.msg)
            } else {
                callBackImp.onSuccess(data)
            }
        }, {
            it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * Deletes an address; a non-"200" reply only toasts, so the caller's list stays as it was.
     */
    fun deleteAdress(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://203.0.113.10:9096//set/addressAPP/delete")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (data.code != "200") {
                showToastUI(data.msg)
            } else {
                callBackImp.onSuccess(data)
            }
        }, {
            it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * Saves a new task order from the map fields, using the same toast and dialog handling.
     */
    fun addRenwudan(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://203.0.113.10:9096//task/order/save")
                .addAll(map)
                .await<EmptyDataMoudel>()
            if (data.code != "200") {
                showToastUI(data.msg)
            } else {
                callBackImp.onSuccess(data)
            }
        }, {
            it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * Loads the product list into ProductMoudel; an empty map sends an empty JSON object.
     */
    fun getProductList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<ProductMoudel>
    ) {
        rxLifeScope.launch({
            val data = RxHttp.postJson("http://203.0.113.10:9096//task/product/findList")
                .addAll(map)
                .await<ProductMoudel>()
            if (data.code != "200") {
                showToastUI(data.msg)
            } else {
                callBackImp.onSuccess(data)
            }
        }, {
            it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }


}
