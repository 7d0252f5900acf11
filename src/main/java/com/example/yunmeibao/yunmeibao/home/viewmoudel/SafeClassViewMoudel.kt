/*
 * Sends the safety-question, rule, novice-help, score and service-initiation requests to the
 * server and hands successful replies back to the caller. Every method takes the same path: it
 * launches on rxLifeScope, posts the caller's map as a JSON body, awaits the reply parsed into a
 * model type, and calls onSuccess only when the reply code is the string "200". Any other code,
 * and any thrown error, ends in a toast of the message instead, so the callback never hears of a
 * failure. A loading dialog is shown before each request and hidden once it ends, whichever way it
 * ends.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.IntroductionMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.RuleMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.SafeListMoudel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.RxHttpJsonParam

/**
 * Holds no state of its own, so calls are independent and may overlap, each with its own loading
 * dialog calls.
 */
class SafeClassViewMoudel : BaseViewModel() {
    //    获取题目
    fun loadGoodsList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<SafeListMoudel>
    ) {
        // The four lambdas are, in order, the request body, the error handler, the start action
        // and the finally action.
        rxLifeScope.launch({
            // Each map entry becomes one JSON field, so an empty map adds no fields.
            val param: RxHttpJsonParam =
                RxHttp.postJson("http://api.example//app/safetyQuestion/list")
                    .addAll(map)

            // Suspends until the reply arrives; a network or parsing failure throws and skips
            // straight to the error lambda below.
            val moudel = param.await<SafeListMoudel>()
            // The code is compared as text, so for example a reply with code "500" shows its msg
            // as a toast and the callback is not called.
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)

                else -> showToastUI(moudel.msg)
            }
        }, {
            // With only an else branch, every error shows its message, whatever its code.
            when (it.code) {
                else -> showToastUI(it.msg)
            }

        }, {
            // Runs before the request, so the dialog is up while awaiting.
            showLoadingUI("数据加载中...", true)
        }, {
            // Runs after success, a non-"200" code or an error alike, so the dialog is always
            // dismissed.
            hideLoadingUI()
        })
    }

    //   随机获取题目
    fun loadrandomList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<SafeListMoudel>
    ) {
        // Same flow as loadGoodsList; only the endpoint differs.
        rxLifeScope.launch({
            val param: RxHttpJsonParam =
                RxHttp.postJson("http://api.example//app/safetyQuestion/randomList")
                    .addAll(map)

            val moudel = param.await<SafeListMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)

                else -> showToastUI(moudel.msg)
            }
        }, {
            when (it.code) {
                else -> showToastUI(it.msg)
            }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    /**
     * Same flow, but the reply is parsed as RuleMoudel.
     */
    fun loadRuleList(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<RuleMoudel>
    ) {

        rxLifeScope.launch({
            val param: RxHttpJsonParam =
                RxHttp.postJson("http://api.example//app/venderRuleMsg/list")
                    .addAll(map)
            val moudel = param.await<RuleMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }, {
            when (it.code) {
                else -> showToastUI(it.msg)
            }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun initiate(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch({
            val param: RxHttpJsonParam =
                RxHttp.postJson("http://api.example//app/financialServe/initiate")
                    .addAll(map)
            // EmptyDataMoudel replies carry only a code and message, so onSuccess here just
            // signals acceptance.
            val moudel = param.await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }, {
            when (it.code) {
                else -> showToastUI(it.msg)
            }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //      获取新手帮助文档
    fun loadNoviceIntroduction(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<IntroductionMoudel>
    ) {
        // Same flow, parsing the reply as IntroductionMoudel.
        rxLifeScope.launch({
            val param: RxHttpJsonParam =
                RxHttp.postJson("http://api.example//app/yundaoNoviceIntroduction/list")
                    .addAll(map)
            val moudel = param.await<IntroductionMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }, {
            when (it.code) {
                else -> showToastUI(it.msg)
            }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //      记录成绩
    fun scoreRecord(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<EmptyDataMoudel>
    ) {
        rxLifeScope.launch({
            val param: RxHttpJsonParam =
                RxHttp.postJson("http://api.example//app/safetyQuestion/scoreRecord",)
                    .addAll(map)
            // As in initiate, success is signalled by the code alone.
            val moudel = param.await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }, {
            when (it.code) {
                else -> showToastUI(it.msg)
            }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    //     预约随机题目
    fun appointmentRandomQues(
        map: Map<String, String>,
        callBackImp: AndCallBackImp<SafeListMoudel>
    ) {
        // Same flow as loadrandomList, posting to its own endpoint and also returning
        // SafeListMoudel.
        rxLifeScope.launch({
            val param: RxHttpJsonParam =
                RxHttp.postJson("http://api.example//app/safetyQuestion/appointmentRandomQues",)
                    .addAll(map)
            val moudel = param.await<SafeListMoudel>()
            when (moudel.code) {
                "200" -> callBackImp.onSuccess(moudel)
                else -> showToastUI(moudel.msg)
            }
        }, {
            when (it.code) {
                else -> showToastUI(it.msg)
            }
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }
}
