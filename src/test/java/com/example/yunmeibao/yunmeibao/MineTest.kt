/*
 * Robolectric tests of the 我的 tab and the screens behind it: the profile header, and the personal
 * homepage with avatar upload and enterprise certification. They also cover the ID card, driver
 * licence and qualification forms, and the about screen. mine registers a user, writes extra
 * fields into its stored record, grants camera and storage permissions and lands on the tab, and
 * homepage goes one step further. photo taps a button, picks a dialog choice and answers the
 * picker with a small temp image. Each form is first submitted incomplete or with a bad value to
 * check its toast, then corrected, and the result is read back from /app/sysUser/personal.
 */
package com.example.yunmeibao.yunmeibao

import android.Manifest
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.comm.activity.DriverCardActivity
import com.example.yunmeibao.yunmeibao.comm.activity.EmploymentCardActivity
import com.example.yunmeibao.yunmeibao.comm.activity.IdCardSubActivity
import com.example.yunmeibao.yunmeibao.mine.activity.AboutCompanyActivity
import com.example.yunmeibao.yunmeibao.mine.activity.PersonalHomepageActivity
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** JOBS §11: the Mine tab, the personal homepage and certifications, ID card, driver licence, qualification, about. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val app = AppDriver()
    /**
     * A getter, so every use reads AppDriver.server afresh instead of keeping a copy of the
     * reference.
     */
    private val server get() = AppDriver.server

    @After
    fun close() {
        app.close()
        // The version record added by the about test is removed so that a later 版本更新 tap again
        // finds no newer version.
        server.clear("/app/versionManage")
    }

    /** Logged in, on the 我的 tab; returns the user id. */
    private fun mine(phone: String, vararg fields: Pair<String, String>): String {
        val id = app.user(phone, "pw123456")
        // The extra profile fields are written into the stored user before login, so the tab shows
        // them; single() requires exactly one user record with this id.
        server.records("/app/sysUser").single { it["userId"] == id }.putAll(fields)
        // The permissions are granted before any screen starts, so the photo flows run without
        // asking for them.
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        app.startMain()
        app.login(phone, "pw123456")
        app.click("我的")
        return id
    }

    /** 我的 > 个人主页 */
    private fun homepage(phone: String): String {
        val id = mine(phone)
        app.click(R.id.relay_about_personal)
        assertTrue(app.follow() is PersonalHomepageActivity)
        return id
    }

    /**
     * A 64-byte temp file whose name starts with name; that prefix shows up in the uploaded file's
     * URL, and the avatar check relies on it.
     */
    private fun image(name: String) = File.createTempFile(name, ".jpg").apply { writeBytes(ByteArray(64)); deleteOnExit() }

    /** Taps [button], then 拍照 (or 相册) in the picker dialog, and answers the picker with an image. */
    private fun photo(button: Int, choice: String = "拍照") {
        app.click(button)
        app.click(choice)
        app.pickImage(image("photo"))
    }

    private fun text(id: Int) = app.view<TextView>(id).text.toString()

    private fun personal(id: String) = server.records("/app/sysUser/personal").single { it["userId"] == id }

    @Test
    fun theMineTabShowsTheProfileAndOpensEachEntry() {
        server.put("/app/sysUser/label", mapOf("userId" to "15500000001", "driver" to "1"))
        // For 15500000001 the header shows the name followed by the phone masked to 155****0001,
        // keeping the first three and last four digits; driver 1 in the label record is why 司机
        // appears and 货主 does not.
        mine("15500000001", "realityname" to "李四")
        assertTrue(app.texts().containsAll(listOf("李四 155****0001", "司机")))
        assertFalse(app.texts().contains("货主"))
        val entries = listOf(R.id.relay_about_personal to "PersonalHomepageActivity", R.id.rel_account_center to "AccountCenterActivity",
            R.id.rel_car_center to "CarListActivity", R.id.rel_customer_center to "CustomerServiceActivity",
            R.id.rel_changerole to "ChageRoleActivity", R.id.relay_about_company to "AboutCompanyActivity",
            R.id.rel_sys_setting to "SystemSettingActivity", R.id.rel_my_invoice to "MyInvoiceActivity",
            R.id.rel_car_up to "EnvironmentListActivity")
        // Each entry's started intent is only read for its class name, not followed, so every
        // click is made on the 我的 tab.
        for ((entry, screen) in entries) {
            app.click(entry)
            assertEquals(screen, app.nextStarted()?.component?.className?.substringAfterLast('.'))
        }
        app.click("长辈模式")
        app.click("确定")
        assertEquals("已开启", text(R.id.tv_big))
    }

    @Test
    fun theAvatarIsUploadedAndTheEnterpriseCertifiedWithItsLicences() {
        val id = homepage("15500000002")
        photo(R.id.icon_my_default, "相册")
        val avatar = personal(id)["photo"] as String
        // createTempFile names the picked file photo….jpg, so the avatar URL starts with the
        // server's file URL and name=photo.
        assertTrue(avatar.startsWith(server.url() + "/file?name=photo"))
        // The same URL is also cached in MMKV under userPhoto.
        assertEquals(avatar, MMKV.defaultMMKV().getString("userPhoto", ""))
        app.click(R.id.text_company)
        app.type(R.id.edit_company_name, "晋城物流有限公司")
        app.click(R.id.text_button_status)
        // A company name alone is refused until both licence photos are uploaded.
        assertEquals("请上传证件", app.toast())
        photo(R.id.img_business_license)
        photo(R.id.img_road_business_license)
        app.type(R.id.edit_company_code, "91140500MA0K2R00")
        app.type(R.id.edit_company_address, "晋城市城区")
        app.click(R.id.text_button_status)
        // The 16-character code is refused, and the 18-character one typed next is accepted.
        assertEquals("请输入正确的统一社会信用代码", app.toast())
        app.type(R.id.edit_company_code, "91140500MA0K2R0001")
        app.click(R.id.text_button_status)
        val auth = server.records("/jyzxEnterpriseauth").single { it["userId"] == id }
        // The new enterprise record starts with checkStatus 0, which the button shows as 待审核.
        assertEquals(listOf("晋城物流有限公司", "91140500MA0K2R0001", "0"), listOf(auth["companyname"], auth["creditcode"], auth["checkStatus"]))
        assertTrue((auth["businesslic"] as String).startsWith(server.url()))
        assertEquals("待审核", text(R.id.text_button_status))
    }

    @Test
    fun theIdCardIsVerifiedWithItsPhotosAndAValidNumberAndShownAgain() {
        val id = homepage("15500000003")
        app.click(R.id.rel_idcard)
        assertTrue(app.follow() is IdCardSubActivity)
        app.click(R.id.btn_idcard_submit)
        assertEquals("请上传证件", app.toast())
        photo(R.id.btn_idcard_zm)
        photo(R.id.btn_idcard_fm)
        app.type(R.id.edt_idcard_name, "李四")
        app.type(R.id.edt_idcard_sex, "男")
        // This number differs from the accepted one below only in its last digit, so the check
        // looks at more than length.
        app.type(R.id.edt_idcard_num, "140502199001010011")
        app.type(R.id.edt_idcard_start_time, "20200101")
        app.type(R.id.edt_idcard_end_time, "20400101")
        app.click(R.id.btn_idcard_submit)
        assertEquals("请输入正确的证号", app.toast())
        app.type(R.id.edt_idcard_num, "140502199001010019")
        app.click(R.id.btn_idcard_submit)
        // The verified card is stored with idCardStatus 1 and with sex 1 for the 男 that was typed.
        assertEquals(listOf("1", "140502199001010019", "1"), personal(id).let { listOf(it["idCardStatus"], it["idCard"], it["sex"]) })
        app.back()
        assertEquals("已实名", text(R.id.text_user_id_card_status))
        app.click(R.id.rel_idcard)
        app.follow()
        assertEquals("140502199001010019", app.view<EditText>(R.id.edt_idcard_num).text.toString())
        // On reopening, the form reloads the stored number and labels the front-photo button 点击预览.
        assertEquals("点击预览", text(R.id.btn_idcard_zm))
    }

    @Test
    fun theDriverLicenceAndTheQualificationAreSavedAndShownAgain() {
        val id = homepage("15500000004")
        app.click(R.id.rel_driver_card)
        assertTrue(app.follow() is DriverCardActivity)
        photo(R.id.btn_drivre_card)
        photo(R.id.btn_drivre_card_fan)
        app.type(R.id.edt_driver_card_name, "王五")
        app.type(R.id.edt_driver_card_num, "140502198502020026")
        // Licence class A is refused and A2 accepted; the validity period is typed as a single
        // string joined by 至.
        app.type(R.id.edt_driver_card_type, "A")
        app.click(R.id.btn_driver_card_submit)
        assertEquals("请输入正确准驾车型", app.toast())
        app.type(R.id.edt_driver_card_type, "A2")
        app.type(R.id.edt_driver_card_time, "2020-01-01至2026-01-01")
        app.click(R.id.btn_driver_card_submit)
        // jiashiStatus 1 marks the licence as verified, and the homepage shows it as 已认证.
        assertEquals(listOf("1", "A2"), personal(id).let { listOf(it["jiashiStatus"], it["drivingType"]) })
        app.back()
        assertEquals("已认证", text(R.id.text_user_driver_card_status))
        app.click(R.id.rel_driver_card)
        app.follow()
        assertEquals("140502198502020026", app.view<EditText>(R.id.edt_driver_card_num).text.toString())
        app.back()
        app.click(R.id.rel_emp_card)
        assertTrue(app.follow() is EmploymentCardActivity)
        app.click(R.id.btn_employment_card_submit)
        // The qualification form is refused until its photo is uploaded.
        assertEquals("请上传证件照", app.toast())
        photo(R.id.btn_employment_card)
        app.type(R.id.edt_employment_card_name, "王五")
        app.type(R.id.edt_employment_card_num, "1405020001")
        app.click(R.id.btn_employment_card_submit)
        assertEquals(listOf("1", "1405020001"), personal(id).let { listOf(it["congyeStatus"], it["congyeCardNum"]) })
        app.back()
        assertEquals("已认证", text(R.id.text_user_employment_card_status))
        app.click(R.id.rel_emp_card)
        app.follow()
        assertEquals("1405020001", app.view<EditText>(R.id.edt_employment_card_num).text.toString())
    }

    @Test
    fun aboutClearsTheCacheSharesOpensTheAgreementsAndChecksForUpdates() {
        mine("15500000005")
        // A 2048-byte file in cacheDir ensures the shown cache size is not 0B before clearing.
        File(app.app.cacheDir, "pages.tmp").writeBytes(ByteArray(2048))
        app.click("关于云到")
        assertTrue(app.follow() is AboutCompanyActivity)
        assertFalse(text(R.id.relay_company_clear_cache) == "0B")
        app.click("清除缓存")
        assertEquals("0B", text(R.id.relay_company_clear_cache))
        // The share button is reached by position, child 2 of base_title and then its child 0;
        // each target is checked only through the toast it raises.
        for ((target, answer) in listOf("QQ好友" to "取消分享", "微信好友" to "您还未安装微信客户端")) {
            ((app.view<ViewGroup>(R.id.base_title).getChildAt(2) as ViewGroup).getChildAt(0)).performClick()
            app.click(target)
            assertEquals(answer, app.toast())
        }
        // Each agreement link starts a screen whose int extra type equals the matching WebUrl
        // code.
        for ((link, page) in listOf("用户协议" to WebUrl.code_2, "隐私政策" to WebUrl.code_1)) {
            app.click(link)
            assertEquals(page, app.nextStarted()?.getIntExtra("type", 0))
        }
        app.click("版本更新")
        assertEquals("已经是最新版本", app.toast())
        // With a record of versionCode 2 on the server, the same tap opens the update dialog,
        // showing the version name as v1.1 along with its content.
        server.put("/app/versionManage", mapOf("versionCode" to "2", "versionName" to "1.1", "content" to "修复问题", "isForce" to "0"))
        app.click("版本更新")
        assertTrue(app.texts().containsAll(listOf("版本号：v1.1", "修复问题")))
    }
}
