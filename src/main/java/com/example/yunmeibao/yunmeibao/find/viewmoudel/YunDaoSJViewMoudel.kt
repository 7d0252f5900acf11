/*
 * Posts merchant price and coupon data as JSON, each call inside rxLifeScope.launch with blocks
 * for request, failure, start and end; start shows a loading dialog, end hides it, and code "200"
 * goes to onSuccess.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class YunDaoSJViewMoudel : BaseViewModel(){

    //商家上传云道服务的价格
    fun uploadPrice(map:Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            // Each map entry becomes a JSON body field; await suspends until the reply is parsed
            // as EmptyDataMoudel.
            val serverMoudel=RxHttp.postJson("https://api.example//app/yundaoRecommendPrice/saveRecommendPrice").addAll(map).await<EmptyDataMoudel>()
            // The code is compared as text, so only the exact string "200" counts as success.
            when(serverMoudel.code){
                "200"-> callBackImp.onSuccess(serverMoudel)
                else->{
                    showToastUI(serverMoudel.msg)
                }
            }
        },{
            // Thrown failures land here and only toast the message; callBackImp is not called.
            it.code
            val msg=it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }

    //讲卡券保存到后台
    fun getCoupon(map:Map<String,String>,callBackImp: AndCallBackImp<EmptyDataMoudel>){
        rxLifeScope.launch({
            val serverMoudel=RxHttp.postJson("https://api.example//app/yundaoCoupon/saveCoupon").addAll(map).await<EmptyDataMoudel>()
            when(serverMoudel.code){
                "200"-> callBackImp.onSuccess(serverMoudel)
                else->{
                   // Unlike uploadPrice, a non-200 reply reaches the caller through onError rather
                   // than a toast.
                   callBackImp.onError(serverMoudel)
                }
            }
        },{
            it.code
            val msg=it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...",true)
        },{
            hideLoadingUI()
        })
    }
}
