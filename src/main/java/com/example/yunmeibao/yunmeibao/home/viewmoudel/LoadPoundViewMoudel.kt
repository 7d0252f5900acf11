package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.PoundIfoMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.getCode
import com.weldalia.www.kotlinmvputils.rxhttp.error.getMsg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class LoadPoundViewMoudel  : BaseViewModel() {

    fun loadPoundDetail(map: Map<String, String>,callBackImp: AndCallBackImp<PoundIfoMoudel>) {
        rxLifeScope.launch(
            {
                val model = RxHttp.postJson("http://api.example//app/forecastserviceApi/getLoadingPound")
                    .addAll(map)
                    .await<PoundIfoMoudel>()
                if (model.code == "200") {
                    callBackImp.onSuccess(model)
                } else {
                    showToastUI(model.msg)
                }
            },
            {
                it.getCode()
                this.showToastUI(it.getMsg())
            },
            {
                this.showLoadingUI("数据加载中...", true)
            },
            {
                this.hideLoadingUI()
            }
        )
    }

    fun getAgreeOrRefuse(map: Map<String, String>, path: String, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                val moudel = RxHttp.postJson(path).addAll(map).await<EmptyDataMoudel>()
                if (moudel.code == "200") {
                    callBackImp.onSuccess(moudel)
                } else {
                    showToastUI(moudel.msg)
                }
            },
            {
                it.getCode()
                this.showToastUI(it.getMsg())
            },
            {
                this.showLoadingUI("数据加载中...", true)
            },
            {
                this.hideLoadingUI()
            }
        )
    }
}
