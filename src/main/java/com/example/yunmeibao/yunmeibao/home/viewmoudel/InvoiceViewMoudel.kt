/*
 * Wraps the package-level invoice request functions for screens. Every public method launches one
 * coroutine in rxLifeScope and passes the caller's parameter map and callback to a matching
 * top-level function. Each launch shows a loading indicator before the request and shows the
 * error's msg as a toast on failure. It hides the indicator when the coroutine ends, whether the
 * request succeeded or failed. Results reach the screen only through the AndCallBackImp passed in,
 * and the ViewModel keeps no state of its own.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.BillInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.FreightTrajectoryMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceAcountMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceDetailMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.TaxPointMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.MyInvoiceMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

class InvoiceViewMoudel : BaseViewModel() {
    /**
     * Requests invoice data using the parameters in map; the result goes to the InvoiceMoudel
     * callback, so nothing is returned here.
     */
    fun loadData(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<InvoiceMoudel>,
    ) {
        rxLifeScope.launch({
            // The full package path is needed because an unqualified loadData here would resolve
            // to this member method and recurse instead of calling the top-level function.
            com.example.yunmeibao.yunmeibao.home.viewmoudel.loadData(map, callBackImp)
        },{
            it.code
            // On a thrown error only its msg reaches the user, as a toast; this handler does not
            // invoke the callback.
            val msg=it.msg
            showToastUI(msg)
        },  {
            // Runs before the request block starts, so the indicator appears even when the request
            // fails at once.
            showLoadingUI("数据加载中...", true)
        }, {
           // Runs after both success and failure, so the indicator does not stay on screen when an
           // error is toasted.
           hideLoadingUI()
        })
    }

    fun commit(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>,
    ) {
        rxLifeScope.launch({
            // No member named commitInvoice exists in this class, so this call needs no package
            // qualifier, unlike most calls here.
            commitInvoice(map, callBackImp)
        },{
            it.code
            val msg=it.msg
            showToastUI(msg)
        },  {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun loadDetail(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<InvoiceDetailMoudel>,
    ) {
        rxLifeScope.launch({
            // Qualified for the same reason as in loadData: the member loadDetail would otherwise
            // shadow the top-level function.
            com.example.yunmeibao.yunmeibao.home.viewmoudel.loadDetail(map, callBackImp)
        },{
            it.code
            val msg=it.msg
            showToastUI(msg)
        },  {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * Sends the parameters in map and reports completion through a callback typed to
     * EmptyDataMoudel.
     */
    fun editYf(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>,
    ) {
        rxLifeScope.launch({
            com.example.yunmeibao.yunmeibao.home.viewmoudel.editYf(map, callBackImp)
        },{
            it.code
            val msg=it.msg
            showToastUI(msg)
        },  {
            showLoadingUI("数据加载中...", true)
        }, {
           hideLoadingUI()
        })
    }

    fun getBillInfo(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<BillInfoMoudel>,
    ) {
        rxLifeScope.launch({
            // getBillInfo, loadAcountData, loadArgeeData, getTaxPoint, getFreightTrajectory and
            // invocingList each qualify their call for the same shadowing reason.
            com.example.yunmeibao.yunmeibao.home.viewmoudel.getBillInfo(map, callBackImp)
        },{
			it.code
			val msg=it.msg
			showToastUI(msg)
		},  {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun loadAcountData(map:MutableMap<String,String>,callBackImp:AndCallBackImp<InvoiceAcountMoudel>){
		rxLifeScope.launch({
			com.example.yunmeibao.yunmeibao.home.viewmoudel.loadAcountData(map,callBackImp)
		},{
			it.code
             val msg=it.msg
             showToastUI(msg)
		},  {
			showLoadingUI("数据加载中...", true)
		}, {
			hideLoadingUI()
		})
	}

    /**
     * loadArgeeData delivers the same InvoiceMoudel type as loadData but calls a different
     * top-level function.
     */
    fun loadArgeeData(map:MutableMap<String,String>,callBackImp:AndCallBackImp<InvoiceMoudel>){
		rxLifeScope.launch({
			com.example.yunmeibao.yunmeibao.home.viewmoudel.loadArgeeData(map,callBackImp)
		},{
			it.code
             val msg=it.msg
             showToastUI(msg)
		},  {
			showLoadingUI("数据加载中...", true)
		}, {
			hideLoadingUI()
		})
	}

    fun getTaxPoint(map: MutableMap<String, String>,callBackImp: AndCallBackImp<TaxPointMoudel>){
        rxLifeScope.launch({
            com.example.yunmeibao.yunmeibao.home.viewmoudel.getTaxPoint(map,callBackImp)
        },{
            it.code
            val msg=it.msg
            showToastUI(msg)
        },  {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun getFreightTrajectory(map: MutableMap<String, String>, callBackImp: AndCallBackImp<FreightTrajectoryMoudel>) {
        rxLifeScope.launch({
            com.example.yunmeibao.yunmeibao.home.viewmoudel.getFreightTrajectory(map,callBackImp)
        },{
            it.code
            val msg=it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }

    fun invocingList(map: MutableMap<String, String>,callBackImp: AndCallBackImp<MyInvoiceMoudel>){
		rxLifeScope.launch({
			com.example.yunmeibao.yunmeibao.home.viewmoudel.invocingList(map,callBackImp)
		},{
			it.code
			val msg=it.msg
			showToastUI(msg)
		},{
			showLoadingUI("数据加载中...", true)
		},{
			hideLoadingUI()
		})
	}

    fun makeInvoicing(map: MutableMap<String, String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
		rxLifeScope.launch({
			// Unlike the other methods, this one builds an InvoiceViewMoudelMakeInvoicing object
			// from the same map and callback and invokes it inside the coroutine, so it gets the
			// same loading and error handling.
			InvoiceViewMoudelMakeInvoicing(map,callBackImp).invoke()
		},{
			it.code
			val msg=it.msg
			showToastUI(msg)
		},{
			showLoadingUI("数据加载中...", true)
		},{
			hideLoadingUI()
		})
	}
}
