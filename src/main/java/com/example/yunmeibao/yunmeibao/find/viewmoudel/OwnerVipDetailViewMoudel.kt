/*
 * Loads the data for a shipper-VIP detail screen: factory, supplier and mine lists, bill and
 * pound-slip details, and queue info. It also checks VIP status, cancels appointments and submits
 * reports. Every public method launches one coroutine in rxLifeScope that shows a loading dialog
 * before the request, hides it afterwards and turns any thrown error into a toast. Successful
 * results reach the caller only through AndCallBackImp.onSuccess. The methods share no state
 * besides the base view model's UI helpers, so they can be called in any order.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.OwnerDetailMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.OwnerVipMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.PoundDetailMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.QueueinfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ReportMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.mineListModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Each method takes the request parameters as a string map and a callback typed to the response
 * model it expects.
 */
class OwnerVipDetailViewMoudel : BaseViewModel() {
    /**
     * 获取工厂列表
     */
     fun getFactoryList(map: Map<String, String>, callBackImp: AndCallBackImp<OwnerVipMoudel>) {
        // The four lambdas are, in order, the request body, the error handler, the start hook and
        // the finally hook. The dialog is therefore hidden whether the request succeeds or throws.
        rxLifeScope.launch(
            {
                // The closure is invoked with this coroutine scope, so it runs inside the launched
                // coroutine and its exceptions reach the error lambda below.
                OwnerVipDetailViewMoudelGetFactoryListClosure(map, callBackImp).invoke(this)
            },
            {
                it.code
                // Any exception from the request ends here as a toast of its message, and
                // callBackImp is not called.
                showToastUI(it.msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }

    /**
     * 获取供货商列表
     */
    fun getSupplyList(map: Map<String, String>, callBackImp: AndCallBackImp<OwnerVipMoudel>) {
        rxLifeScope.launch(
            {
                // This is a suspending call on the same coroutine, so its failures go to the same
                // toast handler.
                requestSupplyList(map, callBackImp)
            },
            {
                it.code
                showToastUI(it.msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }

    /**
     * This follows the same launch pattern as getFactoryList and delivers a mineListModel.
     */
    fun getMineList(map: Map<String, String>, callBackImp: AndCallBackImp<mineListModel>) {
        rxLifeScope.launch(
            {
                OwnerVipDetailViewMoudelGetMineListClosure(map, callBackImp).invoke(this)
            },
            {
                it.code
                showToastUI(it.msg)
            },
            {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }

    /**
     * 获货单具体详情
     */
     fun getBillDataList(map: Map<String, String>, callBackImp: AndCallBackImp<OwnerDetailMoudel>) {
        rxLifeScope.launch(
            {
                OwnerVipDetailViewMoudelGetBillDataListClosure(map, callBackImp).invoke(this)
            },
            {  it.code; showToastUI(it.msg) },
            {  showLoadingUI("数据加载中...", true) }, {  hideLoadingUI()  }
        )
    }

    /**
     * 获取磅单详情
     */
    fun getPoundInfo(map: Map<String, String>, callBackImp: AndCallBackImp<PoundDetailMoudel>) {
        rxLifeScope.launch(
            {
                // The map entries are posted as a JSON body, and the call suspends until the
                // response is parsed into PoundDetailMoudel.
                val list = RxHttp.postJson("http://api.example//app/appointmentunloading/getPound").addAll(map)
                    .await<PoundDetailMoudel>()
                // The code is compared as a string. A code of "200" calls onSuccess, while any
                // other code, such as "500", only toasts the server message and leaves the
                // callback silent.
                if (list.code == "200") {
                    callBackImp.onSuccess(list)
                } else {
                    showToastUI(list.msg)
                }
            },
            {  it.code; showToastUI(it.msg)
            },
            {  showLoadingUI("数据加载中...", true) }, {  hideLoadingUI()  }
        )
    }
    /**
     * 取消预约
     */
    fun cancleAppointment(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                // This uses the same post-and-check flow as getPoundInfo, so the caller hears only
                // of a successful cancellation.
                val list = RxHttp.postJson("http://api.example//app/yundaoShipperVip/cancleAppointment").addAll(map)
                    .await<EmptyDataMoudel>()

                if (list.code == "200") {
                    callBackImp.onSuccess(list)
                } else {
                    showToastUI(list.msg)
                }
            },
            {  it.code; showToastUI(it.msg)  },
            {  showLoadingUI("数据加载中...", true) }, {  hideLoadingUI()  }
        )
    }
    /**
     * 校验是否为货主vip
     */
    fun checkHasShipperVip(map: Map<String, String>, callBackImp: AndCallBackImp<IsVIPMoudel>) {
        rxLifeScope.launch(
            {
                // VIP status comes back as an IsVIPMoudel through the same closure-in-scope
                // pattern.
                OwnerVipDetailViewMoudelCheckHasShipperVipClosure(map, callBackImp).invoke(this)

            },
            {  it.code; showToastUI(it.msg)  },
            {  showLoadingUI("数据加载中...", true) },
            {  hideLoadingUI()  }
        )
    }

    /**
     * 获取队列信息
     */
    fun getQueueDataList(map: Map<String, String>, callBackImp: AndCallBackImp<QueueinfoMoudel>) {
        rxLifeScope.launch(
            {
                OwnerVipDetailViewMoudelGetQueueDataListClosure(map, callBackImp).invoke(this)
            },
            {   it.code; showToastUI(it.msg)   },
            {  showLoadingUI("数据加载中...", true)  }, {  hideLoadingUI()  }
        )
    }

    /**
     * 上报信息
     */
    fun loadReportData(map: Map<String, String>, callBackImp: AndCallBackImp<ReportMoudel>) {
        rxLifeScope.launch(
            {
                // The two report methods differ only in the request helper they call, and both
                // deliver a ReportMoudel.
                requestReportData(map, callBackImp)
            },
            {  it.code; showToastUI(it.msg)  },
            {   showLoadingUI("数据加载中...", true) }, {   hideLoadingUI()  }
        )
    }
    /**
     * 上报装货信息
     */
    fun loadReportZhuangData(map: Map<String, String>, callBackImp: AndCallBackImp<ReportMoudel>) {
        rxLifeScope.launch(
            {
                requestLoadReportData(map, callBackImp)
            },
            {  it.code; showToastUI(it.msg) },
            {  showLoadingUI("数据加载中...", true)  }, {  hideLoadingUI()  }
        )
    }
}
