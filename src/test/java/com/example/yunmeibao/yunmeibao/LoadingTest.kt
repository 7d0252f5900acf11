/*
 * Runs the driver's loading flow under Robolectric: booking a loading appointment and paying for
 * it, the management lists by status, confirming loading with a pound slip, photos and scanned
 * lots, and the detail screens. Each test seeds cars, appointments, factories, lots or coupons on
 * the shared server, logs a driver in with driver, and reaches a screen through the 更多 menu or a
 * direct menu entry. The checks read the server records back after each action and read the front
 * tab's adapter data through tab and plates. The pager lays out several tab fragments at once, so
 * tab picks the resumed one.
 */
package com.example.yunmeibao.yunmeibao

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.yunmeibao.yunmeibao.home.activity.AppointLoadingFactoryActivity
import com.example.yunmeibao.yunmeibao.home.activity.AppointmentLoadingActivity
import com.example.yunmeibao.yunmeibao.home.activity.DispatchDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.DispatchManagerActivity
import com.example.yunmeibao.yunmeibao.home.activity.LoadPayActivity
import com.example.yunmeibao.yunmeibao.home.activity.LoadPictureActivity
import com.example.yunmeibao.yunmeibao.home.activity.LoadPoundActivity
import com.example.yunmeibao.yunmeibao.home.activity.LoadPoundDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.LoadingDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.LoadingManagerActivity
import com.example.yunmeibao.yunmeibao.home.activity.PSSafeNotesActivity
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentLoadAll
import com.example.yunmeibao.yunmeibao.home.moudel.Loading
import com.example.yunmeibao.yunmeibao.mine.activity.RechargeActivity
import com.huawei.hms.ml.scan.HmsScan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** JOBS §4.7–§4.9 and the loading details of §4.10: book a loading appointment, loading and dispatch management,
    confirm loading, load details. */
@RunWith(RobolectricTestRunner::class)
class LoadingTest {
    /**
     * The driver is per test, but the server is shared, so close clears every path these tests
     * fill.
     */
    private val app = AppDriver()
    private val server = AppDriver.server

    @After
    fun close() {
        listOf("/yundaoAppMenu", "/app/appointmentLoading", "/app/ymwGoodsInventory", "/app/venderInfo", "/app/companyInfo", "/app/ymbDiversLogisticsinfo").forEach { server.clear(it) }
        app.close()
    }

    /** A driver with a payment password, logged in, on the driver's home with its 更多 menu (and [menus] name to link). */
    private fun driver(phone: String, vararg menus: Pair<String, String>) {
        // Every driver in this file has the same login password, "pw1234", and role "2".
        app.user(phone, "pw1234", role = "2")
        // CALL_PHONE and CAMERA are granted up front, so the screens that call or take photos
        // never stop on a permission prompt.
        shadowOf(app.app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA)
        // payPwd "123456" is what the booking test taps on the keypad, and payPassword "1" marks a
        // payment password as set.
        server.records("/app/sysUser").single { it["loginName"] == phone }.apply { put("payPwd", "123456"); put("payPassword", "1") }
        (listOf("更多" to "") + menus).forEach { (name, link) ->
            server.put("/yundaoAppMenu", mapOf("roleId" to "2", "menu_name" to name, "android_link" to link, "ios_link" to "",
                "menu_icon" to "", "menu_sort" to "1"))
        }
        app.startMain()
        app.login(phone, "pw1234")
    }

    /**
     * Opens the 更多 menu, taps item there, and leaves the test on the screen that tap started.
     */
    private fun more(item: String) {
        app.click("更多")
        app.follow()
        app.click(item)
        app.follow()
    }

    /**
     * canAppoint "0" marks a car that still has an unfinished loading order, and the booking
     * screen refuses to book it.
     */
    private fun car(phone: String, plate: String, canAppoint: String = "1") = server.put("/app/ymbDiversLogisticsinfo", mapOf("userId" to phone,
        "divernumber" to plate, "divername" to "张师傅", "mobile" to phone, "canAppoint" to canAppoint, "carAxle" to "六轴", "vehicleType" to ""))

    /** A loading appointment of [phone]'s as the server lists it. */
    private fun loading(phone: String, id: String, status: String, plate: String, vararg buttons: String) =
        server.put("/app/appointmentLoading", mapOf("userId" to phone, "appointmentid" to id, "appointmentnum" to "ZH$id",
            "divernumber" to plate, "venderId" to "v1", "vendername" to "示例丙厂", "venderCoord" to "", "venderAddress" to "北区",
            "shipperMobile" to "", "companyname" to "东方电厂", "appointmentproduct" to "洗精煤", "appointmentdate" to "2026-12-11",
            "appointAdress" to "", "saleReceiveAddress" to "", "createDate" to "2026-12-10", "updateDate" to "", "driver" to "张师傅",
            "driverMobile" to phone, "tons" to "32", "unloadtons" to "", "location" to "", "picture" to "", "zhuangPic" to "",
            "xiePic" to "", "xiePicture" to "", "itineraryCard" to "", "healthCard" to "", "covidCertificate" to "",
            "contiguityInspection" to "", "reason" to "", "status" to status, "orderId" to "O$id",
            "buttons" to buttons.map { mapOf("buttonName" to it, "url" to "") }))

    /**
     * single fails if the id matches no appointment or more than one.
     */
    private fun appointment(id: String) = server.records("/app/appointmentLoading").single { it["appointmentid"] == id }

    /** The list on the tab in front (the pager keeps the other tabs laid out beside it). */
    private fun tab(): RecyclerView = (app.current as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<FragmentLoadAll>().single { it.isResumed }.requireView().findViewById(R.id.rey_view)

    @Suppress("UNCHECKED_CAST")
    private fun plates(): List<String> = (tab().adapter as BaseQuickAdapter<Loading, *>).data.map { it.divernumber }

    /** A photo picked in the gallery, which the top screen opened for a result. */
    private fun pickPhoto() {
        app.click(R.id.tv_xiangce)
        // A three-byte temporary file is used as the gallery's result and is removed when the JVM
        // exits.
        app.pickImage(File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() })
    }

    private fun scan(text: String) {
        app.click(R.id.bt_add)
        // The scanner is answered with a result intent carrying an HmsScan of the given text; the
        // screen expects a lot number and a customer separated by a space.
        app.answer(Intent().putExtra("SCAN_RESULT", HmsScan(text)))
    }

    /** The appointment screen asks the network for the date in a thread of its own. */
    private fun awaitDate() = app.until { (app.current as AppointmentLoadingActivity).appointmentTime.isNotEmpty() }

    @Test
    fun aLoadingAppointmentIsBookedPaidOnceTheWalletCoversItAndListedAsWaiting() {
        val phone = "15900000001"
        car(phone, "晋A10001", canAppoint = "0")
        car(phone, "晋A10002")
        // The price of 25 from this factory is the loading fee that the pay screen shows.
        val vender = server.put("/app/venderInfo", mapOf("vendername" to "示例甲厂", "venderType" to "11", "price" to "25"))["id"]
        server.put("/app/companyInfo", mapOf("venderId" to vender, "companyname" to "东方电厂", "vendername" to "示例甲厂"))
        server.put("/app/appointmentLoading/product", mapOf("venderId" to vender, "companyName" to "东方电厂", "appointmentproduct" to "洗精煤", "carcount" to "2"))
        server.put("/app/appointmentLoading/address", mapOf("venderId" to vender, "companyName" to "东方电厂", "address" to "东方电厂二号门"))
        // A coupon of type 15 worth 5 takes the fee from 25 down to 20, so a balance of 20.0 later
        // covers it exactly.
        server.put("/app/yundaoCoupon", mapOf("userId" to phone, "status" to "0", "type" to "15", "money" to "5", "description" to "装货券减5元"))
        driver(phone)
        more("预约装货")
        assertTrue(app.current is AppointmentLoadingActivity)
        awaitDate()
        // The picked date is read back from the screen so it can be compared with what the pay
        // screen and the server receive.
        app.click(R.id.btn_day_2)
        val date = (app.current as AppointmentLoadingActivity).appointmentTime

        app.click(R.id.tv_load_company)
        assertTrue(app.follow() is AppointLoadingFactoryActivity)
        app.click("示例甲厂")
        assertTrue(app.follow() is PSSafeNotesActivity)
        app.click(R.id.btn_sure)
        // Two backs leave the safety notes and the factory list and return to the booking form
        // with the factory filled in.
        app.back()
        app.back()
        assertEquals("示例甲厂", app.view<TextView>(R.id.tv_load_company).text.toString())

        app.click(R.id.tv_purchasing_unit)
        app.follow()
        app.click("东方电厂")
        app.back()
        app.click(R.id.tv_goods)
        app.follow()
        app.click("洗精煤")
        app.back()
        app.click(R.id.tv_unload_address)
        app.click("东方电厂二号门")
        app.click(R.id.tv_choose_carnum)
        app.click("晋A10001")
        // 晋A10001 has canAppoint "0", so picking it shows the unfinished-order notice and the car
        // is not taken.
        assertTrue(app.texts().contains("您选择的车辆还有未完成的预约装货订单，订单结束后才可预约。"))
        app.click("取消")
        app.click(R.id.tv_choose_carnum)
        app.click("晋A10002")
        assertEquals("晋A10002", app.view<TextView>(R.id.tv_choose_carnum).text.toString())
        app.type(R.id.edt_tons, "32")
        app.click(R.id.btn_sure)

        val pay = app.follow()
        assertTrue(pay is LoadPayActivity)
        assertEquals(date, pay.intent.getStringExtra("appointmentDate"))
        // The pay screen shows the price of 25, the car, the company, the coupon, and the 20 left
        // after the coupon's 5.
        assertTrue(app.texts().containsAll(listOf("25", "晋A10002", "东方电厂", "装货券减5元", "20")))
        app.click(R.id.btn_sure)
        // The wallet is empty at first, so the first payment attempt asks for a top-up.
        assertTrue(app.texts().contains("您的账户余额不足，是否去充值？充值完成后请重新提交订单。"))
        app.click("确定")
        assertTrue(app.follow() is RechargeActivity)
        // The balance is set while the recharge screen is open, so the pay screen sees 20.0 once
        // the test goes back.
        server.setBalance(phone, 20.0)
        app.back()
        // password-free payment turned on with the payment password: the order is paid without asking for it
        app.click(R.id.switch_compat)
        "123456".forEach { app.click(it.toString()) }
        // Switching password-free payment on needs the payment password, and the button then reads
        // 免密支付.
        assertEquals("免密支付", app.view<TextView>(R.id.btn_sure).text.toString())
        app.click(R.id.btn_sure)
        assertTrue(app.follow() is DispatchManagerActivity)
        // After paying, the driver lands on dispatch management, where the new appointment is the
        // only entry.
        assertEquals(listOf("晋A10002"), plates())
        assertEquals(date, server.records("/app/appointmentLoading").single()["appointmentdate"])
        // Status "1" on the coupon marks it as used by this payment.
        assertEquals("1", server.records("/app/yundaoCoupon").single { it["userId"] == phone }["status"])
    }

    @Test
    fun bookingNeedsACarAndTakesItsChoicesInOrder() {
        driver("15900000002")
        more("预约装货")
        // A driver with no cars is told to add one first, and 确定 starts the add-car screen.
        assertTrue(app.texts().contains("您名下还没有车辆，请先添加车辆"))
        app.click("确定")
        assertTrue(app.nextStarted()!!.component!!.className.endsWith(".AddCarActivity"))
        // The date is still fetched in the background, so the test waits for it before tapping the
        // form.
        awaitDate()
        app.click(R.id.tv_purchasing_unit)
        // The purchasing unit cannot be chosen before a loading factory.
        assertEquals("请选择装货厂家", app.toast())
        app.click(R.id.btn_sure)
        // Submitting with no goods chosen is refused with this toast.
        assertEquals("请选择货品", app.toast())
    }

    @Test
    fun loadingAndDispatchManagementListEachTabAndCancelAnAppointment() {
        val phone = "15900000003"
        val tabs = listOf("9" to "待批准", "1" to "待装货", "5" to "装货中", "6" to "运输中", "3" to "已完成", "7" to "已失败")
        // Each status gets one appointment numbered 3000+i with plate 晋C3000+i; only the first,
        // 待批准, has the 取消预约 button.
        tabs.forEachIndexed { i, (status, _) -> loading(phone, "300$i", status, "晋C3000$i", *(if (i == 0) arrayOf("取消预约") else arrayOf())) }
        driver(phone, "装货预约" to "/UI/LoadingManagerActivity")
        more("装货管理")
        assertTrue(app.current is DispatchManagerActivity)
        // The first tab lists all six appointments whatever their status.
        assertEquals(tabs.indices.map { "晋C3000$it" }, plates())
        tabs.forEachIndexed { i, (_, tab) ->
            app.click(tab)
            // Each status tab holds exactly its own plate; the tab name is the assertion message.
            assertEquals(tab, listOf("晋C3000$i"), plates())
        }
        app.click("待批准")
        // button6 in the first row of 待批准 is the row's first action button, 取消预约 here, tapped
        // directly on the view.
        tab().getChildAt(0).findViewById<View>(R.id.button6).performClick()
        app.idle()
        app.click("确定")
        // A cancelled appointment gets status "7", so it moves from 待批准 to 已失败.
        assertEquals("7", appointment("3000")["status"])
        assertEquals(emptyList<String>(), plates())
        app.click("已失败")
        // 已失败 now holds the cancelled 晋C30000 beside 晋C30005, which was seeded as failed.
        assertEquals(listOf("晋C30000", "晋C30005"), plates())

        app.back()
        app.back()
        app.click("装货预约")
        assertTrue(app.follow() is LoadingManagerActivity)
        // The separate loading-appointment list shows the same six records, and its tabs filter by
        // the same statuses.
        assertEquals(tabs.indices.map { "晋C3000$it" }, plates())
        for ((tab, expected) in listOf("待装货" to listOf("晋C30001"), "已完成" to listOf("晋C30004"), "已失败" to listOf("晋C30000", "晋C30005"))) {
            app.click(tab)
            assertEquals(tab, expected, plates())
        }
    }

    @Test
    fun loadingIsConfirmedWithThePoundSlipLoadingPhotosAndScannedLots() {
        val phone = "15900000004"
        loading(phone, "4001", "5", "晋D40001", "完成信息", "装车照片")
        // The lot starts with no appointmentId, and scanning it binds it to the appointment.
        val lot = server.put("/app/ymwGoodsInventory", mapOf("lotNum" to "P4001", "customer" to "东方电厂", "weight" to "32.5", "appointmentId" to ""))
        driver(phone)
        more("装货管理")
        app.click("完成信息")
        assertTrue(app.follow() is LoadPoundActivity)
        app.click(R.id.btn_upload_pound)
        pickPhoto()
        app.type(R.id.et_poundNum, "31.5")
        app.click(R.id.btn_upload)
        assertEquals("操作成功", app.toast())
        // The typed tonnage of 31.5 is saved as the appointment's unloadtons.
        assertEquals("31.5", appointment("4001")["unloadtons"])
        // The uploaded slip is stored as a file URL containing "/file?name=".
        assertTrue((appointment("4001")["picture"] as String).contains("/file?name="))
        app.back()

        app.click("装车照片")
        assertTrue(app.follow() is LoadPictureActivity)
        // The text "P4001 东方电厂" has the lot number and the customer separated by a space, which
        // matches the seeded lot.
        scan("P4001 东方电厂")
        assertEquals("4001", server.records("/app/ymwGoodsInventory").single { it["id"] == lot["id"] }["appointmentId"])
        assertTrue(app.texts().containsAll(listOf("P4001", "东方电厂")))
        app.click(R.id.btn_load_picture)
        pickPhoto()
        app.click("完成")
        assertTrue((appointment("4001")["zhuangPic"] as String).contains("/file?name="))
        // Finishing with a photo closes the photo screen.
        assertTrue(app.current.isFinishing)
    }

    @Test
    fun confirmingLoadingRefusesAMissingSlipOrPhotoAndUnknownLotCodes() {
        val phone = "15900000005"
        loading(phone, "5001", "5", "晋E50001", "手动完成", "装车照片")
        driver(phone)
        more("装货管理")
        app.click("手动完成")
        // 手动完成 asks for confirmation before it opens the pound slip screen.
        app.click("确定")
        assertTrue(app.follow() is LoadPoundActivity)
        app.click(R.id.btn_upload)
        // Uploading with neither a slip photo nor a tonnage is refused.
        assertEquals("请上传装车磅单或填写装车吨数", app.toast())
        app.back()
        app.click("装车照片")
        app.follow()
        app.click("完成")
        assertEquals("请上传装车照片", app.toast())
        scan("P5001")
        // A code with no space-separated customer is rejected as badly formed.
        assertEquals("二维码格式不对", app.toast())
        scan("P5009 东方电厂")
        // A well-formed code whose lot is not on the server is reported as not found.
        assertEquals("未找到该批次货物", app.toast())
    }

    @Test
    fun theLoadDetailsShowTheAppointmentItsPoundSlipAndItsLots() {
        val phone = "15900000006"
        loading(phone, "6001", "3", "晋F60001", "查看磅单")
        server.put("/app/appointmentLoading/pound", mapOf("appointmentid" to "6001", "serialNumber" to "BD6001", "platenum" to "晋F60001",
            "appointmentProduct" to "洗精煤", "grossWeight" to "49.5", "tare" to "17.3", "netWeight" to "32.2", "companyName" to "东方电厂",
            "venderName" to "示例丙厂", "poundTime" to "2026-12-11 10:00", "tareTime" to "2026-12-11 09:00", "roughTime" to "2026-12-11 09:40"))
        server.put("/app/ymwGoodsInventory", mapOf("lotNum" to "P6001", "customer" to "东方电厂", "weight" to "32.2", "appointmentId" to "6001"))
        driver(phone, "装货预约" to "/UI/LoadingManagerActivity")
        app.click("装货预约")
        app.follow()
        app.click("查看磅单")
        assertTrue(app.follow() is LoadPoundDetailActivity)
        // The slip's net weight of 32.2 is its gross of 49.5 minus the tare of 17.3; the screen
        // shows all three as the server sent them.
        assertTrue(app.texts().containsAll(listOf("BD6001", "晋F60001", "49.5", "17.3", "32.2", "示例丙厂")))
        app.back()
        app.click("晋F60001")
        assertTrue(app.follow() is LoadingDetailActivity)
        // The appointment's tons of "32" is shown as "32吨".
        assertTrue(app.texts().containsAll(listOf("装货详情", "晋F60001", "示例丙厂", "东方电厂", "洗精煤", "32吨")))
        app.back()
        // Two backs return to the home, so more can open 装货管理 from there.
        app.back()

        more("装货管理")
        app.click("晋F60001")
        assertTrue(app.follow() is DispatchDetailActivity)
        // ZH6001 is the appointment number built as "ZH" plus the id, and P6001 with 32.2 is the
        // lot bound to appointment 6001.
        assertTrue(app.texts().containsAll(listOf("运单管理详情", "ZH6001", "晋F60001", "P6001", "32.2")))
    }
}
