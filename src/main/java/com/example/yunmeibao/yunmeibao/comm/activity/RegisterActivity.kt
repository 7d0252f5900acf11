/*
 * A registration screen. A valid phone number requests a code, then the phone, code and password
 * are submitted through RegisterViewMoudel. After a successful registration it logs in at once
 * with the same phone and password, stores the session through LoginActivity.saveUser, finishes
 * every activity AppManager tracks and opens MainActivity. Only the success callbacks act, and the
 * error callbacks do nothing here. An eye icon switches the password between masked and plain
 * text.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Message
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.UserLoginMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.UserRegisterMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.RegisterViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.AppManager
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity<RegisterViewMoudel>() {
    // Flipped on every eye tap; true means the password shows as plain text.
    private var isshowpwd = false
    override fun providerVMClass(): Class<RegisterViewMoudel>? {
        return RegisterViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_register
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("注册")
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
            if (!RegexUtils.isMobileSimple(edt_register_phone.text.toString())) {
                Utils.ToastNewLong("请输入正确的手机号")
                return@setOnClickListener
            }
            val map = HashMap<String, String>()
            map["loginName"] = edt_register_phone.text.toString()
            viewModel.userGetCode(map, object : AndCallBackImp<UserRegisterMoudel>() {
                override fun onSuccess(data: UserRegisterMoudel) {
                    Utils.ToastNewShort(data.msg)
                    // The 60-second countdown starts only after the server accepts the code
                    // request.
                    tv_get_code.startCountDown(60)
                }

                override fun onError(data: UserRegisterMoudel) {

                }
            })
        }
        btn_register.setOnClickListener {
            // Checks stop at the first failure. There is no repeated password to compare here,
            // unlike on the reset screen.
            if (!RegexUtils.isMobileSimple(edt_register_phone.text.toString())) {
                Utils.ToastNewLong("请输入正确的手机号")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(edt_register_code.text.toString())) {
                Utils.ToastNewLong("请输入验证码")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(edt_register_pwd.text.toString())) {
                Utils.ToastNewLong("请输入密码")
                return@setOnClickListener
            }
            val map = HashMap<String, String>()
            map["loginName"] = edt_register_phone.text.toString()
            map["code"] = edt_register_code.text.toString()
            map["password"] = edt_register_pwd.text.toString()
            viewModel.userRegister(map, object : AndCallBackImp<UserRegisterMoudel>() {
                override fun onSuccess(data: UserRegisterMoudel) {
                    Utils.ToastNewShort(data.msg)
                    // Runs only after registration succeeds, and shows the server's message first.
                    login()
                }

                override fun onError(data: UserRegisterMoudel) {

                }
            })
        }
        img_pwd_change.setOnClickListener {
            isshowpwd = !isshowpwd
            if (isshowpwd) {
                edt_register_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                img_pwd_change.setImageResource(R.mipmap.iv_login_open)
            } else {
                edt_register_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                img_pwd_change.setImageResource(R.mipmap.iv_login_close)
            }
        }
    }

    /**
     * 注册成功后直接登录
     */
    private fun login() {
        // Phone and password are read from the fields again, and saveUser receives these same
        // values.
        val map = HashMap<String, String>()
        map["loginName"] = edt_register_phone.text.toString()
        map["password"] = edt_register_pwd.text.toString()
        viewModel.userLogin(map, object : AndCallBackImp<UserLoginMoudel>() {
            override fun onSuccess(data: UserLoginMoudel) {
                LoginActivity.saveUser(data, edt_register_phone.text.toString(), edt_register_pwd.text.toString())
                // Clears the activities AppManager tracks before MainActivity opens, and finish
                // then closes this screen.
                AppManager.getAppManager().finishAllActivity()
                Utils.goNext("/UI/MainActivity")
                finish()
            }

            override fun onError(data: UserLoginMoudel) {

            }
        })
    }
}
