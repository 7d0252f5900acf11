/*
 * Loads one vehicle's details and deletes a vehicle, each by a form POST launched in rxLifeScope,
 * with a loading dialog shown before the request and hidden after it.
 */
package com.example.yunmeibao.yunmeibao.car.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.car.moudel.CarDetailMoudel
import com.example.yunmeibao.yunmeibao.car.moudel.CarMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class CarDetailViewMoudel : BaseViewModel() {

    /**
     * The map entries become form fields; the body is parsed as CarDetailMoudel, and only code
     * "200" is passed to callBackImp.
     */
    fun loadCarDetail(map: Map<String, String>, callBackImp: AndCallBackImp<CarDetailMoudel>) {
        rxLifeScope.launch({
            val carMoudel = RxHttp.postForm("https://api.example//app/ymbDiversLogisticsinfo/queryVehicleAuthInfo")
                .addAll(map)
                .await<CarDetailMoudel>()
            when (carMoudel.code) {
                "200" -> {
                    callBackImp.onSuccess(carMoudel)
                }
                else -> {
                    showToastUI(carMoudel.msg)
                }
            }
        }, {
            // Network or parse failures only show a toast; callBackImp gets nothing, the same as
            // for non-200 codes.
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * Same flow as loadCarDetail but against the delete endpoint, with the response parsed as
     * CarMoudel; the delete is reported through callBackImp only on code "200".
     */
    fun deleteCar(map: Map<String, String>, callBackImp: AndCallBackImp<CarMoudel>) {
        rxLifeScope.launch({
            val carMoudel = RxHttp.postForm("https://api.example//app/ymbDiversLogisticsinfo/deletSJ")
                .addAll(map)
                .await<CarMoudel>()
            when (carMoudel.code) {
                "200" -> {
                    callBackImp.onSuccess(carMoudel)
                }
                else -> {
                    showToastUI(carMoudel.msg)
                }
            }
        }, {
            it.code
            showToastUI(it.msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
