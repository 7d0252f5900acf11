/*
 * Wraps the home screen's backend requests in one view model: each method posts the caller's map
 * as a JSON body to a single endpoint, parses the reply into a typed model and hands it to the
 * caller's AndCallBackImp only when the reply's code is the string "200". Every request runs in
 * rxLifeScope, which takes four lambdas in order: the request body, an error handler, a start hook
 * and a finally hook. A non-"200" code or a thrown failure ends in a toast, and the callback hears
 * nothing, except in userLogin, which also calls onError for a non-"200" code. Every method hides
 * the loading indicator in its finally hook, but only checkHasStaffAuth, loadZhinengList,
 * userLogin, linkManage, oneKeyAppointment and getNoticeFlag show it in their start hook. The
 * methods share no state and may be called in any order; each call starts its own coroutine.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import androidx.lifecycle.rxLifeScope

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UserInfoMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UserLoginMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.HomeBannerMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.HomeMsgMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.HomeNewsMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.HomeWeatherMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.LingkMangerModel
import com.example.yunmeibao.yunmeibao.home.moudel.MenuRolesModel
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import com.example.yunmeibao.yunmeibao.home.moudel.PopMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengModel
import com.weldalia.www.kotlinmvputils.base.BaseViewModel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.rxhttp.error.code
import com.weldalia.www.kotlinmvputils.rxhttp.error.msg

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Inherits showToastUI, showLoadingUI and hideLoadingUI from BaseViewModel, and the methods use
 * them to report to the screen; results reach the caller only through the callback passed to each
 * call.
 */
class FragmentHomeMoudelView : BaseViewModel() {



    /**
     * 首页广告
     */
    fun homeBanner(map: Map<String, String>, callBackImp: AndCallBackImp<HomeBannerMoudel>) {
        // The scope is tied to this ViewModel, so clearing the ViewModel cancels a pending request
        // and none of its callbacks run.
        rxLifeScope.launch({
            // addAll copies each map entry into the JSON object, so an empty map sends an empty
            // object; await suspends until the body is parsed into HomeBannerMoudel, and a
            // transport or parse failure throws into the error lambda.
            val moudel = RxHttp.postJson("https://api.example//app/ymwLibraryManage/getAppPics")
                .addAll(map)
                .await<HomeBannerMoudel>()
            // The business code is compared as a string: a reply whose code is "500" only shows
            // its msg as a toast, and onSuccess is never called.
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, {
            // code and msg come from the imported extensions on the thrown Throwable, so a network
            // or parse failure is shown as text while the caller's callback gets no notice.
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
        }, {
            // Runs after success or failure; the start hook here is empty, so this call never
            // shows an indicator itself and only hides one already showing.
            hideLoadingUI()
        })
    }

    /**
     * 获取首页天气数据
     */
    fun homeWeather(map: Map<String, String>, callBackImp: AndCallBackImp<HomeWeatherMoudel>) {
        rxLifeScope.launch({
            // Same flow as homeBanner, with the reply parsed into HomeWeatherMoudel; any weather
            // fields needed by the request must be supplied in the map.
            val moudel = RxHttp.postJson("https://api.example//app/weatherApi/getWeather")
                .addAll(map)
                .await<HomeWeatherMoudel>()
            // Only "200" delivers the weather model; any other code leaves the caller without data
            // and shows the server's msg.
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
        }, {
            hideLoadingUI()
        })

    }

    fun userInfo(map: Map<String, String>, callBackImp: AndCallBackImp<UserInfoMoudel>) {
        rxLifeScope.launch({
            // Fetches the current user's info; the map is the only request input, so any
            // identifying values must be put in it by the caller.
            val moudel = RxHttp.postJson("https://api.example//app/sysUser/getUserInfo")
                .addAll(map)
                .await<UserInfoMoudel>()
            // On a non-"200" code the caller is not told, so a screen waiting for user info stays
            // in its previous state.
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
        }, {
            hideLoadingUI()
        })
    }


    fun getMenuListByRole(map: Map<String, String>, callBackImp: AndCallBackImp<MenuRolesModel>) {
        rxLifeScope.launch({
            // Loads the menu list for a role; the reply is parsed into MenuRolesModel, the same
            // type that getRecommendMenulist returns.
            val model = RxHttp.postJson("https://api.example//yundaoAppMenu/getMenuListByRole")
                .addAll(map)
                .await<MenuRolesModel>()
            when (model.code) {
                "200" -> {
                    callBackImp.onSuccess(model)
                }
                else -> {
                    showToastUI(model.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
        }, {
            hideLoadingUI()
        })

    }

    /**
     * Shares MenuRolesModel with getMenuListByRole, so a single callback type can handle both the
     * role menu and the recommended menu.
     */
    fun getRecommendMenulist(map: Map<String, String>, callBackImp: AndCallBackImp<MenuRolesModel>) {
        rxLifeScope.launch({
            val model = RxHttp.postJson("https://api.example//yundaoThreeMenuStatistics/getRecommendMenuList")
                .addAll(map)
                .await<MenuRolesModel>()
            when (model.code) {
                "200" -> {
                    callBackImp.onSuccess(model)
                }
                else -> {
                    showToastUI(model.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
        }, {
            hideLoadingUI()
        })

    }

    fun getHomenews(map: Map<String, String>, callBackImp: AndCallBackImp<HomeNewsMoudel>) {
        rxLifeScope.launch({
            // Loads the home news list into HomeNewsMoudel; addReadNum is the matching call that
            // records a read.
            val moudel = RxHttp.postJson("https://api.example//ymwNews/homeNews")
                .addAll(map)
                .await<HomeNewsMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 加载首页消息
     */
    fun loadHomeMsg(map: Map<String, String>, callBackImp: AndCallBackImp<HomeMsgMoudel>) {
        rxLifeScope.launch({
            // Loads the home message list; readMsg is the call that clears unread messages on the
            // server.
            val moudel = RxHttp.postJson("https://api.example//ymbJpushRecord/homePageJpushList")
                .addAll(map)
                .await<HomeMsgMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
        }, {
            hideLoadingUI()
        })

    }

    /**
     * 阅读完成 关闭提示
     */
    fun readMsg(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // The reply is parsed into EmptyDataMoudel, so on "200" the callback receives only the
            // code and message with no payload.
            val moudel = RxHttp.postJson("https://api.example//app/yundaoJpushMessageTypes/clearNotRead")
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 增加阅读数量
     */
    fun addReadNum(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // Records one read of a news item; success is signalled by an EmptyDataMoudel with
            // code "200".
            val moudel = RxHttp.postJson("https://api.example//ymwNews/addReadTimes")
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
        }, {
            hideLoadingUI()
        })
    }

    /**
     * 加载弹出框提示
     */
    fun loadPop(map: Map<String, String>, callBackImp: AndCallBackImp<PopMoudel>) {
        rxLifeScope.launch({
            // Loads the popup prompt data; failures show a toast and no popup data reaches the
            // caller.
            val moudel = RxHttp.postJson("https://api.example//app/loadPop")
                .addAll(map)
                .await<PopMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
        }, {
            hideLoadingUI()
        })

    }


    fun checkHasStaffAuth(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // Checks staff authorization; only the "200" code counts as authorized, because the
            // caller's onSuccess is the only signal it gets.
            val moudel = RxHttp.postJson("https://api.example//app/checkHasStaffAuth")
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            // This start hook runs before the request, so a cancellable "数据加载中..." indicator
            // covers the wait, and the finally hook below hides it.
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })

    }

    fun loadZhinengList(map: Map<String, String>, callBackImp: AndCallBackImp<ZhinengModel>) {
        rxLifeScope.launch({
            // Loads the vehicle cargo list into ZhinengModel, with the same success rule and
            // loading indicator as checkHasStaffAuth.
            val model = RxHttp.postJson("https://api.example//app/vehicleCargoApi/vehicleCargoList")
                .addAll(map)
                .await<ZhinengModel>()
            when (model.code) {
                "200" -> {
                    callBackImp.onSuccess(model)
                }
                else -> {
                    showToastUI(model.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun userLogin(map: Map<String, String>, callBackImp: AndCallBackImp<UserLoginMoudel>) {
        rxLifeScope.launch({
            // Logs the user in using the map entries and parses the reply into UserLoginMoudel.
            val moudel = RxHttp.postJson("https://api.example//app/userLogin")
                .addAll(map)
                .await<UserLoginMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                    // This is the only method that reports a non-"200" code to the caller: the
                    // toast shows first, then onError receives the parsed model, so the login
                    // screen can react to a rejected login.
                    callBackImp.onError(moudel)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            // A thrown failure during login still only shows a toast; onError is not called on
            // this path.
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun linkManage(map: Map<String, String>, callBackImp: AndCallBackImp<LingkMangerModel>) {
        rxLifeScope.launch({
            // Loads link management info into LingkMangerModel, with the loading indicator shown
            // for the duration of the request.
            val model = RxHttp.postJson("https://api.example//app/yundaoLinkManage/info")
                .addAll(map)
                .await<LingkMangerModel>()
            when (model.code) {
                "200" -> {
                    callBackImp.onSuccess(model)
                }
                else -> {
                    showToastUI(model.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })

    }

    fun oneKeyAppointment(map: Map<String, String>, callBackImp: AndCallBackImp<OneKeyModel>) {
        rxLifeScope.launch({
            // Sends a one-key appointment request; the reply is parsed into OneKeyModel and
            // delivered on "200".
            val model = RxHttp.postJson("https://api.example//app/appointmentunloading/oneKeyAppointment")
                .addAll(map)
                .await<OneKeyModel>()
            when (model.code) {
                "200" -> {
                    callBackImp.onSuccess(model)
                }
                else -> {
                    showToastUI(model.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            // Shows the indicator before the request starts, so the user waits on it until the
            // finally hook hides it.
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

    fun operateRecord(map: Map<String, String>, callBackImp: AndCallBackImp<EmptyDataMoudel>) {
        rxLifeScope.launch({
            // Sends an operation record; the start hook is empty, so this request runs without a
            // visible loading indicator.
            val moudel = RxHttp.postJson("https://api.example//app/operateRecord")
                .addAll(map)
                .await<EmptyDataMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
        }, {
            hideLoadingUI()
        })
    }

    fun getNoticeFlag(map: Map<String, String>, callBackImp: AndCallBackImp<NoticeFlagMoudel>) {
        rxLifeScope.launch({
            // Reads the notice flag into NoticeFlagMoudel; like the other methods, only a "200"
            // code reaches the caller.
            val moudel = RxHttp.postJson("https://api.example//app/appointmentunloading/getNoticeFlag")
                .addAll(map)
                .await<NoticeFlagMoudel>()
            when (moudel.code) {
                "200" -> {
                    callBackImp.onSuccess(moudel)
                }
                else -> {
                    showToastUI(moudel.msg)
                }
            }
        }, {
            val code = it.code
            val msg = it.msg
            showToastUI(msg)
        }, {
            // The indicator is cancellable, but the request keeps running until the scope is
            // cancelled or the request finishes.
            showLoadingUI("数据加载中...", true)
        }, {
            hideLoadingUI()
        })
    }

}
