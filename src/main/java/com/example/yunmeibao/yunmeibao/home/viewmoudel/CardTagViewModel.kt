/*
 * Fetches data for three card-pack screens: the card bag, the purchasable card list and the coupon
 * list. Each method posts the caller's map as a JSON body and awaits a typed model. Each request
 * runs in rxLifeScope, which shows a loading dialog when it starts and hides it when the coroutine
 * closes. A reply whose code is not "200", or a thrown error, only produces a toast, so the
 * callback's onSuccess is reached just for a "200" reply and callers get no call on failure.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.home.moudel.CardListMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CardMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CouponMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class CardTagViewModel : BaseViewModel() {

    /**
     * 卡包页面
     */
    fun loadCard(map: Map<String, String>, callBackImp: AndCallBackImp<CardMoudel>) {
        rxLifeScope.launch({
            val responses = RxHttp.postJson("https://api.example//app/yundaoShipperVip/cardBag")
                .addAll(map)
                .await<CardMoudel>()

            // The comparison is on text, so only the exact string "200" counts as success; any
            // other value, including a null code, falls to the toast branch.
            if (responses.code != "200") {
                showToastUI(responses.msg)
            } else {
                callBackImp.onSuccess(responses)
            }
        }, { error ->
            error.code
            // error.msg comes from the imported rxhttp error extension and turns the thrown
            // exception into text for the toast; the loading dialog is still closed by the final
            // callback.
            var msg = error.msg
            showToastUI(msg)
        }, {
            //是否显示弹窗加载框,协程开启时回调
            showLoadingUI("数据加载中...", true)
        }, {
            //协程关闭时回调
            hideLoadingUI()
        })
    }

    /**
     * 卡片购买列表
     */
    fun loadCardList(map: Map<String, String>, callBackImp: AndCallBackImp<CardListMoudel>) {
        rxLifeScope.launch({
            // Same flow as loadCard, differing only in endpoint and the CardListMoudel result
            // type.
            val responses = RxHttp.postJson("https://api.example//app/yundaoShipperVip/shipperCardBuyList")
                .addAll(map)
                .await<CardListMoudel>()

            if (responses.code != "200") {
                showToastUI(responses.msg)
            } else {
                callBackImp.onSuccess(responses)
            }
        }, { error ->
            error.code
            var msg = error.msg
            showToastUI(msg)
        }, {
            //是否显示弹窗加载框,协程开启时回调
            showLoadingUI("数据加载中...", true)
        }, {
            //协程关闭时回调
            hideLoadingUI()
        })
    }

    /**
     * 优惠券列表
     */
    fun loadCoupon(map: Map<String, String>, callBackImp: AndCallBackImp<CouponMoudel>) {
        rxLifeScope.launch({
            val responses = RxHttp.postJson("https://api.example//app/yundaoCoupon/couponList")
                .addAll(map)
                .await<CouponMoudel>()

            if (responses.code != "200") {
                showToastUI(responses.msg)
            } else {
                callBackImp.onSuccess(responses)
            }
        }, { error ->
            error.code
            var msg = error.msg
            showToastUI(msg)
        }, {
            //是否显示弹窗加载框,协程开启时回调
            showLoadingUI("数据加载中...", true)
        }, {
            //协程关闭时回调
            hideLoadingUI()
        })
    }

}
