/*
 * Posts the map as JSON for freight trajectory data and dispatches the parsed reply by code.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.FreightTrajectoryMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

suspend fun getFreightTrajectory(map: Map<String, Any>,callBackImp: AndCallBackImp<FreightTrajectoryMoudel>){
    // Suspends until parsing finishes; a failed request throws from await and reaches neither
    // callback.
    val moudel = RxHttp.postJson("https://api.freight.example//app/invoice/getFreightTrajectory").addAll(map).await(FreightTrajectoryParser())
    when(moudel.code){
        "200"->callBackImp.onSuccess(moudel)
        else->callBackImp.onError(moudel)
    }
}
