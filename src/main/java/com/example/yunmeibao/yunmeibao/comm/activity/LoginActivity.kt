/*
 * A login screen. It checks the phone and password, logs in through LoginViewMoudel and stores the
 * session in the default MMKV instance. It then asks for the user's menu role before opening
 * MainActivity. The role lookup leads to the home screen on both success and error, after
 * AppManager finishes every activity it tracks. When launched with isExitAccount, the title bar
 * has no back action and the back key opens MainActivity. RegisterActivity reuses saveUser when it
 * logs in right after registering.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Message
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.UserLoginMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.LoginViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.AppManager
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginViewMoudel>() {
    private var isshowpwd = false
    // Read from the launching intent in initView, and false when the extra is absent.
    private var isExitAccount = false

    override fun providerVMClass(): Class<LoginViewMoudel>? {
        return LoginViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_login
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun initView() {
        removeAllBaseTopLayout()
        // Registers this screen with AppManager, so finishAllActivity in goHome also covers it.
        AppManager.getAppManager().addActivity(this)
        isExitAccount = intent.getBooleanExtra("isExitAccount", false)
        base_title.setTitle("登录")
        //退出登录后没有上一页：隐藏返回图标，按返回键进入首页
        if (isExitAccount) base_title.setLeftImg() else base_title.setOnBack()
        // Fills in the phone number last stored by saveUser; the field is empty on first use.
        edt_login_phone.setText(MMKV.defaultMMKV().getString("user_phone", ""))
    }

    override fun initData() {
        btn_login.setOnClickListener {
            // Checks run in order and stop at the first failure, with one toast each.
            if (StringUtils.isEmpty(edt_login_phone.text.toString())) {
                Utils.ToastNewLong("请输入手机号")
                return@setOnClickListener
            }
            if (!RegexUtils.isMobileSimple(edt_login_phone.text.toString())) {
                Utils.ToastNewLong("请输入正确的手机号")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(edt_login_pwd.text.toString())) {
                Utils.ToastNewLong("请输入密码")
                return@setOnClickListener
            }
            val map = HashMap<String, String>()
            map["loginName"] = edt_login_phone.text.toString()
            map["password"] = edt_login_pwd.text.toString()
            viewModel.userLogin(map, object : AndCallBackImp<UserLoginMoudel>() {
                override fun onSuccess(data: UserLoginMoudel) {
                    // The fields are read again when the response arrives, so the values saved are
                    // what the fields hold at that moment.
                    saveUser(data, edt_login_phone.text.toString(), edt_login_pwd.text.toString())
                    // saveUser has already stored the menuRole from the login reply, and
                    // loadMenuRole replaces it only if the lookup succeeds.
                    loadMenuRole(data)
                }

                override fun onError(data: UserLoginMoudel) {

                }
            })
        }
        tv_register.setOnClickListener {
            Utils.goNext("/UI/RegisterActivity")
        }
        tv_forget_pwd.setOnClickListener {
            Utils.goNext("/UI/ForgetPwdActivity")
        }
        img_pwd_change.setOnClickListener {
            isshowpwd = !isshowpwd
            if (isshowpwd) {
                edt_login_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                img_pwd_change.setImageResource(R.mipmap.iv_login_open)
            } else {
                edt_login_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                img_pwd_change.setImageResource(R.mipmap.iv_login_close)
            }
        }
    }

    /**
     * 获取用户菜单权限后进入对应角色的首页
     */
    private fun loadMenuRole(login: UserLoginMoudel) {
        val map = HashMap<String, String>()
        map["userId"] = login.data.userId
        viewModel.getMenuRoleByUserId(map, object : AndCallBackImp<UserLoginMoudel>() {
            override fun onSuccess(data: UserLoginMoudel) {
                // Replaces the role saved at login with the one from this lookup.
                MMKV.defaultMMKV().putString("menuRole", data.data.menuRole)
                goHome()
            }

            override fun onError(data: UserLoginMoudel) {
                // A failed lookup still leads home, keeping the role saved at login.
                goHome()
            }
        })
    }

    private fun goHome() {
        // Clears the activities AppManager tracks before opening MainActivity, and finish then
        // closes this screen too.
        AppManager.getAppManager().finishAllActivity()
        Utils.goNext("/UI/MainActivity")
        finish()
    }

    override fun onBackPressed() {
        // After logging out there is no screen behind this one, so MainActivity opens before the
        // default back handling closes this screen.
        if (isExitAccount) {
            Utils.goNext("/UI/MainActivity")
        }
        super.onBackPressed()
    }

    companion object {
        /**
         * 保存登录信息（首页用手机号和密码静默登录）
         */
        fun saveUser(data: UserLoginMoudel, phone: String, password: String) {
            // Stores the user id, real name, photo and menu role from the login reply, plus the
            // phone (also saved as user_name) and the password as typed.
            MMKV.defaultMMKV().putString("user_id", data.data.userId)
            MMKV.defaultMMKV().putString("user_phone", phone)
            MMKV.defaultMMKV().putString("user_name", phone)
            MMKV.defaultMMKV().putString("user_pwd", password)
            MMKV.defaultMMKV().putString("realityname", data.data.realityname)
            MMKV.defaultMMKV().putString("userPhoto", data.data.userPhoto)
            MMKV.defaultMMKV().putString("menuRole", data.data.menuRole)
        }
    }
}
