/*
 * A password reset screen. A valid phone number is sent to request a code. Then the phone, the
 * code and the new password typed twice are checked here and submitted together. Both requests go
 * through ForgetViewMoudel with a callback, and only the success branch acts: it shows the server
 * message and then either starts a 60-second countdown on the code button or closes the screen.
 * Two eye icons switch their password fields between masked and plain text, each with its own
 * flag.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Message
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.ForgetViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_forget_pwd.*

class ForgetPwdActivity : BaseActivity<ForgetViewMoudel>() {
    // Flipped on every tap of the matching eye icon; true means the field shows plain text.
    private var isshowpwd = false
    private var isshowpwd_1 = false
    override fun providerVMClass(): Class<ForgetViewMoudel>? {
        return ForgetViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_forget_pwd
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("找回密码")
        base_title.setOnBack()
        // Text shown while idle, then the prefix and suffix around the seconds left during the
        // countdown.
        tv_get_code.setNormalText("获取验证码")
            .setCountDownText("", "s后重新获取")
    }

    override fun initData() {
        tv_get_code.setOnClickListener {
            // A code is requested only for a number that passes RegexUtils.isMobileSimple;
            // otherwise a toast is shown and nothing is sent.
            if (!RegexUtils.isMobileSimple(edt_forget_phone.text.toString())) {
                Utils.ToastNewLong("请输入正确的手机号")
                return@setOnClickListener
            }
            val map = HashMap<String, String>()
            map["loginName"] = edt_forget_phone.text.toString()
            getViewModel().getForgotpasscode(map, object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewShort(data.msg)
                    // The 60-second countdown starts only after the server accepts the request.
                    tv_get_code.startCountDown(60)
                }

                override fun onError(data: EmptyDataMoudel) {

                }
            })
        }
        btn_forget.setOnClickListener {
            if (!RegexUtils.isMobileSimple(edt_forget_phone.text.toString())) {
                Utils.ToastNewLong("请输入正确的手机号")
                return@setOnClickListener
            }
            // Checks run in order and stop at the first failure, so each toast names one problem.
            if (StringUtils.isEmpty(edt_forget_code.text.toString())) {
                Utils.ToastNewLong("请输入验证码")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(edt_forget_pwd.text.toString())) {
                Utils.ToastNewLong("请输入新密码")
                return@setOnClickListener
            }
            // Compared as plain strings. An empty repeat fails here because the new password is
            // already known to be non-empty.
            if (edt_forget_pwd.text.toString() != edt_repeat_pwd.text.toString()) {
                Utils.ToastNewLong("两次输入密码不一致")
                return@setOnClickListener
            }
            val map = HashMap<String, String>()
            map["loginName"] = edt_forget_phone.text.toString()
            map["code"] = edt_forget_code.text.toString()
            map["password"] = edt_forget_pwd.text.toString()
            // Both copies go to the server, as password and surePassword.
            map["surePassword"] = edt_repeat_pwd.text.toString()
            getViewModel().saveForgotPassword(map, object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewShort(data.msg)
                    // The screen closes only after the server reports success.
                    finish()
                }

                override fun onError(data: EmptyDataMoudel) {

                }
            })
        }
        img_pwd_change.setOnClickListener {
            isshowpwd = !isshowpwd
            if (isshowpwd) {
                // HideReturnsTransformationMethod shows the characters, and
                // PasswordTransformationMethod masks them again.
                edt_forget_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                img_pwd_change.setImageResource(R.mipmap.iv_login_open)
            } else {
                edt_forget_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                img_pwd_change.setImageResource(R.mipmap.iv_login_close)
            }
        }
        img_repeat_change.setOnClickListener {
            isshowpwd_1 = !isshowpwd_1
            if (isshowpwd_1) {
                edt_repeat_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                img_repeat_change.setImageResource(R.mipmap.iv_login_open)
            } else {
                edt_repeat_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                img_repeat_change.setImageResource(R.mipmap.iv_login_close)
            }
        }
    }
}
