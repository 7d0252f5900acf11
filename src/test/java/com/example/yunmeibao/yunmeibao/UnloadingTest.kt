/*
 * Robolectric tests of the driver's unloading features: booking (with a safety quiz, signature,
 * seal and wallet payment), one-key booking from the last appointment, home-screen code scans, the
 * gate barrier, the appointment list by status, pound correction, the current waybill, electronic
 * pound slips and the queue hub. Each test puts records on the fake server, opens the driver's
 * home with driverHome, and drives screens through app clicks, typing, scans and follow(), which
 * returns the next activity. It then checks both the texts on screen and the records the app wrote
 * back to the server. close clears the server paths after each test.
 */
package com.example.yunmeibao.yunmeibao

import android.Manifest
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.yunmeibao.yunmeibao.comm.activity.AllMenuActivity
import com.example.yunmeibao.yunmeibao.comm.activity.WebActivity
import com.example.yunmeibao.yunmeibao.home.activity.ApplyLiftActivity
import com.example.yunmeibao.yunmeibao.home.activity.AppointmentUnloadingActivity
import com.example.yunmeibao.yunmeibao.home.activity.ChooseMineActivity
import com.example.yunmeibao.yunmeibao.home.activity.CommonSafeNotesActivity
import com.example.yunmeibao.yunmeibao.home.activity.ModifyPoundActivity
import com.example.yunmeibao.yunmeibao.home.activity.NowDispatchActivity
import com.example.yunmeibao.yunmeibao.home.activity.PoundDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.PoundListActivity
import com.example.yunmeibao.yunmeibao.home.activity.QuestionActivity
import com.example.yunmeibao.yunmeibao.home.activity.QueueActivity
import com.example.yunmeibao.yunmeibao.home.activity.QueueCallNumActivity
import com.example.yunmeibao.yunmeibao.home.activity.QueueXHDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.QueueZHDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.SealActivity
import com.example.yunmeibao.yunmeibao.home.activity.SignatureActivity
import com.example.yunmeibao.yunmeibao.home.activity.SupplierActivity
import com.example.yunmeibao.yunmeibao.home.activity.UnloadCodeActivity
import com.example.yunmeibao.yunmeibao.home.activity.UnloadFactoryActivity
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingManagerActivity
import com.example.yunmeibao.yunmeibao.home.activity.UploadPayActivity
import com.example.yunmeibao.yunmeibao.home.activity.UploadPoundActivity
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentAll
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentFailed
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentFinished
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentUnLoading
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentWaitAgree
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentWaitUnLoad
import com.example.yunmeibao.yunmeibao.weight.CustomKeyboardView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** JOBS §4.1–§4.6, §4.10–§4.12: the unloading side, from the driver's home (role 2). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class UnloadingTest {
    /**
     * Drives the app under test. It is created fresh for each test instance and closed in close.
     */
    private val app = AppDriver()
    /**
     * Reached through AppDriver itself rather than through the app instance, so its records
     * outlive each app; close has to clear them between tests.
     */
    private val server = AppDriver.server

    @After
    fun close() {
        // Only these paths are cleared. Records a test reads from other paths, such as the user or
        // wallet records, are found by the test's own user id, which differs per test because each
        // test uses its own phone number.
        listOf("/yundaoAppMenu", "/app/venderInfo", "/app/safetyQuestion", "/app/companyInfo", "/app/mineInfo",
            "/app/ymbDiversLogisticsinfo", "/app/appointmentunloading", "/app/appointmentunloading/oneKey", "/app/pound",
            "/ymbAppointmentQueue", "/ymbAppointmentQueue/callNumber", "/ymbAppointmentLoading", "/app/seal", "/app/pic").forEach(server::clear)
        app.close()
    }

    /** A driver (with a car unless [car] is false), logged in on the driver's home; returns the user id. */
    private fun driverHome(phone: String, car: Boolean = true, menu: String = "更多", link: String = ""): String {
        // The password is the last eight characters of "pw" plus the phone, so the prefix only
        // matters for short phones. For example, "15800000001" gives "pw15800000001", whose last
        // eight characters are "00000001". The same expression is repeated at login so the two
        // match.
        val userId = app.user(phone, "pw$phone".takeLast(8), role = "2")
        // Adds one menu entry for role 2. By default it is 更多, the entry openFromMenu taps; the
        // pound-slip test replaces it with an entry whose android_link names the screen to open.
        server.put("/yundaoAppMenu", mapOf("roleId" to "2", "menu_name" to menu, "android_link" to link, "ios_link" to "",
            "menu_icon" to "", "menu_sort" to "9"))
        // With canAppoint "1" the plate can be chosen on the booking form. A car with "0" is
        // refused there, as the busy-car test shows.
        if (car) car(userId, "豫A12345", canAppoint = "1")
        // Camera permission is granted before the app starts, so scanning and photo taking in the
        // tests do not stop at a permission request.
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA)
        app.startMain()
        app.login(phone, "pw$phone".takeLast(8))
        return userId
    }

    /**
     * The driver's car record, tied to the driver by userId. Calling it twice gives the driver two
     * plates to choose between.
     */
    private fun car(userId: String, plate: String, canAppoint: String) = server.put("/app/ymbDiversLogisticsinfo", mapOf(
        "userId" to userId, "divernumber" to plate, "divername" to "张三", "mobile" to "15800000000", "canAppoint" to canAppoint,
        "carAxle" to "六轴", "vehicleType" to "自卸车"))

    /** A factory with its fee and notice flags, a supply company and a mine. */
    private fun factory(name: String, answerFlag: String = "0", noticeStatus: String = "0", signFlag: String = "0", sealAuth: String = "0") {
        // Links the three records by id: the company and the mine point back to the factory
        // through venderId "v" + name. For example, factory("鑫源电厂") gives factory id "v鑫源电厂" and
        // company id "c鑫源电厂". The fee of 30 is the price the payment screen shows. The flags
        // choose which extra screens booking passes through: a quiz, a notice, a signature or a
        // seal.
        server.put("/app/venderInfo", mapOf("id" to "v$name", "vendername" to name, "venderType" to "10", "price" to "30", "noticeStatus" to noticeStatus,
            "answerFlag" to answerFlag, "signFlag" to signFlag, "noticeUrl" to "http://app.example/notice.html", "limitTime" to "3",
            "appointmentProduct" to "原煤", "venderid" to "v$name", "companynameid" to "c$name", "checkCarAxle" to "0",
            "covidAuth" to "0", "sealAuth" to sealAuth, "poundSwitch" to "0", "invoiceSwitch" to "0"))
        server.put("/app/companyInfo", mapOf("id" to "c$name", "venderId" to "v$name", "companyname" to "鑫源煤业", "invoiceSwitch" to "0"))
        server.put("/app/mineInfo", mapOf("venderId" to "v$name", "companyname" to "鑫源煤业", "mineralName" to "一号矿", "attribute" to "原煤"))
    }

    /** An appointment of the driver, with the buttons the server offers on it. */
    private fun appointment(userId: String, num: String, status: String, vararg buttons: Pair<String, String>) =
        server.put("/app/appointmentunloading", mapOf("userId" to userId, "appointmentnum" to num, "platenum" to "豫A12345",
            "driverName" to "张三", "mobile" to "15800000000", "venderId" to "v1", "venderName" to "鑫源电厂", "venderCoord" to "",
            "venderAddress" to "", "companyName" to "鑫源煤业", "mine" to "一号矿", "appointmnetProduct" to "原煤",
            "appointmentdate" to "2024-05-06", "appointAddress" to "", "createDate" to "2024-05-05", "updateDate" to "",
            "miningTime" to "", "tons" to "34", "rough" to "49", "tare" to "15", "unloadtons" to "", "location" to "",
            "picture" to "", "poundPic" to "p$num.jpg", "signaturePic" to "", "bankCard" to "", "remark" to "", "status" to status,
            "num" to "", "queueStatus" to "0", "queueRemark" to "", "entryCode" to "ENTRY-$num",
            "buttons" to buttons.map { mapOf("buttonName" to it.first, "url" to it.second) }))

    /** 更多 > [entry], once the booking form's day buttons show the dates from the network clock. */
    private fun openFromMenu(entry: String) {
        // Every menu entry starts from 更多, which opens the full menu. Only 预约卸货 needs the form to
        // load, so other entries return right after the tap and leave the following to the caller.
        app.click("更多")
        assertTrue(app.follow() is AllMenuActivity)
        app.click(entry)
        if (entry != "预约卸货") return
        assertTrue(app.follow() is AppointmentUnloadingActivity)
        val day = app.current.findViewById<TextView>(R.id.btn_day_1)
        // Waits at most five seconds of real time for the first day button to get its date,
        // advancing the app with no added time on each turn. After five seconds the test goes on
        // anyway, and later steps on the form then fail.
        val end = System.currentTimeMillis() + 5000
        while (day.text.isEmpty() && System.currentTimeMillis() < end) app.advance(0)
    }

    /** Day, factory (through the screen it asks for first, if any), supply company and mine chosen on the booking form. */
    private fun fillBooking(name: String, first: (() -> Unit)? = null) {
        // The form asks for the factory first. Its choice decides what the supply company and mine
        // lists offer, so the order of these taps matters.
        app.click(R.id.btn_day_1)
        app.click(R.id.tv_unload_company)
        assertTrue(app.follow() is UnloadFactoryActivity)
        app.click(name)
        // first runs on the screen the factory choice opens, such as the quiz or signature. The
        // extra back then closes that screen before the factory list itself is left.
        if (first != null) {
            first()
            app.back()
        }
        app.back()
        app.click(R.id.tv_supply_company)
        assertTrue(app.follow() is SupplierActivity)
        app.click("鑫源煤业")
        app.back()
        app.click(R.id.tv_mine)
        assertTrue(app.follow() is ChooseMineActivity)
        app.click("一号矿")
        app.back()
    }

    /** A picture taken after [ask] opens the camera (the picker ignores a second tap within 800 ms of its clock). */
    private fun picture(name: String, ask: () -> Unit) {
        // ask has to open the camera before pickImage answers it. The file holds only a short
        // text, and its name is what reaches the upload URLs checked later, for example
        // ".../file?name=seal.jpg".
        ask()
        app.pickImage(File(app.app.cacheDir, name).apply { writeText("jpeg") })
    }

    private fun text(id: Int) = app.view<TextView>(id).text.toString()

    /** Leaves the top screen as the back key would. */
    private fun leave() {
        // Finishes the top activity before the back step, so leaving does not depend on how that
        // screen handles the back key.
        app.current.finish()
        app.back()
    }

    /**
     * Books through the quiz and pays from the wallet. The balance is 50 and the factory fee is
     * 30, so 20.0 should remain, stored as text.
     */
    @Test
    fun anUnloadingAppointmentIsBookedThroughTheSafetyQuizPaidFromTheWalletAndListed() {
        val userId = driverHome("15800000001")
        // Sets the pay password on the stored user so that the six digits tapped on the payment
        // keypad match it.
        server.records("/app/sysUser").single { it["userId"] == userId }["payPwd"] = "123456"
        server.setBalance(userId, 50.0)
        factory("鑫源电厂", answerFlag = "1")
        server.put("/app/safetyQuestion", mapOf("venderName" to "鑫源电厂", "content" to "厂内限速多少？", "answer1" to "5公里",
            "answer2" to "30公里", "answer3" to "60公里", "rightAnswers" to "5公里"))
        openFromMenu("预约卸货")
        fillBooking("鑫源电厂") {
            assertTrue(app.follow() is QuestionActivity)
            app.click(R.id.btn_sure)
            // Pressing sure with no answer is refused. A wrong choice is refused at once, before
            // the test picks the right one and submits.
            assertEquals("第1道题还未作答", app.toast())
            app.click("B: 30公里")
            assertEquals("答案错误 请重新答题", app.toast())
            app.click("A: 5公里")
            app.click(R.id.btn_sure)
            assertEquals("恭喜您全部答对了", app.toast())
        }
        app.click(R.id.tv_choose_carnum)
        app.click("豫A12345")
        assertEquals(listOf("鑫源电厂", "鑫源煤业", "一号矿", "原煤", "豫A12345"),
            listOf(R.id.tv_unload_company, R.id.tv_supply_company, R.id.tv_mine, R.id.tv_goods, R.id.tv_choose_carnum).map(::text))
        app.type(R.id.edt_gross_weight, "49")
        app.type(R.id.edt_tare_weight, "15")
        app.click(R.id.btn_sure)
        // The confirm dialog shows the weights with two decimals. 49 gross minus 15 tare gives the
        // 34.00 net.
        assertTrue(app.texts().containsAll(listOf("49.00", "15.00", "34.00")))
        app.click(R.id.tv_text_sure)
        assertTrue(app.follow() is UploadPayActivity)
        assertEquals("30", text(R.id.tv_price))
        // The date is read from the payment screen so the list entry can be checked against the
        // same text.
        val date = text(R.id.tv_date)
        app.click(R.id.btn_sure)
        "123456".forEach { app.click(it.toString()) }
        assertTrue(app.follow() is UnloadingManagerActivity)
        assertTrue(app.screen(), app.texts().containsAll(listOf("待批准", "豫A12345", "卸货：$date", "净重：34")))
        assertEquals("20.0", server.records("/app/ymbMoneyinfo").single { it["userId"] == userId }["surplus"])
        // Two leaves go from the list, past the payment screen, back to home, where the current
        // waybill should now show the new booking.
        leave()
        leave()
        app.click(R.id.ll_home_yundan)
        assertTrue(app.follow() is NowDispatchActivity)
        assertEquals(listOf("豫A12345", "鑫源电厂"), listOf(R.id.tv_1, R.id.tv_6).map(::text))
    }

    /**
     * Shows three checks on the booking form: the no-car prompt, the refusal of a busy car, and
     * the weight limits.
     */
    @Test
    fun theBookingFormAsksForACarRefusesABusyOneAndChecksTheWeights() {
        val userId = driverHome("15800000002", car = false)
        factory("嘉祥云到")
        openFromMenu("预约卸货")
        assertTrue(app.texts().contains("您名下还没有车辆，请先添加车辆"))
        app.click(R.id.tv_text_cancle)
        // The cars are added only after the no-car prompt has been dismissed, so the later car
        // list comes from records that did not exist when the form opened.
        car(userId, "豫B54321", canAppoint = "0")
        car(userId, "豫A12345", canAppoint = "1")
        fillBooking("嘉祥云到")
        app.click(R.id.tv_choose_carnum)
        app.click("豫B54321")
        assertTrue(app.texts().contains("您选择的车辆还有未完成的预约卸货订单，订单结束后才可预约。"))
        app.click(R.id.tv_text_cancle)
        app.click(R.id.tv_choose_carnum)
        app.click("豫A12345")
        assertEquals("豫A12345", text(R.id.tv_choose_carnum))
        // Each pair trips exactly one limit. 40/40 has tare not below gross. 30/12 has gross under
        // 36. 75/20 has gross over 70. 60/26 has tare over 25. The fields are retyped on each
        // pass, so only that pair is checked.
        for ((gross, tare, refusal) in listOf(Triple("40", "40", "皮重不能大于或等于毛重"), Triple("30", "12", "毛重不得低于36吨"),
                Triple("75", "20", "毛重不得高于70吨"), Triple("60", "26", "皮重不得高于25吨"))) {
            app.type(R.id.edt_gross_weight, gross)
            app.type(R.id.edt_tare_weight, tare)
            app.click(R.id.btn_sure)
            assertEquals(refusal, app.toast())
        }
    }

    /**
     * A factory with both signature and seal flags set sends the booking through the signature
     * pad, then the seal screen. The form then requires a loading-slip photo before checkout.
     */
    @Test
    fun aFactoryAskingForASignatureSealsAndTheLoadingSlipGetsThemBeforeTheCheckout() {
        driverHome("15800000011")
        factory("智能", signFlag = "1", sealAuth = "1")
        server.put("/app/seal", mapOf("qrCodeMsg" to "ENC-0001", "code" to "FY0001"))
        openFromMenu("预约卸货")
        fillBooking("智能") {
            assertTrue(app.follow() is SignatureActivity)
            app.click(R.id.btn_sure)
            assertEquals("请先签名", app.toast())
            // The drawing surface is the first child of the sign frame, and events are sent to it
            // directly.
            val pad = app.view<android.widget.FrameLayout>(R.id.fl_sign).getChildAt(0)
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP))
                // Uses Android's action codes (DOWN 0, MOVE 2, UP 1), so the points are (10,10),
                // then (50,30), then (30,20). This draws a stroke of two segments, so the pad
                // holds a signature.
                pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f + action * 20, 10f + action * 10, 0))
            app.click(R.id.btn_sure)
        }
        assertTrue(app.follow() is SealActivity)
        app.click(R.id.btn_commit)
        assertEquals("请上传装车照片", app.toast())
        picture("seal.jpg") { app.click(R.id.addphoto) }
        app.click(R.id.bt_add)
        // An encrypted code the server does not know is refused. The known one adds its plain code
        // FY0001 to the list.
        app.scan("ENC-9999")
        assertEquals("铅封二维码无效", app.toast())
        app.click(R.id.bt_add)
        app.scan("ENC-0001")
        assertTrue(app.texts().contains("FY0001"))
        app.click(R.id.btn_commit)
        // Going back from the seal screen returns to the form, which reports that its progress was
        // kept.
        app.back()
        assertEquals("保存成功，请继续填写", app.toast())

        app.click(R.id.tv_choose_carnum)
        app.click("豫A12345")
        app.type(R.id.edt_gross_weight, "49")
        app.type(R.id.edt_tare_weight, "15")
        app.click(R.id.btn_sure)
        assertEquals("请上传装车磅单", app.toast())
        picture("slip.jpg") {
            app.click(R.id.iv_update_img)
            app.click(R.id.tv_tack_photo)
        }
        app.click(R.id.btn_sure)
        app.click(R.id.tv_text_sure)
        val pay = app.follow()
        assertTrue(pay is UploadPayActivity)
        // The payment screen receives the seal codes and the URLs of the uploaded pictures as
        // intent extras. The signature file name comes from the app, not from this test.
        assertEquals(listOf("FY0001", "ENC-0001", server.url() + "/file?name=seal.jpg", server.url() + "/file?name=slip.jpg",
            server.url() + "/file?name=signature.png"),
            listOf("sealCodeDec", "sealCodeEnc", "sealPicOne", "poundPic", "signaturePic").map { pay.intent.getStringExtra(it) })
    }

    /**
     * One-key booking: the notice flag shows the factory notice first. After it is dismissed, the
     * form opens filled from the last appointment.
     */
    @Test
    fun oneKeyUnloadingShowsTheFactoryNoticeThenTheFormFilledFromTheLastAppointment() {
        val userId = driverHome("15800000003")
        factory("鑫源电厂", noticeStatus = "1")
        server.put("/app/appointmentunloading/oneKey", mapOf("userId" to userId, "vendername" to "鑫源电厂", "mines" to "一号矿",
            "companyid" to "c1", "companyname" to "鑫源煤业", "venderid" to "v鑫源电厂", "appointmentProduct" to "原煤",
            "checkCarAxle" to "0", "poundSwitch" to "0", "invoiceSwitch" to "0", "sealAuth" to "0"))
        openFromMenu("一键卸货")
        assertTrue(app.follow() is CommonSafeNotesActivity)
        // The clock is moved on before the notice's button is pressed.
        app.advance(4)
        app.click("我知道了")
        assertTrue(app.follow() is AppointmentUnloadingActivity)
        assertEquals(listOf("鑫源电厂", "鑫源煤业", "一号矿", "原煤"),
            listOf(R.id.tv_unload_company, R.id.tv_supply_company, R.id.tv_mine, R.id.tv_goods).map(::text))
        // The factory field is disabled because one-key booking fixes it.
        assertFalse(app.view<TextView>(R.id.tv_unload_company).isEnabled)
    }

    /**
     * The first field of a scanned code chooses the action: 1 opens booking with the named
     * factory, company, mine and goods; 2 saves and shows a pound slip; 4 carries a Base64 page
     * address. An unknown type only shows a toast.
     */
    @Test
    fun factoryCodesScannedOnTheHomeOpenTheBookingThePoundSlipOrThePrintPage() {
        val userId = driverHome("15800000004")
        factory("鑫源电厂")
        factory("嘉祥云到")
        app.click(R.id.ll_home_scan)
        app.scan("9unknown")
        assertEquals("未识别二维码", app.toast())

        app.click(R.id.ll_home_scan)
        app.scan("1;鑫源电厂;鑫源煤业;一号矿;原煤")
        assertTrue(app.follow() is AppointmentUnloadingActivity)
        assertEquals(listOf("鑫源电厂", "鑫源煤业", "一号矿", "原煤"),
            listOf(R.id.tv_unload_company, R.id.tv_supply_company, R.id.tv_mine, R.id.tv_goods).map(::text))
        (app.view<ViewGroup>(R.id.base_title).getChildAt(2) as ViewGroup).getChildAt(0).performClick()
        app.scan("1;嘉祥云到;鑫源煤业;一号矿;原煤")
        assertEquals("嘉祥云到", text(R.id.tv_unload_company))
        leave()

        app.click(R.id.ll_home_scan)
        // The fields after the type are read by position: serial, plate, gross 49, tare 15 and net
        // 34, with the receiving factory last. The assertions check that mapping on the detail
        // screen.
        app.scan("2;2024-05-06 10:00;P0001;2024-05-06 09:00;2024-05-06 10:30;豫A12345;原煤;一号矿;49;15;34;0;0;0;鑫源煤业;鑫源电厂")
        assertTrue(app.follow() is PoundDetailActivity)
        assertEquals(listOf("P0001", "豫A12345", "34", "鑫源电厂"),
            listOf(R.id.tv_pound_code, R.id.tv_car_num, R.id.tv_weight_jing, R.id.tc_recive_name).map(::text))
        val slip = server.records("/app/pound").single()
        // The slip is saved under the user who scanned it.
        assertEquals(listOf(userId, "P0001", "49"), listOf(slip["userId"], slip["serialNumber"], slip["grossWeight"]))
        leave()

        val page = "http://app.example/print/index.html"
        app.click(R.id.ll_home_scan)
        // NO_WRAP keeps line breaks out of the Base64 part. The page then opens with the user id
        // appended as a query parameter.
        app.scan("4;" + Base64.encodeToString(page.toByteArray(), Base64.NO_WRAP))
        val web = app.follow()
        assertTrue(web is WebActivity)
        assertEquals("$page?userId=$userId", web.intent.getStringExtra("url"))
    }

    /**
     * The address after "3;" is where the lift request goes. The request needs a confirmation
     * before the success text shows.
     */
    @Test
    fun aGateCodeAsksTheBarrierAtItsOwnAddressToLift() {
        driverHome("15800000005")
        app.click(R.id.ll_home_scan)
        app.scan("3;http://203.0.113.9:8083/handControl/applyEntryFactory")
        assertTrue(app.follow() is ApplyLiftActivity)
        app.click(R.id.btn_apply)
        assertTrue(app.texts().contains("你确定要申请抬杆么？"))
        app.click(R.id.tv_text_sure)
        assertTrue(app.texts().contains("抬杆申请已通过！请缓慢进厂，注意防止意外落杆，遵守厂内有关规定，安行祝你一路平安。"))
    }

    /**
     * Covers the appointment list tabs and, through the buttons each record carries, the entry
     * code, pound slip, problem report, detail and cancel actions.
     */
    @Test
    fun unloadingAppointmentsAreListedByStatusWithDetailPoundChangeEntryCodeAndCancel() {
        val userId = driverHome("15800000006")
        // Five appointments with different statuses, one per tab. Only A1 carries a cancel button,
        // so the cancel at the end can only remove A1.
        appointment(userId, "A1", "6", "取消预约" to "")
        appointment(userId, "A2", "3", "入厂码" to "app/appointmentunloading/getCodeInfo")
        appointment(userId, "A3", "5", "生成磅单" to "app/appointmentunloading/savePound")
        appointment(userId, "A4", "7")
        appointment(userId, "A5", "8")
        openFromMenu("卸货管理")
        val manager = app.follow() as UnloadingManagerActivity
        // Lists which of the five status labels are visible inside the single fragment of that
        // class. The result keeps the fixed order of the label list, so it can be compared with a
        // list.
        fun shown(type: Class<*>) = manager.supportFragmentManager.fragments.single { it.javaClass == type }.requireView()
            .let { v -> listOf("待批准", "待卸货", "卸货中", "已完成", "已失败").filter { s -> texts(v).contains(s) } }
        assertEquals(listOf("待批准", "待卸货", "卸货中", "已完成", "已失败"), shown(FragmentAll::class.java))
        for ((tab, type, status) in listOf(Triple("待批准", FragmentWaitAgree::class.java, "待批准"),
                Triple("待卸货", FragmentWaitUnLoad::class.java, "待卸货"), Triple("卸货中", FragmentUnLoading::class.java, "卸货中"),
                Triple("已完成", FragmentFinished::class.java, "已完成"), Triple("已失败", FragmentFailed::class.java, "已失败"))) {
            app.click(tab)
            // The clock is moved on after each tab change before the fragment's texts are read.
            app.advance(1)
            assertEquals(listOf(status), shown(type))
        }
        app.click("全部")

        app.click("入厂码")
        assertTrue(app.follow() is UnloadCodeActivity)
        leave()

        app.click("生成磅单")
        app.scan("2;2024-05-06 10:00;P0003;2024-05-06 09:00;2024-05-06 10:30;豫A12345;原煤;一号矿;49;15;34;0;0;0;鑫源煤业;鑫源电厂")
        assertTrue(app.follow() is PoundDetailActivity)
        assertEquals("P0003", server.records("/app/pound").single()["serialNumber"])
        leave()

        // Confirming with no reason chosen is refused. The same dialog is then kept, so its sure
        // button can be pressed after a reason is picked.
        app.click(R.id.itemImg)
        app.click(R.id.tv_text_sure)
        assertEquals("请选择异常上报原因", app.toast())
        val report = app.dialog()!!
        app.click(R.id.content)
        app.click("吨数错误")
        report.findViewById<View>(R.id.tv_text_sure).performClick()
        // Lets the report request finish before the server record is read. The reason lands on the
        // first appointment.
        app.idle()
        assertEquals("吨数错误", server.records("/app/appointmentunloading").first()["sealError"])

        app.click("卸货：2024-05-06")
        val detail = app.follow()
        assertTrue(detail is UnloadingDetailActivity)
        assertTrue(app.texts().containsAll(listOf("A1", "豫A12345", "34吨(毛重:49吨 皮重:15吨)")))
        leave()

        // The all-tab fragment is taken before cancelling, so its view can be checked once the
        // list has refreshed.
        val a2 = manager.supportFragmentManager.fragments.single { it.javaClass == FragmentAll::class.java }
        app.click("取消预约")
        app.click("确定")
        assertEquals(listOf("A2", "A3", "A4", "A5"), server.records("/app/appointmentunloading").map { it["appointmentnum"] })
        assertFalse(texts(a2.requireView()).contains("待批准"))
    }

    @Test
    fun thePoundOfAnAppointmentWaitingToUnloadIsCorrected() {
        val userId = driverHome("15800000007")
        appointment(userId, "A2", "3")
        openFromMenu("卸货管理")
        app.follow()
        app.click("卸货：2024-05-06")
        app.follow()
        app.click(R.id.btn_modify)
        assertTrue(app.follow() is ModifyPoundActivity)
        app.type(R.id.et_rough, "48")
        app.type(R.id.et_tare, "48")
        app.click(R.id.btn_modify)
        assertEquals("皮重不能大于或等于毛重", app.toast())
        app.type(R.id.et_tare, "14.5")
        app.click(R.id.btn_modify)
        val record = server.records("/app/appointmentunloading").single()
        // No new picture was chosen, so poundPic keeps the appointment's own "pA2.jpg".
        assertEquals(listOf("48", "14.5", "pA2.jpg"), listOf(record["rough"], record["tare"], record["poundPic"]))
        assertTrue(app.current.isFinishing)
    }

    /**
     * The current waybill shows the buttons the server sends, and each is exercised. The cancel
     * comes last because it empties the waybill.
     */
    @Test
    fun theCurrentWaybillShowsItsButtonsTakesTheUnloadedTonsAndIsCancelled() {
        val userId = driverHome("15800000008")
        val pound = server.put("/app/pound", mapOf("appointmentnum" to "W1", "isElePound" to false, "result" to "2024-05-06 10:00;P0009"))
        appointment(userId, "W1", "8", "取消预约" to "", "完成信息" to "", "查看磅单" to "app/appointmentunloading/getPound",
            "入厂码" to "app/appointmentunloading/getCodeInfo", "生成磅单" to "app/appointmentunloading/savePound", "手动完成" to "")
        app.click(R.id.ll_home_yundan)
        assertTrue(app.follow() is NowDispatchActivity)
        assertEquals(listOf("豫A12345", "卸货中", "鑫源电厂", "等待中"), listOf(R.id.tv_1, R.id.tv_2, R.id.tv_6, R.id.tv_11).map(::text))

        // a pound record that is not whole shows no half of it, and no error
        app.click("查看磅单")
        assertTrue(app.follow() is PoundDetailActivity)
        assertEquals(listOf("", null), listOf(text(R.id.tv_pound_code), app.toast()))
        leave()
        // The same record object is edited in place. The full result has fifteen fields, the scan
        // layout without its type prefix. The next view of the slip then shows its serial.
        pound["result"] = "2024-05-06 10:00;P0009;09:00;10:30;豫A12345;原煤;一号矿;49;15;34;0;0;0;鑫源煤业;鑫源电厂"
        app.click("查看磅单")
        assertTrue(app.follow() is PoundDetailActivity)
        assertEquals("P0009", text(R.id.tv_pound_code))
        leave()

        app.click("生成磅单")
        app.scan("2;2024-05-06 10:00;P0010;2024-05-06 09:00;2024-05-06 10:30;豫A12345;原煤;一号矿;49;15;34;0;0;0;鑫源煤业;鑫源电厂")
        // The new slip is linked to the waybill's appointment number and to its factory id "v1".
        val slip = server.records("/app/pound").last()
        assertEquals(listOf("W1", "v1", "P0010"), listOf(slip["appointmentnum"], slip["venderId"], slip["serialNumber"]))

        app.click("手动完成")
        app.click("确定")
        assertTrue(app.follow() is UploadPoundActivity)
        assertTrue(app.texts().contains("手动完成"))
        leave()

        app.click("完成信息")
        assertTrue(app.follow() is UploadPoundActivity)
        app.click(R.id.btn_upload)
        // Uploading needs either a slip picture or unloaded tons. Tons alone are enough and are
        // stored as typed.
        assertEquals("请上传卸车磅单或填写卸车吨数", app.toast())
        app.type(R.id.et_poundNum, "33.5")
        app.click(R.id.btn_upload)
        assertEquals("33.5", server.records("/app/appointmentunloading").single()["unloadtons"])
        app.back()

        app.click("取消预约")
        app.click("确定")
        assertTrue(server.records("/app/appointmentunloading").isEmpty())
        // Once the only appointment is cancelled, the waybill shows its empty view and no plate.
        assertEquals(View.VISIBLE, app.view<View>(R.id.ll_empty).visibility)
        assertFalse(app.texts().contains("豫A12345"))
        assertTrue(app.texts().contains("暂无数据"))
    }

    @Test
    fun electronicPoundSlipsAreFilteredByAPlateTypedOnThePlateKeyboard() {
        // The menu entry's link names the pound-list screen, so tapping it opens that screen
        // directly.
        val userId = driverHome("15800000009", menu = "电子磅单", link = "/UI/PoundListActivity")
        for ((plate, serial) in listOf("豫A12345" to "P1", "豫B54321" to "P2")) server.put("/app/pound", mapOf("userId" to userId,
            "platenum" to plate, "serialNumber" to serial, "poundTime" to "2024-05-06 10:00", "netWeight" to "34",
            "venderName" to "鑫源电厂", "companyName" to "鑫源煤业", "mine" to "一号矿", "appointmentProduct" to "原煤"))
        app.click("电子磅单")
        assertTrue(app.follow() is PoundListActivity)
        assertTrue(app.texts().containsAll(listOf("豫A12345", "豫B54321")))
        app.click(R.id.ll_more)
        val plate = app.view<TextView>(R.id.edt_car_num)
        // Touching the plate field brings up the app's own plate keyboard instead of the system
        // one.
        plate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        val keyboard = app.view<CustomKeyboardView>(R.id.customKeyboard)
        app.advance(1)
        "豫B54321".forEach { key(keyboard, it) }
        assertEquals("豫B54321", plate.text.toString())
        app.click(R.id.tv_sure)
        assertTrue(app.texts().contains("豫B54321"))
        assertFalse(app.texts().contains("豫A12345"))
        app.click("34吨")
        assertTrue(app.follow() is PoundDetailActivity)
        assertEquals("P2", text(R.id.tv_pound_code))
    }

    /** Presses the key labelled [c] on the plate keyboard. */
    private fun key(keyboard: CustomKeyboardView, c: Char) {
        // Finds the first key whose first code is the character's code. It then presses and
        // releases at the key's centre, for example x + width / 2. Letting the app go idle
        // afterwards makes each character land before the next key.
        val k = keyboard.keyboard.keys.first { it.codes[0] == c.code }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) keyboard.onTouchEvent(
            MotionEvent.obtain(0, 0, action, (k.x + k.width / 2).toFloat(), (k.y + k.height / 2).toFloat(), 0))
        app.idle()
    }

    @Test
    fun theQueueHubShowsTheUnloadingAndLoadingQueuesTheirDetailsAndTheNumbersCalled() {
        val userId = driverHome("15800000010")
        // incoming true shows the car as inside the queue area. Its number 12 appears in the
        // detail text, and 9 is the number being called.
        server.put("/ymbAppointmentQueue", mapOf("userId" to userId, "recordId" to "Q1", "divernumber" to "豫A12345",
            "incoming" to true, "createDate" to "2024-05-06 08:00", "venderName" to "鑫源电厂", "mines" to "一号矿",
            "appointmentDate" to "2024-05-06", "appointmentProduct" to "原煤", "venderid" to "v1", "receiveCoordinate" to "",
            "receiveAddress" to "", "vehicleCoordinateX" to "", "vehicleCoordinateY" to "", "appointmentnum" to "12",
            "queuedVehiclesCount" to 5, "currentAppointmentnum" to "9"))
        server.put("/ymbAppointmentQueue/callNumber", mapOf("recordId" to "Q1", "divernumber" to "豫A12345", "appointmentnum" to "12",
            "status" to "等待中", "appointQueueList" to listOf(mapOf("divernumber" to "豫C11111", "appointmentProduct" to "原煤",
                "appointmentnum" to "9", "status" to "已叫号"))))
        server.put("/ymbAppointmentLoading", mapOf("userId" to userId, "recordId" to "L1", "divernumber" to "豫A12345",
            "incoming" to false, "createDate" to "2024-05-06 08:00", "vendername" to "宏达焦化", "companyName" to "宏达焦化",
            "loadingDate" to "2024-05-07", "appointmentproduct" to "焦炭"))
        app.click(R.id.ll_home_paidui)
        assertTrue(app.follow() is QueueActivity)
        assertTrue(app.texts().containsAll(listOf("豫A12345", "鑫源电厂", "排队区内")))
        app.click("鑫源电厂")
        assertTrue(app.follow() is QueueXHDetailActivity)
        assertTrue(app.texts().contains("你已进入排队区，你的排队号为 12 "))
        // The queue-area button opens the called-numbers screen. It lists both the other car's
        // called number and this car's waiting status.
        app.click(R.id.bt_queuearea)
        assertTrue(app.follow() is QueueCallNumActivity)
        assertTrue(app.texts().containsAll(listOf("豫C11111", "排队序号:9", "已叫号", "等待中")))
        leave()
        leave()
        // After two leaves the hub is back on top, and its loading tab lists the loading record
        // separately from the unloading one.
        app.click("装货排队")
        assertTrue(app.texts().contains("宏达焦化"))
        app.click("宏达焦化")
        assertTrue(app.follow() is QueueZHDetailActivity)
        assertTrue(app.texts().contains("焦炭"))
    }

    /**
     * Collects texts depth-first in child order. A view that is not visible hides its whole
     * subtree, so texts in hidden views do not count. Any TextView subclass, such as a button,
     * adds its text, and other leaves add nothing.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }
}
