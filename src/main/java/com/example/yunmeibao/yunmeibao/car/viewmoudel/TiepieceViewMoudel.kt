/*
 * Posts the map's entries as a JSON body to the tiepiece add endpoint and calls back only when the
 * reply code is "200". It follows the same rxLifeScope flow as the other view models: request,
 * error toast, and a loading dialog shown at start and hidden at the end.
 */
package com.example.yunmeibao.yunmeibao.car.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class TiepieceViewMoudel : BaseViewModel() {
    fun tiepieceAdd(map: MutableMap<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            //构建请求参数
            val param = RxHttp.postJson("http://api.example//app/ymbDiversLogisticsinfo/tiepieceAdd")
                    .addAll(map)
                    .await<EmptyDataMoudel>()//异步
            //请求成功
            when (param.code) {
                "200" -> {
                    // A non-"200" reply is shown as a toast instead, so the caller hears nothing
                    // on failure.
                    callBackImp.onSuccess(param)
                }
                else -> {
                    //请求异常
                    showToastUI(param.msg)
                }
            }

        }, {
            //请求异常
            it.code
            // The finally block below still hides the loading dialog after this error toast.
            showToastUI(it.msg)
        }, {
            //显示加载框
            showLoadingUI("数据加载中...", true)
        }, {
            //关闭加载框
            hideLoadingUI()
        })
    }
}
