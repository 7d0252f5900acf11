/*
 * Lets the user switch password-free payment on or off and keeps the choice in MMKV under
 * "secret_pay", where "1" means on and "0" means off. initView reads that flag to set the switch,
 * then initEvent wires the click handlers. Turning the switch on first needs a payment password,
 * shown by the "payPassword" flag; if none is set, a dialog offers to open the set-password
 * screen. Otherwise a PayFragment collects the password, and its onInputFinish callback sends it
 * to the view model. Only a success response stores "1" and checks the switch.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Message
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.SecretFreeViewMoudel
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_secret_free.*

class SecretFreeActivity : BaseActivity<SecretFreeViewMoudel>(), PayPwdView.InputCallBack {
    // One lazily created PayFragment is reused for every attempt, so the callbacks below dismiss
    // the same instance that was shown.
    private val fragment by lazy { PayFragment() }

    override fun layoutResId(): Int {
        return R.layout.activity_secret_free
    }

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("免密支付")
        base_title.setOnBack()
        // Any stored value other than "1", including the default "0" when nothing is stored,
        // leaves the switch in its layout state.
        if (StringUtils.equals("1", MMKV.defaultMMKV().getString("secret_pay", "0")))
            switch_compat.isChecked = true
        initEvent()
    }

    override fun providerVMClass(): Class<SecretFreeViewMoudel>? {
        return SecretFreeViewMoudel::class.java
    }

    override fun initData() {
    }

    private fun initEvent() {
        tv_secret_service.setOnClickListener {
            Utils.goWeb("/UI/WebActivity", 6, WebUrl.code_6_title, "")
        }
        switch_compat.setOnClickListener {
            // "0" is both the default and the "not set" marker; SetPayPwdActivity writes "1" after
            // a password is saved.
            if (MMKV.defaultMMKV().getString("payPassword", "0") == "0") {
                // The click has already toggled the switch, so it is forced back off while the
                // user is sent to set a password.
                switch_compat.isChecked = false
                PopUtils.popDialogTouchOut(getMContext(), "温馨提示", "您还暂未设置支付密码，请先设置支付密码。", "取消", "确定", false,
                    object : PopUtils.ClickButton {
                        override fun clickSure(sure: String?) {
                            ARouter.getInstance().build("/UI/SetPayPwdActivity").navigation()
                        }

                        override fun clickCancle(cancle: String?) {

                        }
                    })
            } else {
                // Turning on stays off until the payment password has been verified
                if (switch_compat.isChecked) {
                    switch_compat.isChecked = false
                    // Registers this activity as the input callback so that onInputFinish receives
                    // the entered password.
                    fragment.setPaySuccessCallBack(this)
                    fragment.show(supportFragmentManager, "Pay")
                } else {
                    // Turning off needs no verification: the flag is cleared locally at once, with
                    // no server call.
                    MMKV.defaultMMKV().putString("secret_pay", "0")
                    switch_compat.isChecked = false
                }

            }
        }

    }

    override fun onInputFinish(result: String?) {
        checkSecretFree(result)
    }

    private fun checkSecretFree(result: String?) {
        val map = HashMap<String, String>()
        // A missing user id is sent as an empty string, and a null password becomes the text
        // "null" through the string template.
        map.put("userId", "${MMKV.defaultMMKV().getString("user_id", "")}")
        map.put("password", "$result")
        getViewModel().checkSecretFree(map, object : AndCallBackImp<EmptyDataMoudel>() {
            // This is the only path that sets the flag to "1" and checks the switch.
            override fun onSuccess(data: EmptyDataMoudel) {
                fragment.dismiss()
                MMKV.defaultMMKV().putString("secret_pay", "1")
                switch_compat.isChecked = true
            }

            // A failed check also clears the flag and unchecks the switch, then shows the server's
            // message.
            override fun onError(data: EmptyDataMoudel) {
                fragment.dismiss()
                MMKV.defaultMMKV().putString("secret_pay", "0")
                switch_compat.isChecked = false
                Utils.ToastNewLong(data.msg)
            }

        })
    }
}
