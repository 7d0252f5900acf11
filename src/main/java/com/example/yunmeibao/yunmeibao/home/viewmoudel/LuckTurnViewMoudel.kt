package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class LuckTurnViewMoudel {

    //抽奖
    suspend fun lotteryDraw(map: Map<String, Any>, callBackImp: AndCallBackImp){
        val moudel = RxHttp.postJson("http://app.example//app/activity/lotteryDraw").addAll(map).await<EmptyDataMoudel>()
        when(moudel.code){
            "200" -> {
                callBackImp.onSuccess(moudel)
            }else -> {
                callBackImp.onError(moudel)
            }
        }
    }

}
