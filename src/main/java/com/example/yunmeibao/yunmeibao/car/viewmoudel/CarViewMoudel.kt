/*
 * Sends form POST requests to list vehicles, delete a vehicle and load one vehicle's detail,
 * passing the caller's string map as the form fields. Each request runs in the view model's
 * rxLifeScope. Each shows a loading indicator before it starts and hides it in finally, so the
 * indicator clears whether the request succeeds or fails. A response whose code is not the string
 * "200" only shows its msg as a toast. onSuccess runs only on "200", and thrown errors also end in
 * a toast.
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

/**
 * Keeps no state of its own, so calling a method twice launches two separate requests.
 */
class CarViewMoudel:BaseViewModel() {
    /**
     * Posts the map to selectSJ and passes the parsed CarMoudel to callBackImp only when the code
     * is "200".
     */
    fun loadCarList(map:Map<String,String>, callBackImp: AndCallBackImp<CarMoudel>){
        rxLifeScope.launch(
            block = {
                val data = RxHttp.postForm("http://api.example//app/ymbDiversLogisticsinfo/selectSJ")
                    .addAll(map)
                    .await<CarMoudel>();
                if (data.code!="200")
                    showToastUI(data.msg)
                else callBackImp.onSuccess(data);
            },
            error = {
                val errMessage = it.msg;
                val errorCode = it.code;
                showToastUI(errMessage)
            },
            before = {//网络请求开始
                showLoadingUI("数据加载中...",true)
            },
            finally = {//网络请求结束
                hideLoadingUI()
            }
        )
    }

    /**
     * Follows the same flow against deletSJ, and its reply is also parsed as CarMoudel.
     */
    fun deleteCar(map:Map<String,String>, callBackImp: AndCallBackImp<CarMoudel>){
        rxLifeScope.launch(
            block = {
                val data = RxHttp.postForm("http://api.example//app/ymbDiversLogisticsinfo/deletSJ")
                    .addAll(map)
                    .await<CarMoudel>();
                if (data.code!="200")
                    showToastUI(data.msg)
                else callBackImp.onSuccess(data);
            },
            error = {
                val errMessage = it.msg;
                val errorCode = it.code;
                showToastUI(errMessage)
            },
            before = {//网络请求开始
                showLoadingUI("数据加载中...",true)
            },
            finally = {//网络请求结束
                hideLoadingUI()
            }
        )
    }

    /**
     * Parses into CarDetailMoudel; on any other code the callback is never called, so the caller
     * gets no notice.
     */
    fun loadCarDetail(map:Map<String,String>, callBackImp: AndCallBackImp<CarDetailMoudel>){
        rxLifeScope.launch(
            block = {
                val data = RxHttp.postForm("http://api.example//app/ymbDiversLogisticsinfo/queryVehicleAuthInfo")
                    .addAll(map)
                    .await<CarDetailMoudel>();
                if (data.code!="200")
                    showToastUI(data.msg)
                else callBackImp.onSuccess(data);
            },
            error = {
                val errMessage = it.msg;
                val errorCode = it.code;
                showToastUI(errMessage)
            },
            before = {//网络请求开始
                showLoadingUI("数据加载中...",true)
            },
            finally = {//网络请求结束
                hideLoadingUI()
            }
        )
    }
}
