package com.example.yunmeibao.yunmeibao

import androidx.fragment.app.FragmentActivity
import com.example.yunmeibao.yunmeibao.comm.activity.ChangeLogionPwdActivity
import com.example.yunmeibao.yunmeibao.comm.activity.ForgetPwdActivity
import com.example.yunmeibao.yunmeibao.comm.activity.LoginActivity
import com.example.yunmeibao.yunmeibao.comm.activity.RegisterActivity
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeDriver
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** JOBS §1.4–§1.7: log in, register, reset a forgotten login password, change it; the home's silent re-login. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Each test builds its own run of the app, while the server behind it lives for the whole test
     * JVM.
     */
    private val app = AppDriver()

    @After
    fun close() = app.close()

    /**
     * `single` fails unless exactly one account has this login name, so each test registers a
     * phone number no other test uses.
     */
    private fun storedPassword(phone: String) =
        AppDriver.server.records("/app/sysUser").single { it["loginName"] == phone }["password"]

    @Test
    fun aWrongPasswordShowsTheServersMessageAndTheRightOneOpensTheRolesHome() {
        // Role "2" is kept so the last step can check that the home opens with the driver
        // fragment.
        val userId = app.user("13800000001", "secret1", role = "2")
        app.startMain()
        app.click("我的")
        assertTrue(app.follow() is LoginActivity)
        app.type(R.id.edt_login_phone, "13800000001")
        app.type(R.id.edt_login_pwd, "wrong")
        app.click(R.id.btn_login)
        // A refused login leaves the user on Login and shows the server's own message, not a fixed
        // text.
        assertEquals("用户名或密码错误", app.toast())
        assertTrue(app.current is LoginActivity)

        app.type(R.id.edt_login_pwd, "secret1")
        app.click(R.id.btn_login)
        // A successful login stores the user id and the role in the default MMKV, and the home
        // picks its fragment from them.
        assertEquals(userId, MMKV.defaultMMKV().getString("user_id", ""))
        assertEquals("2", MMKV.defaultMMKV().getString("menuRole", ""))
        assertTrue(app.follow() is MainActivity)
        assertTrue((app.current as FragmentActivity).supportFragmentManager.fragments.any { it is FragmentHomeDriver && it.isVisible })
    }

    @Test
    fun loginChecksItsFieldsBeforeCallingTheServer() {
        // Each check below fails before any request is made, in this order: phone empty, phone
        // malformed, password empty.
        app.startMain()
        app.click("我的")
        app.follow()
        app.click(R.id.btn_login)
        assertEquals("请输入手机号", app.toast())
        app.type(R.id.edt_login_phone, "1234")
        app.click(R.id.btn_login)
        assertEquals("请输入正确的手机号", app.toast())
        app.type(R.id.edt_login_phone, "13800000009")
        app.click(R.id.btn_login)
        assertEquals("请输入密码", app.toast())
    }

    @Test
    fun registeringWithTheSmsCodeLogsTheNewUserIn() {
        app.startMain()
        app.click("我的")
        app.follow()
        app.click(R.id.tv_register)
        assertTrue(app.follow() is RegisterActivity)
        app.type(R.id.edt_register_phone, "13800000002")
        app.click(R.id.tv_get_code)
        // This code was never sent, so the server refuses it and no account is created.
        app.type(R.id.edt_register_code, "000000")
        app.type(R.id.edt_register_pwd, "pass22")
        app.click(R.id.btn_register)
        assertEquals("验证码错误", app.toast())

        // smsCode only finds a code once tv_get_code above has made the server send one to this
        // phone.
        app.type(R.id.edt_register_code, app.smsCode("13800000002"))
        app.click(R.id.btn_register)
        assertEquals("pass22", storedPassword("13800000002"))
        assertEquals("13800000002", MMKV.defaultMMKV().getString("user_phone", ""))
        assertTrue(app.follow() is MainActivity)
    }

    @Test
    fun aForgottenLoginPasswordIsResetWithTheSmsCode() {
        app.user("13800000003", "old333")
        app.startMain()
        app.click("我的")
        app.follow()
        app.click(R.id.tv_forget_pwd)
        assertTrue(app.follow() is ForgetPwdActivity)
        app.type(R.id.edt_forget_phone, "13800000003")
        app.click(R.id.tv_get_code)
        app.type(R.id.edt_forget_code, app.smsCode("13800000003"))
        app.type(R.id.edt_forget_pwd, "new333")
        app.type(R.id.edt_repeat_pwd, "new333")
        app.click(R.id.btn_forget)
        assertEquals("new333", storedPassword("13800000003"))
    }

    @Test
    fun theLoginPasswordIsChangedFromAccountAndSafety() {
        app.user("13800000004", "old444")
        app.startMain()
        app.login("13800000004", "old444")
        app.click("我的")
        app.click("系统设置")
        app.follow()
        app.click("账户及安全")
        app.follow()
        app.click("修改登录密码")
        assertTrue(app.follow() is ChangeLogionPwdActivity)
        app.type(R.id.edt_old_pwd, "nope44")
        app.type(R.id.edt_new_pwd, "new444")
        app.type(R.id.edt_sure_pwd, "new444")
        app.click(R.id.btn_sure_change_pwd)
        assertEquals("原密码错误", app.toast())
        app.type(R.id.edt_old_pwd, "old444")
        app.click(R.id.btn_sure_change_pwd)
        assertEquals("new444", storedPassword("13800000004"))
        // The app keeps its own copy of the password, so changing it must update MMKV as well as
        // the server.
        assertEquals("new444", MMKV.defaultMMKV().getString("user_pwd", ""))
    }

    @Test
    fun theHomeLogsInSilentlyAndAFailedLoginSendsTheUserToLogin() {
        app.user("13800000005", "pass55")
        app.startMain()
        app.login("13800000005", "pass55")
        assertTrue(app.current is MainActivity)
        // the password changed elsewhere: the next start's silent login fails
        AppDriver.server.records("/app/sysUser").single { it["loginName"] == "13800000005" }["password"] = "other5"
        // Starting again with the stored credentials makes the home log in silently with the old
        // password.
        app.startMain()
        assertEquals("登录状态失效，请重新登录", app.toast())
        assertTrue(app.follow() is LoginActivity)
    }
}
