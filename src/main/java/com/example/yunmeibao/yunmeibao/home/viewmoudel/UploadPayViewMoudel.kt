/*
 * Sends JSON POST requests to a server and hands the parsed replies to a caller-supplied
 * AndCallBackImp. All eight methods follow one path: the caller's map becomes the request body, a
 * suspend block awaits a typed model, and the reply's code decides between onSuccess and an error
 * path. Each block runs through rxLifeScope.launch, which shows a loading indicator first, toasts
 * the message of any thrown error, and hides the indicator at the end. Only loadCoupon differs:
 * for a non-"200" reply it shows a toast instead of calling onError.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentResultMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CouponMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MemberCardMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import kotlinx.coroutines.CoroutineScope

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

class UploadPayViewMoudel : BaseViewModel() {
    /**
     * Every entry in map is added to the JSON body by addAll. The parsed MemberCardMoudel reaches
     * the caller only through callBackImp.
     */
    fun checkHasMemberCard(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<MemberCardMoudel>
    ) {
        // The block is a suspend lambda, so await can suspend inside the launched coroutine until
        // the reply is parsed. Network or parsing failures are thrown out of await, so they reach
        // the error lambda below and never reach callBackImp.
        val block: suspend CoroutineScope.() -> Unit = {
            val userMoudel = RxHttp.postJson(Constant.checkMemberCard)
                .addAll(map)
                .await<MemberCardMoudel>()
            when (userMoudel.code) {
                "200" -> {
                    // Success needs the exact string "200". Any other code, such as "500", goes to
                    // onError together with the same parsed model, so the caller can still read
                    // its fields.
                    callBackImp.onSuccess(userMoudel)
                }
                else -> callBackImp.onError(userMoudel)
            }
        }
        // The three lambdas after block handle a thrown error, the start and the finish. The
        // finish lambda runs whether the block succeeded or threw, so the loading indicator is
        // hidden in both cases.
        rxLifeScope.launch(block
            , {
                // Here it is the thrown error, and code and msg are the extension properties
                // imported from the rxhttp error package. Only msg is shown, so the caller learns
                // of such failures only through the toast.
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            }, {
                // The indicator appears before the request is sent, so the user sees it for the
                // whole wait.
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }

    /**
     * Follows the same flow as checkHasMemberCard, but the reply is parsed as
     * AppointmentResultMoudel.
     */
    fun uploadPoundData(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<AppointmentResultMoudel>
    ) {
        val block: suspend CoroutineScope.() -> Unit = {
            val userMoudel = RxHttp.postJson(Constant.uploadPopData)
                .addAll(map)
                .await<AppointmentResultMoudel>()
            when (userMoudel.code) {
                "200" -> {
                    callBackImp.onSuccess(userMoudel)
                }
                else -> callBackImp.onError(userMoudel)
            }
        }
        rxLifeScope.launch(block
            , {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }


    /**
     * The reply is parsed as EmptyDataMoudel, so the caller receives only the fields that model
     * defines.
     */
    fun uploadLoadPoundData(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        val block: suspend CoroutineScope.() -> Unit = {
            val userMoudel = RxHttp.postJson(Constant.uploadPopDataSuccess)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (userMoudel.code) {
                "200" -> {
                    callBackImp.onSuccess(userMoudel)
                }
                else -> callBackImp.onError(userMoudel)
            }
        }
        rxLifeScope.launch(block
            , {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }


    /**
     * The request address is written inline here instead of being taken from Constant, so changing
     * a Constant entry does not affect this call.
     */
    fun charging(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        val block: suspend CoroutineScope.() -> Unit = {
            val userMoudel = RxHttp.postJson("https://api.example//app/ymbMoneyinfo/charging")
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (userMoudel.code) {
                "200" -> {
                    callBackImp.onSuccess(userMoudel)
                }
                else -> callBackImp.onError(userMoudel)
            }
        }
        rxLifeScope.launch(block
            , {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }

    /**
     * Same request and error flow as the methods above, with the reply parsed as MoneyInfoMoudel.
     */
    fun queryMoney(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<MoneyInfoMoudel>
    ) {
        val block: suspend CoroutineScope.() -> Unit = {
            val userMoudel = RxHttp.postJson(Constant.getQueryMoney)
                .addAll(map)
                .await<MoneyInfoMoudel>()
            when (userMoudel.code) {
                "200" -> {
                    callBackImp.onSuccess(userMoudel)
                }
                else -> callBackImp.onError(userMoudel)
            }
        }
        rxLifeScope.launch(block
            , {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }


    /**
     * Same flow as above, with an EmptyDataMoudel reply and only its code checked.
     */
    fun checkSecretFree(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        val block: suspend CoroutineScope.() -> Unit = {
            val userMoudel = RxHttp.postJson(Constant.getCheckSecretFree)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (userMoudel.code) {
                "200" -> {
                    callBackImp.onSuccess(userMoudel)
                }
                else -> callBackImp.onError(userMoudel)
            }
        }
        rxLifeScope.launch(block
            , {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }


    /**
     * Same flow as above, with the body taken from map and the reply parsed as EmptyDataMoudel.
     */
    fun queryPrice(
        map: MutableMap<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        val block: suspend CoroutineScope.() -> Unit = {
            val userMoudel = RxHttp.postJson(Constant.getQueryPrice)
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (userMoudel.code) {
                "200" -> {
                    callBackImp.onSuccess(userMoudel)
                }
                else -> callBackImp.onError(userMoudel)
            }
        }
        rxLifeScope.launch(block
            , {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }


    /**
     * This method differs from the others on a non-"200" reply.
     */
    fun loadCoupon(
        map: MutableMap<String, String>, callBackImp: AndCallBackImp<CouponMoudel>
    ) {
        // When the code is not "200", callBackImp gets neither onSuccess nor onError. A caller
        // waiting for onError is therefore never told, and the user sees only the server's msg as
        // a toast.
        val block: suspend CoroutineScope.() -> Unit = {
            val userMoudel = RxHttp.postJson("https://api.example//app/yundaoCoupon/couponList")
                .addAll(map)
                .await<CouponMoudel>()
            when (userMoudel.code) {
                "200" -> {
                    callBackImp.onSuccess(userMoudel)
                }
                else -> showToastUI(userMoudel.msg)
            }
        }
        // The start, error and finish lambdas match the other methods, so a thrown error is also
        // shown only as a toast.
        rxLifeScope.launch(block
            , {
                val code = it.code
                val msg = it.msg
                showToastUI(msg)
            }, {
                showLoadingUI("数据加载中...", true)
            }, {
                hideLoadingUI()
            }
        )
    }
}
