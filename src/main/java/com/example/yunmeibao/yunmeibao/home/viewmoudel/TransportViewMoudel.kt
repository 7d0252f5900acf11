/*
 * Fetches five kinds of transport data by posting the caller's map as a JSON body to a server
 * endpoint and parsing the reply into a matching model type. Every method runs the same sequence
 * inside rxLifeScope: show a loading indicator, post and await, then either hand the model to the
 * callback or toast the server's message, and finally hide the indicator. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.home.moudel.TransportModel
import com.example.yunmeibao.yunmeibao.home.moudel.companyListModel
import com.example.yunmeibao.yunmeibao.home.moudel.getAppointmentLoadingInfoModel
import com.example.yunmeibao.yunmeibao.home.moudel.transportNameModel
import com.example.yunmeibao.yunmeibao.home.moudel.venderListModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.wrapper.param.RxHttp
import rxhttp.await

class TransportViewMoudel : BaseViewModel() {

    /**
     * 获取智能调度列表数据
     * map:传入的参数
     * callBackImp:回调接口
     */
    fun loadZhinengList(map: MutableMap<String, String>, callBackImp: AndCallBackImp<TransportModel>) {
        // The four lambdas are body, error handler, start and finally. Because hideLoadingUI sits
        // in the finally slot, the indicator is hidden after success, after a rejected reply and
        // after a thrown error alike.
        rxLifeScope.launch({
            // addAll puts every key and value of the map into the JSON body.
            val list = RxHttp.postJson("http://api.example//app/ymwLoadSupplynotice/transportationDemandList")
                .addAll(map)
                .await<TransportModel>()
            // The code is compared as a string, so any value other than exactly "200" takes the
            // toast branch. In that branch the callback is never invoked, so callers get no
            // failure signal.
            if (list.code != "200") {
                showToastUI(list.msg)
            } else {
                callBackImp.onSuccess(list)
            }
        }, { showToastUI(it.msg) },
            { showLoadingUI("数据加载中...", true) },
            { hideLoadingUI() })
    }

    /**
     * 获取承运公司列表数据
     * map:传入的参数
     * callBackImp:回调接口
     */
    fun loadTransportList(map: MutableMap<String, String>, callBackImp: AndCallBackImp<transportNameModel>) {
        rxLifeScope.launch({
            // This follows the same flow as loadZhinengList. Only the endpoint and the parsed
            // model type differ.
            val list = RxHttp.postJson("http://api.example//app/ymwLoadSupplynotice/transportationCompany")
                .addAll(map)
                .await<transportNameModel>()
            if (list.code != "200") {
                showToastUI(list.msg)
            } else {
                callBackImp.onSuccess(list)
            }
        }, { showToastUI(it.msg) },
            { showLoadingUI("数据加载中...", true) },
            { hideLoadingUI() })
    }

    /**
     * 获取厂家列表数据
     * map:传入的参数
     * callBackImp:回调接口
     */
    fun loadVenderList(map: MutableMap<String, String>, callBackImp: AndCallBackImp<venderListModel>) {
        rxLifeScope.launch({
            // This follows the same flow as loadZhinengList, parsing the reply as venderListModel.
            val list = RxHttp.postJson("http://api.example//app/ymwLoadSupplynotice/venderList")
                .addAll(map)
                .await<venderListModel>()
            if (list.code != "200") {
                showToastUI(list.msg)
            } else {
                callBackImp.onSuccess(list)
            }
        }, { showToastUI(it.msg) },
            { showLoadingUI("数据加载中...", true) },
            { hideLoadingUI() })
    }

    /**
     * 获取公司列表数据
     * map:传入的参数
     * callBackImp:回调接口
     */
    fun loadZhinengMineList(map: MutableMap<String, String>, callBackImp: AndCallBackImp<companyListModel>) {
        rxLifeScope.launch({
            // This follows the same flow, parsing the reply as companyListModel.
            val list = RxHttp.postJson("http://api.example//app/ymwLoadSupplynotice/companyList")
                .addAll(map)
                .await<companyListModel>()
            if (list.code != "200") {
                showToastUI(list.msg)
            } else {
                callBackImp.onSuccess(list)
            }
        }, { showToastUI(it.msg) },
            { showLoadingUI("数据加载中...", true) },
            { hideLoadingUI() })
    }

    /**
     * 获取预约装车信息
     * map:传入的参数
     * callBackImp:回调接口
     */
    fun getAppointmentLoadingInfo(map: MutableMap<String, String>, callBackImp: AndCallBackImp<getAppointmentLoadingInfoModel>) {
        rxLifeScope.launch({
            // This follows the same flow, parsing the reply as getAppointmentLoadingInfoModel.
            val list = RxHttp.postJson("http://api.example//app/ymwLoadDispatch/getAppointmentLoadingInfo")
                .addAll(map)
                .await<getAppointmentLoadingInfoModel>()
            if (list.code != "200") {
                showToastUI(list.msg)
            } else {
                callBackImp.onSuccess(list)
            }
        }, { showToastUI(it.msg) },
            { showLoadingUI("数据加载中...", true) },
            { hideLoadingUI() })
    }

}
