/*
 * Sends JSON POST requests for payments, pricing, coupons and shipper VIP checks, with the
 * caller's map as the request body, and hands each typed reply to an AndCallBackImp. There are two
 * families of methods. The suspend ones take Map<String, Any>, run in the caller's coroutine and
 * let exceptions escape. The plain ones take Map<String, String>, launch in rxLifeScope and drive
 * the base class's loading and toast UI. Every method branches on the reply's code string, and
 * "200" is the only success value.
 */
package com.example.yunmeibao.yunmeibao.find.viewmoudel

import androidx.lifecycle.rxLifeScope
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CouponMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg
import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Has no fields, so the methods can be called in any order; each one builds and sends its own
 * request.
 */
class GoodsVipPayViewMoudel : BaseViewModel() {

    /**
     * Suspends until the reply arrives and is parsed. It adds no error handling, so a network or
     * parse failure throws to the caller instead of reaching callBackImp, and no loading UI is
     * shown.
     */
    suspend fun uploadLoadPoundData(
        map: Map<String, Any>, callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        val response = RxHttp.postJson("http://api.example//app/appointmentLoading/saveAppointmentLoading")
            .addAll(map)
            .await<EmptyDataMoudel>()
        // Any other code, including an empty or null one, goes to onError with the parsed reply,
        // so callers read the failure from the model rather than from an exception.
        when (response.code) {
            "200" -> {
                callBackImp.onSuccess(response)
            }
            else -> {
                callBackImp.onError(response)
            }
        }
    }

    /**
     * Uses the same request-and-branch shape as the suspend uploadLoadPoundData; only the endpoint
     * differs, and the reply is parsed as EmptyDataMoudel.
     */
    suspend fun queryPrice(
        map: Map<String, Any>, callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        val response = RxHttp.postJson("http://api.example//app/ymbMoneyinfo/getChargingMoney")
            .addAll(map)
            .await<EmptyDataMoudel>()
        when (response.code) {
            "200" -> {
                callBackImp.onSuccess(response)
            }
            else -> {
                callBackImp.onError(response)
            }
        }
    }

    /**
     * Parses the reply as MoneyInfoMoudel, so both onSuccess and onError receive that type.
     */
    suspend fun queryMoney(
        map: Map<String, Any>, callBackImp: AndCallBackImp<MoneyInfoMoudel>
    ) {
        val response = RxHttp.postJson("http://api.example//app/appointmentunloading/getMoneyInfo")
            .addAll(map)
            .await<MoneyInfoMoudel>()
        when (response.code) {
            "200" -> {
                callBackImp.onSuccess(response)
            }
            else -> {
                callBackImp.onError(response)
            }
        }
    }

    /**
     * Follows the same pattern with an EmptyDataMoudel reply, so the outcome is carried only by
     * the code and whatever that model holds.
     */
    suspend fun checkSecretFree(
        map: Map<String, Any>, callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        val response = RxHttp.postJson("http://api.example//app/sysUser/checkPayPwd")
            .addAll(map)
            .await<EmptyDataMoudel>()
        when (response.code) {
            "200" -> {
                callBackImp.onSuccess(response)
            }
            else -> {
                callBackImp.onError(response)
            }
        }
    }

    /**
     * Gets IsVIPMoudel through the generic await, unlike the launching overload of the same name,
     * which uses a dedicated parser.
     */
    suspend fun checkHasShipperVip(
        map: Map<String, Any>, callBackImp: AndCallBackImp<IsVIPMoudel>
    ) {
        val response = RxHttp.postJson("http://api.example//app/yundaoShipperVip/checkHasShipperVip")
            .addAll(map)
            .await<IsVIPMoudel>()
        when (response.code) {
            "200" -> {
                callBackImp.onSuccess(response)
            }
            else -> {
                callBackImp.onError(response)
            }
        }
    }


    /**
     * Map<String, String> is narrower than Map<String, Any>, so a string map resolves to this
     * launching overload. A map with non-string values can only reach the suspend one. This
     * version can also be called from code that is not in a coroutine.
     */
    fun uploadLoadPoundData(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        // rxLifeScope ties the coroutine to this ViewModel. The four lambdas are the request, the
        // failure handler, a step run before the request that shows loading with a fixed message,
        // and a step run after it ends either way that hides it.
        rxLifeScope.launch(
            {
                var moudel = RxHttp.postJson("https://api.example//app/ymbPound/uploadLoadPoundData")
                    .addAll(map)
                    .await<EmptyDataMoudel>()

                // Runs only when the request and parsing both succeed; a non-"200" code is still a
                // normal reply and goes to onError.
                when (moudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(moudel)
                    }
                    else -> {
                        callBackImp.onError(moudel)
                    }
                }
            },
            {
                // Runs for thrown failures such as network or parse errors. Only the message is
                // toasted and callBackImp receives nothing, so callers must not rely on a callback
                // to leave a busy state.
                it.code
                showToastUI(it.msg)
            },
            { showLoadingUI("\u6570\u636e\u52a0\u8f7d\u4e2d...", true) },
            { hideLoadingUI() })

    }

    /**
     * Launching counterpart of the suspend queryMoney, posting to a different endpoint; success
     * and failure are routed as in uploadLoadPoundData.
     */
    fun queryMoney(map: Map<String, String>, callBackImp: AndCallBackImp<MoneyInfoMoudel>) {
        rxLifeScope.launch(
            {
                var moudel = RxHttp.postJson("https://api.example//app/ymbMoneyinfo/queryMoney")
                    .addAll(map)
                    .await<MoneyInfoMoudel>()

                when (moudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(moudel)
                    }
                    else -> {
                        callBackImp.onError(moudel)
                    }
                }
            },
            {
                it.code
                showToastUI(it.msg)
            },
            { showLoadingUI("\u6570\u636e\u52a0\u8f7d\u4e2d...", true) },
            { hideLoadingUI() })
    }

    /**
     * Launching counterpart of the suspend checkSecretFree, posting to a different endpoint, with
     * the same routing of "200" and other codes.
     */
    fun checkSecretFree(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                var moudel = RxHttp.postJson("https://api.example//app/ymbMoneyinfo/checkSecretFree")
                    .addAll(map)
                    .await<EmptyDataMoudel>()

                when (moudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(moudel)
                    }
                    else -> {
                        callBackImp.onError(moudel)
                    }
                }
            },
            {
                it.code
                showToastUI(it.msg)
            },
            { showLoadingUI("\u6570\u636e\u52a0\u8f7d\u4e2d...", true) },
            { hideLoadingUI() })
    }

    /**
     * Launching counterpart of the suspend queryPrice; its reply is parsed as EmptyDataMoudel as
     * well.
     */
    fun queryPrice(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                var moudel = RxHttp.postJson("https://api.example//app/ymbMoneyinfo/queryPrice")
                    .addAll(map)
                    .await<EmptyDataMoudel>()

                when (moudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(moudel)
                    }
                    else -> {
                        callBackImp.onError(moudel)
                    }
                }
            },
            {
                it.code
                showToastUI(it.msg)
            },
            { showLoadingUI("\u6570\u636e\u52a0\u8f7d\u4e2d...", true) },
            { hideLoadingUI() })
    }

    /**
     * Has no suspend twin, so it can be reached only through rxLifeScope with the loading UI
     * shown.
     */
    fun charging(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch(
            {
                var moudel = RxHttp.postJson("https://api.example//app/ymbMoneyinfo/charging")
                    .addAll(map)
                    .await<EmptyDataMoudel>()

                when (moudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(moudel)
                    }
                    else -> {
                        callBackImp.onError(moudel)
                    }
                }
            },
            {
                it.code
                showToastUI(it.msg)
            },
            { showLoadingUI("\u6570\u636e\u52a0\u8f7d\u4e2d...", true) },
            { hideLoadingUI() })
    }

    /**
     * Parses the reply as CouponMoudel; thrown failures are handled the same way as in the other
     * launching methods.
     */
    fun loadCoupon(map: Map<String, String>, callBackImp: AndCallBackImp<CouponMoudel>) {
        rxLifeScope.launch(
            {
                var moudel = RxHttp.postJson("https://api.example//app/yundaoCoupon/couponList")
                    .addAll(map)
                    .await<CouponMoudel>()

                when (moudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(moudel)
                    }
                    else -> {
                        // Unlike the other calls, a non-"200" reply is shown as a toast of its msg
                        // and onError is never called, so callBackImp hears only about success.
                        showToastUI(moudel.msg)
                    }
                }
            },
            {
                it.code
                showToastUI(it.msg)
            },
            { showLoadingUI("\u6570\u636e\u52a0\u8f7d\u4e2d...", true) },
            { hideLoadingUI() })
    }

    fun checkHasShipperVip(map: Map<String, String>, callBackImp: AndCallBackImp<IsVIPMoudel>) {
        rxLifeScope.launch(
            {
                // Parses with GoodsVipPayViewMoudelCheckHasShipperVipParser instead of the generic
                // await<T>. Its result must be usable as IsVIPMoudel, because it is passed to
                // callBackImp.
                var moudel = RxHttp.postJson("https://api.example//app/ymbMoneyinfo/checkHasShipperVip")
                    .addAll(map)
                    .await(GoodsVipPayViewMoudelCheckHasShipperVipParser())

                when (moudel.code) {
                    "200" -> {
                        callBackImp.onSuccess(moudel)
                    }
                    else -> {
                        callBackImp.onError(moudel)
                    }
                }
            },
            {
                // Thrown failures here also end with a toast and no callback, so a caller waiting
                // for a VIP answer gets none.
                it.code
                showToastUI(it.msg)
            },
            { showLoadingUI("\u6570\u636e\u52a0\u8f7d\u4e2d...", true) },
            { hideLoadingUI() })
    }
}
