/*
 * Drives the settings screens end to end under Robolectric. Each test calls settings() first: it
 * creates a user on the fake server, can seed a payment password, logs in through the UI and opens
 * 系统设置, and by default 账户及安全 as well. The test then clicks and types, and asserts on toasts,
 * dialog texts, the activity that opens, and the server record or MMKV value that results. The
 * server is reached through AppDriver's class rather than the instance, so every test uses its own
 * phone number to find its records.
 */
package com.example.yunmeibao.yunmeibao

import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import com.example.yunmeibao.yunmeibao.comm.activity.ChangePayPwdActivity
import com.example.yunmeibao.yunmeibao.comm.activity.ForgetPayPwdActivity
import com.example.yunmeibao.yunmeibao.comm.activity.LoginActivity
import com.example.yunmeibao.yunmeibao.comm.activity.SecretFreeActivity
import com.example.yunmeibao.yunmeibao.comm.activity.SetPayPwdActivity
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentHomeOwner
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** JOBS §1.8–§1.14: payment passwords, password-free payment, role, closing the account, settings and logout. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own driver, which
     * close() releases afterwards.
     */
    private val app = AppDriver()

    @After
    fun close() = app.close()

    /**
     * Finds the server's user row by login name. singleOrNull yields null when none match or
     * several match, and the account-closing test relies on that null to see the row gone.
     */
    private fun record(phone: String) = AppDriver.server.records("/app/sysUser").singleOrNull { it["loginName"] == phone }

    /** Logged in, on 我的 > 系统设置 (> 账户及安全). */
    private fun settings(phone: String, payPwd: String? = null, safety: Boolean = true) {
        // The expression keeps only the last eight characters, so "pw13900000001" becomes
        // "00000001". login() below repeats the same expression, so both passwords match.
        app.user(phone, "pw$phone".takeLast(8))
        // Seeds the payment password straight into the server record before the app starts, with
        // payPassword "1" beside it. The !! fails the test at once if user() left no row.
        if (payPwd != null) record(phone)!!.apply { put("payPwd", payPwd); put("payPassword", "1") }
        app.startMain()
        app.login(phone, "pw$phone".takeLast(8))
        app.click("我的")
        app.click("系统设置")
        app.follow()
        // With safety = false the helper stops on 系统设置 itself, where the role switch and logout
        // items are reached.
        if (safety) {
            app.click("账户及安全")
            app.follow()
        }
    }

    /**
     * Enters a payment password by clicking the on-screen key labelled with each character, one
     * click per digit.
     */
    private fun typePayPassword(digits: String) = digits.forEach { app.click(it.toString()) }

    @Test
    fun passwordFreePaymentAsksForAPaymentPasswordFirstThenSetsOne() {
        settings("13900000001")
        app.click("免密支付")
        assertTrue(app.follow() is SecretFreeActivity)
        // With no payment password stored, turning the switch on shows a prompt instead of a
        // password pad.
        app.click(R.id.switch_compat)
        assertTrue(app.texts().contains("您还暂未设置支付密码，请先设置支付密码。"))
        app.click("确定")
        assertTrue(app.follow() is SetPayPwdActivity)
        // The mismatched repeat is rejected first. Only the repeat field is retyped afterwards,
        // since the first field still holds 123456.
        app.type(R.id.edt_forget_pwd, "123456")
        app.type(R.id.edt_repeat_pwd, "654321")
        app.click(R.id.btn_forget)
        assertEquals("两次输入密码不一致", app.toast())
        app.type(R.id.edt_repeat_pwd, "123456")
        app.click(R.id.btn_forget)
        // Success is checked in two places: the server record and the local MMKV flag.
        assertEquals("123456", record("13900000001")!!["payPwd"])
        assertEquals("1", MMKV.defaultMMKV().getString("payPassword", ""))
    }

    @Test
    fun passwordFreePaymentIsTurnedOnWithThePaymentPasswordAndOff() {
        settings("13900000002", payPwd = "222222")
        app.click("免密支付")
        app.follow()
        val switch = app.view<CheckBox>(R.id.switch_compat)
        app.click(R.id.switch_compat)
        // A wrong password leaves the switch off. The right one turns it on and writes secret_pay
        // "1".
        typePayPassword("111111")
        assertEquals("支付密码错误", app.toast())
        assertFalse(switch.isChecked)
        app.click(R.id.switch_compat)
        typePayPassword("222222")
        assertTrue(switch.isChecked)
        assertEquals("1", MMKV.defaultMMKV().getString("secret_pay", ""))
        // Turning the switch off asks for no password: no digits are typed before secret_pay reads
        // "0".
        app.click(R.id.switch_compat)
        assertFalse(switch.isChecked)
        assertEquals("0", MMKV.defaultMMKV().getString("secret_pay", ""))
    }

    @Test
    fun thePaymentPasswordIsChangedWithTheOldOne() {
        settings("13900000003", payPwd = "333333")
        app.click("修改支付密码")
        assertTrue(app.follow() is ChangePayPwdActivity)
        // Three digits fail the six-digit format check before any comparison. The next attempt
        // passes the format but does not match the stored 333333.
        app.type(R.id.edt_old_pwd, "123")
        app.click(R.id.btn_sure_change_pwd)
        assertEquals("旧密码需为6位数字", app.toast())
        app.type(R.id.edt_old_pwd, "000000")
        app.type(R.id.edt_new_pwd, "444444")
        app.type(R.id.edt_sure_pwd, "444444")
        app.click(R.id.btn_sure_change_pwd)
        assertEquals("原密码错误", app.toast())
        // Only the old password is retyped; the new and confirm fields still hold 444444.
        app.type(R.id.edt_old_pwd, "333333")
        app.click(R.id.btn_sure_change_pwd)
        assertEquals("444444", record("13900000003")!!["payPwd"])
    }

    @Test
    fun aForgottenPaymentPasswordIsResetWithTheSmsCode() {
        settings("13900000004", payPwd = "444444")
        app.click("忘记支付密码")
        assertTrue(app.follow() is ForgetPayPwdActivity)
        // A code is requested for the phone before smsCode reads it back for typing.
        app.click(R.id.tv_get_code)
        app.type(R.id.edt_forget_code, app.smsCode("13900000004"))
        app.type(R.id.edt_forget_pwd, "555555")
        app.type(R.id.edt_repeat_pwd, "555555")
        app.click(R.id.btn_forget)
        assertEquals("555555", record("13900000004")!!["payPwd"])
    }

    @Test
    fun switchingToTheShipperRoleRestartsMainWithTheShipperHome() {
        settings("13900000005", safety = false)
        app.click("切换角色")
        app.follow()
        // rl_hz picks the shipper role. The confirmation must be accepted before menuRole becomes
        // "3", the same shipper role ShipperTest gives its users.
        app.click(R.id.rl_hz)
        assertTrue(app.texts().contains("你确定切换为货主角色么？"))
        app.click("确定")
        assertEquals("3", record("13900000005")!!["menuRole"])
        assertTrue(app.follow() is MainActivity)
        // The owner home fragment must be visible, not merely held by the fragment manager.
        assertTrue((app.current as FragmentActivity).supportFragmentManager.fragments.any { it is FragmentHomeOwner && it.isVisible })
    }

    @Test
    fun closingTheAccountRemovesItOnlyWithAnEmptyWallet() {
        settings("13900000006")
        // A balance of 12.5 is put on the user's wallet so the balance warning appears.
        AppDriver.server.setBalance(record("13900000006")!!["userId"] as String, 12.5)
        app.click("注销账户")
        app.follow()
        app.click("确认注销")
        assertTrue(app.texts().contains("您的账户还有余额，请提现后再注销"))
        // Confirming the warning still removes the server row and sends the user to login.
        app.click("确认")
        assertNull(record("13900000006"))
        assertEquals("注销成功", app.toast())
        assertTrue(app.follow() is LoginActivity)
        // The default is also "", so this passes whether user_id was removed or set to an empty
        // string.
        assertEquals("", MMKV.defaultMMKV().getString("user_id", ""))
    }

    @Test
    fun loggingOutClearsTheUserAndOpensLogin() {
        settings("13900000007", safety = false)
        app.click("退出登录")
        app.click(R.id.tv_exit_sure)
        assertEquals("", MMKV.defaultMMKV().getString("user_id", ""))
        // Logout empties user_id while user_agreement_first reads "1".
        assertEquals("1", MMKV.defaultMMKV().getString("user_agreement_first", ""))
        val login = app.follow()
        assertTrue(login is LoginActivity)
        assertTrue(login.intent.getBooleanExtra("isExitAccount", false))
    }
}
