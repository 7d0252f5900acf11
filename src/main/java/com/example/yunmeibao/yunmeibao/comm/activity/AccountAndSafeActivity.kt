/*
 * Shows the account-and-security menu. initView removes the base top layout, titles the page with
 * a back action and binds each row to an ARouter route. onResume refreshes the password-free
 * payment status from the default MMKV store every time the screen comes back to the front.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.graphics.Color
import android.os.Message
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.NoCommonViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class AccountAndSafeActivity : BaseActivity<NoCommonViewMoudel>() {
    override fun initView() {
        removeAllBaseTopLayout()
        setTitle()
        viewEvent()
    }

    override fun initData() {

    }

    override fun providerVMClass(): Class<NoCommonViewMoudel>? {
        return NoCommonViewMoudel::class.java
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun layoutResId(): Int {
        return R.layout.activity_account_safe
    }

    private fun setTitle() {
        findViewById<BaseTitle>(R.id.base_title).setTitle("账户及安全")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    /**
     * Each row only opens its route and expects no result, so any change made there is picked up
     * by onResume rather than by a callback.
     */
    private fun viewEvent() {
        findViewById<TextView>(R.id.tv_change_login_pwd).setOnClickListener {
            ARouter.getInstance().build("/UI/ChangeLogionPwdActivity").navigation()
        }
        findViewById<TextView>(R.id.tv_change_pay_pwd).setOnClickListener {
            ARouter.getInstance().build("/UI/ChangePayPwdActivity").navigation()
        }
        findViewById<TextView>(R.id.tv_forget_pay_pwd).setOnClickListener {
            ARouter.getInstance().build("/UI/ForgetPayPwdActivity").navigation()
        }
        findViewById<TextView>(R.id.tv_no_use_psw).setOnClickListener {
            ARouter.getInstance().build("/UI/SecretFreeActivity").navigation()
        }
        findViewById<QMUIRoundButton>(R.id.tv_account_cancellation).setOnClickListener {
            ARouter.getInstance().build("/UI/AccountCancellationActivity").navigation()
        }
    }

    /**
     * This runs on every return to the front, not once in initView, so a value stored while
     * another screen was open shows at once.
     */
    override fun onResume() {
        super.onResume()
        // A missing key reads as "0", which shows the grey not-enabled text; any other stored
        // value shows the blue enabled text.
        if (StringUtils.equals("0", MMKV.defaultMMKV().getString("secret_pay", "0"))) {
            findViewById<TextView>(R.id.tv_setSecret).setTextColor(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.tv_setSecret).text = "未开通"
        } else {
            findViewById<TextView>(R.id.tv_setSecret).setTextColor(Color.parseColor("#0C8EFF"))
            findViewById<TextView>(R.id.tv_setSecret).text = "已开通"
        }
    }

    override fun onPause() {
        super.onPause()
    }
}
