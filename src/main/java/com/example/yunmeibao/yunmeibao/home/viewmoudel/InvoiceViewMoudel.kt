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
import com.weldalia.www.kotlinmvputils.rxhttp.error.getCode
import com.weldalia.www.kotlinmvputils.rxhttp.error.getMsg

class InvoiceViewMoudel : BaseViewModel() {
    fun loadData(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<InvoiceMoudel>,
    ) {
        rxLifeScope.launch({
            loadDataBlock(this, map, callBackImp)
        },{
            it.getCode()
            val msg=it.getMsg()
            showToastUI(msg)
        },  {
            showLoadingUI("数据加载中...", true)
        }, {
           hideLoadingUI()
        })
    }

    fun commit(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>,
    ) {
        rxLifeScope.launch({
            commitBlock(this, map, callBackImp)
        },{
            it.getCode()
            val msg=it.getMsg()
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
            loadDetailBlock(this, map, callBackImp)
        },{
            it.getCode()
            val msg=it.getMsg()
            showToastUI(msg)
        },  {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun editYf(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>,
    ) {
        rxLifeScope.launch({
            editYfBlock(this, map, callBackImp)
        },{
            it.getCode()
            val msg=it.getMsg()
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
            getBillInfoBlock(this, map, callBackImp)
        },{
			it.getCode()
			val msg=it.getMsg()
			showToastUI(msg)
		},  {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun loadAcountData(map:MutableMap<String,String>,callBackImp:AndCallBackImp<InvoiceAcountMoudel>){
		rxLifeScope.launch({
			loadAcountDataBlock(this,map,callBackImp)
		},{
			it.getCode()
             val msg=it.getMsg()
             showToastUI(msg)
		},  {
			showLoadingUI("数据加载中...", true)
		}, {
			hideLoadingUI()
		})
	}

    fun loadArgeeData(map:MutableMap<String,String>,callBackImp:AndCallBackImp<InvoiceMoudel>){
		rxLifeScope.launch({
			loadArgeeDataBlock(this,map,callBackImp)
		},{
			it.getCode()
             val msg=it.getMsg()
             showToastUI(msg)
		},  {
			showLoadingUI("数据加载中...", true)
		}, {
			hideLoadingUI()
		})
	}

    fun getTaxPoint(map: MutableMap<String, String>,callBackImp: AndCallBackImp<TaxPointMoudel>){
        rxLifeScope.launch({
            getTaxPointBlock(this,map,callBackImp)
        },{
            it.getCode()
            val msg=it.getMsg()
            showToastUI(msg)
        },  {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun getFreightTrajectory(map: MutableMap<String, String>, callBackImp: AndCallBackImp<FreightTrajectoryMoudel>) {
        rxLifeScope.launch({
            getFreightTrajectoryBlock(this,map,callBackImp)
        },{
            it.getCode()
            val msg=it.getMsg()
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }

    fun invocingList(map: MutableMap<String, String>,callBackImp: AndCallBackImp<MyInvoiceMoudel>){
		rxLifeScope.launch({
			invocingListBlock(this,map,callBackImp)
		},{
			it.getCode()
			val msg=it.getMsg()
			showToastUI(msg)
		},{
			showLoadingUI("数据加载中...", true)
		},{
			hideLoadingUI()
		})
	}

    fun makeInvoicing(map: MutableMap<String, String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
		rxLifeScope.launch({
			makeInvoicingBlock(this,map,callBackImp)
		},{
			it.getCode()
			val msg=it.getMsg()
			showToastUI(msg)
		},{
			showLoadingUI("数据加载中...", true)
		},{
			hideLoadingUI()
		})
	}
}
