/*
 * Sends coupon and lottery requests as JSON POSTs built from the caller's map, and awaits the
 * parsed reply inside rxLifeScope so the work is tied to this ViewModel's lifecycle. Every method
 * passes the same four blocks: the request, an error handler that toasts the thrown error's
 * message, a start block, and a final block that hides the loading dialog. A reply whose code is
 * "200" always goes to callBackImp.onSuccess. Other codes go to onError in getCoupon and
 * lotteryDraw, but the other three methods only toast them and leave their callback silent.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.LuckMsgMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class LuckTurnViewMoudel:BaseViewModel() {
    /**
     * getCoupon passes failures back to the caller instead of toasting them, so the screen decides
     * how a refused coupon is shown.
     */
    fun getCoupon(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>,
    ) {
        rxLifeScope.launch({
           val result= RxHttp.postJson("https://api.example//app/yundaoCoupon/saveCoupon")
                .addAll(map)
                .await<EmptyDataMoudel>()
            // The server's code field is a string, so a reply with code "500" is not thrown but
            // reaches the else branch as an ordinary result.
            when(result.code){
                "200"->{
                    callBackImp.onSuccess(result)
                }
                else ->{
                    callBackImp.onError(result)
                }
            }
        },{
            val code= it.code
            val msg= it.msg
            // Reached when the request or its parsing throws: only the message is toasted, and the
            // callback gets neither onSuccess nor onError.
            showToastUI(msg)
        },{
            // Runs before the request starts, so the dialog covers the whole call.
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }
    fun lotteryRecord(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<LuckMsgMoudel>,
    ) {
        rxLifeScope.launch({
            val result= RxHttp.postJson("https://api.example//app/activity/lotteryRecord")
                .addAll(map)
                .await<LuckMsgMoudel>()
            when(result.code){
                "200"->{
                    callBackImp.onSuccess(result)
                }
                else ->{
                    // Non-200 replies are only toasted here, and the caller's callback is never
                    // called for them.
                    showToastUI(result.msg)
                }
            }
        },{
            val code= it.code
            val msg= it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }
    fun lotteryRotation(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<LuckMsgMoudel>,
    ) {
        rxLifeScope.launch({
            val result= RxHttp.postJson("https://api.example//app/activity/lotteryRotation")
                .addAll(map)
                .await<LuckMsgMoudel>()
            when(result.code){
                "200"->{
                    callBackImp.onSuccess(result)
                }
                else ->{
                    showToastUI(result.msg)
                }
            }
        },{
            val code= it.code
            val msg= it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }
    fun lotteryDraw(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>,
    ) {
        rxLifeScope.launch({
            val result= RxHttp.postJson("https://api.example//app/activity/lotteryDraw")
                .addAll(map)
                .await<EmptyDataMoudel>()
            when(result.code){
                "200"->{
                    callBackImp.onSuccess(result)
                }
                else ->{
                    callBackImp.onError(result)
                }
            }
        },{
            val code= it.code
            val msg= it.msg
            showToastUI(msg)
        },{
            showLoadingUI("数据加载中...", true)
        },{
            hideLoadingUI()
        })
    }
    fun getScore(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>,
    ) {
        rxLifeScope.launch({
            val result= RxHttp.postJson("https://api.example//app/activity/getScore")
                .addAll(map)
                .await<EmptyDataMoudel>()
            when(result.code){
                "200"->{
                    callBackImp.onSuccess(result)
                }
                else ->{
                    showToastUI(result.msg)
                }
            }
        },{
            val code= it.code
            val msg= it.msg
            showToastUI(msg)
        },{

        },{
            // getScore leaves its start block empty, so no loading dialog is shown, though
            // hideLoadingUI still runs when the call ends.
            hideLoadingUI()
        })
    }
}
