/*
 * Posts the map as a JSON body inside rxLifeScope, passes a "200" result to the caller and shows a
 * toast for anything else, with a loading dialog shown while the request runs.
 */
package com.example.yunmeibao.yunmeibao.car.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.car.moudel.CarDetailMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 *  车辆添加
 */
class AddCarViewMoudel : BaseViewModel() {

    /**
     * Only code "200" reaches callBackImp.onSuccess; other codes and thrown errors only show a
     * toast, so the caller gets no callback when the request fails.
     */
    fun uploadBack(map: Map<String, String>, callBackImp: AndCallBackImp<CarDetailMoudel>) {
        //  用rxLifeScope发请求
        rxLifeScope.launch({
            //  网络请求
            val carMoudel = RxHttp.postJson("https://api.example//app/ymbDiversLogisticsinfo/saveSJ_new")
                .addAll(map)
                .await<CarDetailMoudel>()
            //  结果
            when (carMoudel.code) {
                "200" -> {
                    callBackImp.onSuccess(carMoudel)
                }
                else -> {
                    showToastUI(carMoudel.msg)
                }
            }
            //  异常
        }, {
            it.code
            showToastUI(it.msg)
            //  开始
        }, {
            // Runs before the request starts.
            showLoadingUI("数据加载中...", true)
            //  结束
        }, {
            // Runs after the request ends, whether it succeeded or threw.
            hideLoadingUI()
        })
    }


}
