/*
 * Wraps fleet, vehicle and driver endpoints as ViewModel calls that all follow one pattern. The
 * caller's map is posted as a JSON body, the reply is awaited and parsed into a model, and only a
 * reply whose code is "200" reaches the caller's callback. Any other code, and any thrown error,
 * is shown as a toast instead, so callers are not told about failures. Apart from the ViewModel's
 * coroutine scope and its UI helpers, the calls share no state and can be made in any order.
 */
package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.CarAllmangerMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.CheckPhoneModel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.VehicleDriversMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.VehicleMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Every method launches in rxLifeScope, so work still in flight is cancelled when this ViewModel
 * is cleared.
 */
class CarAllMangerViewMoudel:BaseViewModel() {
    /**
     * 获取车队信息
     */
    fun loadData(map: Map<String,String>,callBackImp: AndCallBackImp<CarAllmangerMoudel>){
        // The four lambdas passed to launch are, in order, the request, the error handler, the
        // start hook and the finally hook. The finally hook runs after success, after a non-200
        // code and after an exception, so hideLoadingUI follows showLoadingUI in each of those
        // outcomes.
        rxLifeScope.launch({
            // Each map entry becomes a field of the JSON object, and an empty map posts an empty
            // object. await suspends until the reply is parsed into CarAllmangerMoudel. A network
            // or parse failure throws into the error lambda, which toasts its message.
            val moudel =  RxHttp.postJson("http://203.0.113.1:9096//managerApp/fleetApp/getFleetNameList").addAll(map).await<CarAllmangerMoudel>()
            // code is compared as a string. With "200", onSuccess gets the whole model. With any
            // other code, for example "500", only moudel.msg is toasted and the callback never
            // fires.
            when(moudel.code){
                "200" ->callBackImp.onSuccess(moudel)
                else ->showToastUI(moudel.msg)
            }
        },{it.code; showToastUI(it.msg)},{showLoadingUI("数据加载中...",true)},{hideLoadingUI()})
    }

    /**
     * 修改车队信息
     */
    fun updateCarmanger(map: Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // Same flow as loadData, with the reply parsed as EmptyDataMoudel.
            val moudel =  RxHttp.postJson("http://203.0.113.1:9096//managerApp/fleetApp/update").addAll(map).await<EmptyDataMoudel>()
            when(moudel.code){
                "200" ->callBackImp.onSuccess(moudel)
                else ->showToastUI(moudel.msg)
            }
        },{it.code; showToastUI(it.msg)},{showLoadingUI("数据加载中...",true)},{hideLoadingUI()})
    }
    /**
     * 验证手机号码
     */
    fun checkPhone(map: Map<String,String>,callBackImp: AndCallBackImp<CheckPhoneModel>){
        rxLifeScope.launch({
            // Posts under a different path prefix from the fleet calls. A 200 reply hands the
            // CheckPhoneModel to the caller.
            val moudel =  RxHttp.postJson("http://203.0.113.1:9096//appUser/getYundaoUser").addAll(map).await<CheckPhoneModel>()
            when(moudel.code){
                "200" ->callBackImp.onSuccess(moudel)
                else ->showToastUI(moudel.msg)
            }
        },{it.code; showToastUI(it.msg)},{showLoadingUI("数据加载中...",true)},{hideLoadingUI()})
    }

    /**
     * 判断车牌是否存在
     */
    fun checkChePaiIsHas(map: Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // A callback here can only mean the 200 case. Any other reply is shown to the user and
            // nothing is returned, so the caller has no branch for it.
            val moudel =  RxHttp.postJson("http://203.0.113.1:9096//managerApp/fleetApp/checkPlateNum").addAll(map).await<EmptyDataMoudel>()
            when(moudel.code){
                "200" ->callBackImp.onSuccess(moudel)
                else ->showToastUI(moudel.msg)
            }
        },{it.code; showToastUI(it.msg)},{showLoadingUI("数据加载中...",true)},{hideLoadingUI()})
    }

    /**
     * 新增车队信息
     */
    fun addCarmanger(map: Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // Each call launches its own coroutine, so two taps while one request is pending send
            // two separate posts.
            val moudel =  RxHttp.postJson("http://203.0.113.1:9096//managerApp/fleetApp/add").addAll(map).await<EmptyDataMoudel>()
            when(moudel.code){
                "200" ->callBackImp.onSuccess(moudel)
                else ->showToastUI(moudel.msg)
            }
        },{it.code; showToastUI(it.msg)},{showLoadingUI("数据加载中...",true)},{hideLoadingUI()})
    }

    /**
     * 获取车辆列表
     */
    fun loadCarData(map: Map<String,String>,callBackImp: AndCallBackImp<VehicleMoudel>){
        rxLifeScope.launch({
            // Parses the list reply into VehicleMoudel. Any keys the server needs, such as
            // filters, must already be in map.
            val moudel =  RxHttp.postJson("http://203.0.113.1:9096//managerApp/fleetApp/getFleetVehicleList").addAll(map).await<VehicleMoudel>()
            when(moudel.code){
                "200" ->callBackImp.onSuccess(moudel)
                else ->showToastUI(moudel.msg)
            }
        },{it.code; showToastUI(it.msg)},{showLoadingUI("数据加载中...",true)},{hideLoadingUI()})
    }

    /**
     * 新增车辆信息
     */
    fun saveVehicle(map: Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // Same flow as addCarmanger, aimed at a vehicle path.
            val moudel =  RxHttp.postJson("http://203.0.113.1:9096//managerApp/fleetApp/addAs").addAll(map).await<EmptyDataMoudel>()
            when(moudel.code){
                "200" ->callBackImp.onSuccess(moudel)
                else ->showToastUI(moudel.msg)
            }
        },{it.code; showToastUI(it.msg)},{showLoadingUI("数据加载中...",true)},{hideLoadingUI()})
    }

    /**
     * 获取司机信息
     */
    fun loadDriversData(map: Map<String,String>,callBackImp: AndCallBackImp<VehicleDriversMoudel>){
        rxLifeScope.launch({
            // Parses the reply into VehicleDriversMoudel and passes it whole to onSuccess.
            val moudel =  RxHttp.postJson("http://203.0.113.1:9096//managerApp/fleetApp/driverDetail").addAll(map).await<VehicleDriversMoudel>()
            when(moudel.code){
                "200" ->callBackImp.onSuccess(moudel)
                else ->showToastUI(moudel.msg)
            }
        },{it.code; showToastUI(it.msg)},{showLoadingUI("数据加载中...",true)},{hideLoadingUI()})
    }
    /**
     * 删除绑定的司机信息
     */
    fun deleteDrivers(map: Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // The record to remove is identified only by what the caller puts in map.
            val moudel =  RxHttp.postJson("http://203.0.113.1:9096//managerApp/fleetApp/deleteDriver").addAll(map).await<EmptyDataMoudel>()
            when(moudel.code){
                "200" ->callBackImp.onSuccess(moudel)
                else ->showToastUI(moudel.msg)
            }
        },{it.code; showToastUI(it.msg)},{showLoadingUI("数据加载中...",true)},{hideLoadingUI()})
    }
    /**
     * 删除车辆信息
     */
    fun deleteVehicle(map: Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // Same flow as deleteDrivers, for a vehicle record.
            val moudel =  RxHttp.postJson("http://203.0.113.1:9096//managerApp/fleetApp/deleteVehicle").addAll(map).await<EmptyDataMoudel>()
            when(moudel.code){
                "200" ->callBackImp.onSuccess(moudel)
                else ->showToastUI(moudel.msg)
            }
        },{it.code; showToastUI(it.msg)},{showLoadingUI("数据加载中...",true)},{hideLoadingUI()})
    }

    /**
     * 新增司机
     */
    fun addDrivers(map: Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // Uses a driver path prefix rather than the fleet one; otherwise it is the same post,
            // await and code check.
            val moudel =  RxHttp.postJson("http://203.0.113.1:9096//manager/driver/addAs").addAll(map).await<EmptyDataMoudel>()
            when(moudel.code){
                "200" ->callBackImp.onSuccess(moudel)
                else ->showToastUI(moudel.msg)
            }
        },{it.code; showToastUI(it.msg)},{showLoadingUI("数据加载中...",true)},{hideLoadingUI()})
    }

    /**
     * 修改司机
     */
    fun updateDriver(map: Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // Same as addDrivers but with the update path. The loading text and the error handling
            // match every other call here.
            val moudel =  RxHttp.postJson("http://203.0.113.1:9096//manager/driver/updateAs").addAll(map).await<EmptyDataMoudel>()
            when(moudel.code){
                "200" ->callBackImp.onSuccess(moudel)
                else ->showToastUI(moudel.msg)
            }
        },{it.code; showToastUI(it.msg)},{showLoadingUI("数据加载中...",true)},{hideLoadingUI()})
    }
}
