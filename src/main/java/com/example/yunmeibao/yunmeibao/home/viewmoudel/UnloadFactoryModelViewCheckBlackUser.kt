/*
 * Sends the given map as a JSON body to the black-user check endpoint and suspends until the reply
 * is parsed into an EmptyDataMoudel. It then hands that object to onSuccess or onError depending
 * on its code.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

suspend fun checkBlackUser(map:Map<String,Any>,callBackImp:AndCallBackImp<EmptyDataMoudel>){
    //创建一个RxHttpJsonParam对像，方法内部会自动给当前请求添加json请求头，
    val mData=RxHttp.postJson("http://api.example//app/appointmentunloading/checkBlackUser")
            .addAll(map)
            .await< EmptyDataMoudel>(object: SimpleParser<EmptyDataMoudel>(){})
    // Only the exact string "200" counts as success, and any other code goes to onError with the
    // same parsed object. A failed request or parse throws out of await, so neither callback runs.
    when(mData.code){
        "200"->{
            callBackImp.onSuccess(mData)
        }
        else->{
            callBackImp.onError(mData)
        }
    }
}
