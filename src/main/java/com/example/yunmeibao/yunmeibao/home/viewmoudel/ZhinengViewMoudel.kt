/*
 * Sends form-style parameter maps as JSON POST requests and passes the parsed responses back
 * through caller callbacks. Each public method starts a coroutine with rxLifeScope.launch and
 * gives it four lambdas in order: the request body, an error handler, a start hook and a finish
 * hook. The start hook shows a loading indicator, and the finish hook hides it. When a response
 * arrives, onSuccess runs only if the server's code is "200". In every other case, including
 * transport failures, the method shows a toast and never calls the callback.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.AlertModel
import com.example.yunmeibao.yunmeibao.home.moudel.MineModel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.OrderCenterModel
import com.example.yunmeibao.yunmeibao.home.moudel.VenderModel
import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class ZhinengViewMoudel : BaseViewModel() {

    /**
     * Posts map to the vehicle-cargo list endpoint and parses the body as ZhinengModel. The result
     * reaches the caller only through callBackImp.onSuccess, on the success path.
     */
    fun loadZhinengList(map: Map<String,String>, callBackImp: AndCallBackImp<ZhinengModel>) {
        rxLifeScope.launch({
            RxHttp.postJson("http://api.example//app/vehicleCargoApi/vehicleCargoList").addAll(map).await<ZhinengModel>().run {
                // The code is compared as text, so a reply with code "500" toasts its msg and
                // skips onSuccess. The caller then gets no call at all and cannot tell this apart
                // from a request that is still pending.
                if (this.code!="200"){
                    this@ZhinengViewMoudel.showToastUI(this.msg);
                }else{
                    callBackImp.onSuccess(this)
                }
            }
        }, {
            // This is the error lambda. It runs for exceptions thrown inside the request block,
            // such as network or parsing failures, and shows the error's msg as a toast. The
            // expression it.code has no effect.
            it.code
            this@ZhinengViewMoudel.showToastUI(it.msg)
        }, {
            // The start hook runs before the request block, so the loading indicator is already
            // visible while the request is in flight.
            this@ZhinengViewMoudel.showLoadingUI("数据加载中...",true)
        }, {
            // The finish hook runs after either the success or the error lambda, so the loading
            // indicator is hidden on every path.
            this@ZhinengViewMoudel.hideLoadingUI()
        })
    }
    /**
     * Follows the same flow as loadZhinengList and uses the same ZhinengModel type, but calls the
     * purchase-records endpoint.
     */
    fun loadZhinengRecordList(map: Map<String,String>, callBackImp: AndCallBackImp<ZhinengModel>) {
        rxLifeScope.launch({
            RxHttp.postJson("http://api.example//app/vehicleCargoApi/purchaseRecords").addAll(map).await<ZhinengModel>().run {
                if (this.code!="200"){
                    this@ZhinengViewMoudel.showToastUI(this.msg);
                }else{
                    callBackImp.onSuccess(this)
                }
            }
        }, {
            it.code
            this@ZhinengViewMoudel.showToastUI(it.msg)
        }, {
            this@ZhinengViewMoudel.showLoadingUI("数据加载中...",true)
        }, {
            this@ZhinengViewMoudel.hideLoadingUI()
        })
    }

    /**
     * Follows the same flow against the waybill-list endpoint and parses the body as
     * OrderCenterModel.
     */
    fun loadOrderCenterList(map: Map<String,String>, callBackImp: AndCallBackImp<OrderCenterModel>) {
        rxLifeScope.launch({
            RxHttp.postJson("http://api.example//app/yundaoShipperVip/WaybillList").addAll(map).await<OrderCenterModel>().run {
                if (this.code!="200"){
                    this@ZhinengViewMoudel.showToastUI(this.msg);
                }else{
                    callBackImp.onSuccess(this)
                }
            }
        }, {
            it.code
            this@ZhinengViewMoudel.showToastUI(it.msg)
        }, {
            this@ZhinengViewMoudel.showLoadingUI("数据加载中...",true)
        }, {
            this@ZhinengViewMoudel.hideLoadingUI()
        })
    }

    /**
     * Uses the mineList path under yundaoShipperVip. loadZhinengMineList has the same shape but
     * calls the vehicleCargoApi path.
     */
    fun loadMineList(map: Map<String,String>, callBackImp: AndCallBackImp<MineModel>) {
        rxLifeScope.launch({
            RxHttp.postJson("http://api.example//app/yundaoShipperVip/mineList").addAll(map).await<MineModel>().run {
                if (this.code!="200"){
                    this@ZhinengViewMoudel.showToastUI(this.msg);
                }else{
                    callBackImp.onSuccess(this)
                }
            }
        }, {
            it.code
            this@ZhinengViewMoudel.showToastUI(it.msg)
        }, {
            this@ZhinengViewMoudel.showLoadingUI("数据加载中...",true)
        }, {
            this@ZhinengViewMoudel.hideLoadingUI()
        })
    }

    /**
     * Follows the same flow against the vender-list endpoint and parses the body as VenderModel.
     */
    fun loadVenderList(map: Map<String,String>, callBackImp: AndCallBackImp<VenderModel>) {
        rxLifeScope.launch({
            RxHttp.postJson("http://api.example//app/vehicleCargoApi/venderList").addAll(map).await<VenderModel>().run {
                if (this.code!="200"){
                    this@ZhinengViewMoudel.showToastUI(this.msg);
                }else{
                    callBackImp.onSuccess(this)
                }
            }
        }, {
            it.code
            this@ZhinengViewMoudel.showToastUI(it.msg)
        }, {
            this@ZhinengViewMoudel.showLoadingUI("数据加载中...",true)
        }, {
            this@ZhinengViewMoudel.hideLoadingUI()
        })
    }

    /**
     * Differs from loadMineList only in the endpoint prefix. Both parse the body as MineModel.
     */
    fun loadZhinengMineList(map: Map<String,String>, callBackImp: AndCallBackImp<MineModel>) {
        rxLifeScope.launch({
            RxHttp.postJson("http://api.example//app/vehicleCargoApi/mineList").addAll(map).await<MineModel>().run {
                if (this.code!="200"){
                    this@ZhinengViewMoudel.showToastUI(this.msg);
                }else{
                    callBackImp.onSuccess(this)
                }
            }
        }, {
            it.code
            this@ZhinengViewMoudel.showToastUI(it.msg)
        }, {
            this@ZhinengViewMoudel.showLoadingUI("数据加载中...",true)
        }, {
            this@ZhinengViewMoudel.hideLoadingUI()
        })
    }

    /**
     * Unlike the list loaders, this method hands the work to loadPopRequest instead of building
     * the request inline. It shares the same error, loading and finish hooks.
     */
    fun loadPop(map: Map<String,String>, callBackImp: AndCallBackImp<AlertModel>) {
        rxLifeScope.launch({
            // toMutableMap passes a new map, so anything loadPopRequest changes in it does not
            // reach the caller's map.
            loadPopRequest(map.toMutableMap(), callBackImp)
        }, {
            it.code
            this@ZhinengViewMoudel.showToastUI(it.msg)
        }, {
            this@ZhinengViewMoudel.showLoadingUI("数据加载中...",true)
        }, {
            this@ZhinengViewMoudel.hideLoadingUI()
        })
    }

    /**
     * Wraps queryMoneyRequest in the shared loading and toast handling. Unlike loadPop, it passes
     * the caller's map unchanged.
     */
    fun queryMoney(map: Map<String,String>, callBackImp: AndCallBackImp<MoneyInfoMoudel>) {
        rxLifeScope.launch({
            queryMoneyRequest(map, callBackImp)
        }, {
            it.code
            this@ZhinengViewMoudel.showToastUI(it.msg)
        }, {
            this@ZhinengViewMoudel.showLoadingUI("数据加载中...",true)
        }, {
            this@ZhinengViewMoudel.hideLoadingUI()
        })
    }
    /**
     * Wraps queryPriceRequest in the same way. The callback is typed to EmptyDataMoudel, so a
     * success delivers no payload beyond the response object itself.
     */
    fun queryPrice(map: Map<String,String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            queryPriceRequest(map, callBackImp)
        }, {
            it.code
            this@ZhinengViewMoudel.showToastUI(it.msg)
        }, {
            this@ZhinengViewMoudel.showLoadingUI("数据加载中...",true)
        }, {
            this@ZhinengViewMoudel.hideLoadingUI()
        })
    }

    /**
     * Wraps chargingRequest with the same hooks and the same EmptyDataMoudel callback type as
     * queryPrice.
     */
    fun charging(map: Map<String,String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            chargingRequest(map, callBackImp)
        }, {
            it.code
            this@ZhinengViewMoudel.showToastUI(it.msg)
        }, {
            this@ZhinengViewMoudel.showLoadingUI("数据加载中...",true)
        }, {
            this@ZhinengViewMoudel.hideLoadingUI()
        })
    }

    /**
     * Wraps orderTakenStatusRequest and, like loadPop, passes it a mutable copy of the map.
     */
    fun orderTakenStatus(map: Map<String,String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            orderTakenStatusRequest(map.toMutableMap(), callBackImp)
        }, {
            it.code
            this@ZhinengViewMoudel.showToastUI(it.msg)
        }, {
            this@ZhinengViewMoudel.showLoadingUI("数据加载中...",true)
        }, {
            this@ZhinengViewMoudel.hideLoadingUI()
        })
    }

}
