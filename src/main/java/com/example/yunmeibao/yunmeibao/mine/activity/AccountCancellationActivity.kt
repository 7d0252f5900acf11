/*
 * Lets a logged-in user cancel their account. The commit button sends the stored user id to the
 * view model's qualification check. On success it wipes local storage, restores three first-run
 * flags, closes every activity and routes to login. If the check fails, a dialog shows the server
 * message and offers either the account center, to withdraw, or a forced cancellation that clears
 * state the same way on success. The hint text opens a notice page. Nothing happens in initData or
 * processHandlerMsg.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.AccountCancellationViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.AppManager
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class AccountCancellationActivity : BaseActivity<AccountCancellationViewMoudel>() {

    /**
     * Replaces the base top layout with this screen's own title bar, whose back handler is set,
     * and uses ll_main as the network error target before wiring clicks.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("注销账户")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        setNetError(findViewById<LinearLayout>(R.id.ll_main) as View)

        initEvent()
    }

    private fun initEvent() {
        findViewById<QMUIRoundButton>(R.id.btn_commit).setOnClickListener {
            cancellation()
        }
        findViewById<TextView>(R.id.tv_tishi).setOnClickListener {
            Utils.goWeb("/UI/WebActivity", WebUrl.code_dynamic, "重要提示", "http://app.example//file/agree/logoutNotice.html")
        }
    }

    private fun cancellation() {
        var params: MutableMap<String, String>? = HashMap()
        // The + "" turns the nullable result into a non-null String; a missing id sends an empty
        // string.
        params!!["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        // The result arrives through the callback; onError carries a msg that is shown in the
        // dialog below.
        viewModel.checkDisableQualifications(
            params,
            object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewShort("注销成功")
                    // clearAll erases every stored key, including user_id, so the three first-run
                    // flags are rewritten afterwards to keep them set to "1".
                    MMKV.defaultMMKV().clearAll()
                    MMKV.defaultMMKV().putString("open_first", "1")
                    MMKV.defaultMMKV().putString("user_agreement_first", "1")
                    MMKV.defaultMMKV().putString("open_first_home", "1")
                    AppManager.getAppManager().finishAllActivity()
                    ARouter.getInstance().build("/UI/LoginActivity").navigation()
                }

                override fun onError(data: EmptyDataMoudel) {
                    // The cancel button, labelled for withdrawal, goes to the account center; the
                    // confirm button forces cancellation.
                    PopUtils.popDialog(mContext,
                        "温馨提示", "" + data.msg.toString(), "去提现", "确认", true, object : PopUtils.ClickButton {
                            override fun clickCancle(cancle: String?) {
                                Utils.goNext("/UI/AccountCenterActivity")
                            }

                            override fun clickSure(sure: String?) {
                                // Builds a fresh map with the same user id for the forced call.
                                var params: MutableMap<String, String>? = HashMap()
                                params!!["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
                                viewModel.disableUserLoginAnyWay(
                                    params,
                                    object : AndCallBackImp<EmptyDataMoudel>() {
                                        // Same cleanup as the checked path's success.
                                        override fun onSuccess(data: EmptyDataMoudel) {
                                            Utils.ToastNewShort("注销成功")
                                            MMKV.defaultMMKV().clearAll()
                                            MMKV.defaultMMKV().putString("open_first", "1")
                                            MMKV.defaultMMKV().putString("user_agreement_first", "1")
                                            MMKV.defaultMMKV().putString("open_first_home", "1")
                                            AppManager.getAppManager().finishAllActivity()
                                            ARouter.getInstance().build("/UI/LoginActivity").navigation()
                                        }

                                        override fun onError(data: EmptyDataMoudel) {

                                        }

                                    })

                            }

                        })
                }
            })
    }

    override fun layoutResId(): Int {
        return R.layout.activity_account_cancellation
    }

    override fun providerVMClass(): Class<AccountCancellationViewMoudel>? {
        return AccountCancellationViewMoudel::class.java
    }

    override fun initData() {

    }

    override fun processHandlerMsg(msg: Message) {

    }
}
