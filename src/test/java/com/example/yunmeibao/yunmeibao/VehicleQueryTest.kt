/*
 * Robolectric tests that drive the app's vehicle and rail query screens end to end against the
 * fake server held by AppDriver. Each test seeds the server with a logged-in shipper, a wallet
 * balance, a price for the query type and the canned answer the query will return. It then walks
 * the screens: it opens a tool, types a plate or train number, pays on the shared checkout
 * (UploadPayActivity) and checks what the result screen shows. The wallet ledger is read back from
 * the server afterwards. Input errors, a wrong payment password and a short balance are checked by
 * their toasts and by the ledger staying empty.
 */
package com.example.yunmeibao.yunmeibao

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.amap.api.maps.model.LatLng
import com.example.yunmeibao.yunmeibao.comm.activity.CarLocationActivity
import com.example.yunmeibao.yunmeibao.home.activity.CarStopTimeDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.DriverNumQueryActivity
import com.example.yunmeibao.yunmeibao.home.activity.EmissionsQueryResultsActivity
import com.example.yunmeibao.yunmeibao.home.activity.FoundCarDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.FoundCarRecordActivity
import com.example.yunmeibao.yunmeibao.home.activity.ReportRecordActivity
import com.example.yunmeibao.yunmeibao.home.activity.SubscribeBuyTimesActivity
import com.example.yunmeibao.yunmeibao.home.activity.SubscribeDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.SubscribeQueryActivity
import com.example.yunmeibao.yunmeibao.home.activity.TravelCarDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.UploadPayActivity
import com.example.yunmeibao.yunmeibao.mine.activity.LocatorActivity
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
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date

/** JOBS §5: vehicle query services; a query is paid from the wallet through the shared checkout (UploadPay). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class VehicleQueryTest {
    private val app = AppDriver()
    /**
     * The server is reached through AppDriver itself rather than through this test's driver
     * instance, so anything a test puts there is cleaned up in close.
     */
    private val server = AppDriver.server

    @After
    fun close() {
        // railQuery publishes a home menu entry for role 3. It is cleared after every test so the
        // entry cannot appear on the home screen of a shipper in a later test.
        server.clear("/yundaoAppMenu")
        app.close()
    }

    /** A shipper (role 3) with the payment password 123456 and [balance] in the wallet, logged in; returns the user id. */
    private fun owner(phone: String, balance: Double = 0.0): String {
        val id = app.user(phone, "pw123456", "3")
        // The payment fields are written straight into the stored user record, so no screen is
        // needed to set the password. single fails the test if the phone matches no user or
        // several.
        server.records("/app/sysUser").single { it["loginName"] == phone }.apply { put("payPwd", "123456"); put("payPassword", "1") }
        server.setBalance(id, balance)
        app.startMain()
        app.login(phone, "pw123456")
        return id
    }

    /** 汽运查询 on the shipper's home (unless it is open), then one of its query tools, whose query type costs [price]. */
    private fun transportTool(name: String, type: String, price: String, fromHome: Boolean = true): Activity {
        // The checkout reads its price from this record by query type, so each tool needs its own
        // type here. For example, type "2" costs 7 for the track query.
        server.put("/app/ymbMoneyinfo/price", mapOf("type" to type, "price" to price))
        // Pass fromHome = false when the 汽运查询 tool list is already the current screen. Clicking
        // the home entry again would fail there.
        if (fromHome) {
            app.click(R.id.ll_home_qiyun)
            app.follow()
        }
        app.click(name)
        // Some tools open with a notice dialog. It is dismissed here so later clicks reach the
        // tool itself.
        return app.follow().also { if (app.dialog() != null) app.click("我知道了") }
    }

    /** Confirms the order on the checkout with the payment password. */
    private fun pay(password: String = "123456") {
        app.click(R.id.btn_sure)
        // The password is typed one digit at a time on the keypad, so "123456" means six clicks.
        password.forEach { app.click(it.toString()) }
    }

    /** Picks a time on the picker that the view [id] opens, [yearsBack] years before now. */
    private fun pickTime(id: Int, yearsBack: Int = 0) {
        app.click(id)
        // This walks the dialog's view tree depth first and collects every NumberPicker. The
        // pickers are assumed to be listed with the year wheel first.
        fun wheels(v: View): List<NumberPicker> = if (v is NumberPicker) listOf(v)
            else if (v is ViewGroup) (0 until v.childCount).flatMap { wheels(v.getChildAt(it)) } else emptyList()
        // Lowering the first wheel by yearsBack moves the picked time that many years back. With
        // yearsBack = 1 the range runs to about a year, far past the 30-day limit.
        wheels(app.dialog()!!.window!!.decorView)[0].apply { value -= yearsBack }
        app.click("确定")
    }

    /** Chooses a photo from the gallery for the picture view [id]; the gallery hands back the file [name]. */
    private fun choosePhoto(id: Int, name: String) {
        app.click(id)
        app.click(R.id.tv_xiangce)
        // The gallery is answered with a three-byte temp file. The server is then expected to
        // store it under the same file name.
        app.pickImage(File(Files.createTempDirectory("photo").toFile(), name).apply { writeBytes(byteArrayOf(1, 2, 3)) })
    }

    @Test
    fun aVehicleIsLocatedByItsPlateOnceTheQueryIsPaidFromTheWallet() {
        val id = owner("15000000001", balance = 5.0)
        server.put("/app/positionApi/location", mapOf("platenum" to "晋A10001", "address" to "山西省太原市小店区",
            "lastTime" to "2024-05-01 08:00:00", "lat" to "37.87", "lon" to "112.55", "speed" to "0"))
        // A balance of 5.0 and a price of "1" leave enough money, so the first payment goes
        // through.
        val screen = transportTool("车辆定位", "1", "1") as CarLocationActivity
        app.type(R.id.edt_car_num, "晋A10001")
        app.click(R.id.tv_query)
        // The query does not answer directly; pressing query first opens the checkout.
        assertTrue(app.follow() is UploadPayActivity)
        assertTrue(app.texts().containsAll(listOf("车辆定位查询", "晋A10001", "GPS定位", "1")))
        pay()
        // Going back from a paid checkout returns to the tool. The tool is expected to show the
        // location the server returned.
        app.back()
        assertTrue(app.texts().containsAll(listOf("山西省太原市小店区", "2024-05-01 08:00:00")))
        // The marker is placed at the lat and lon from the server, 37.87 and 112.55.
        assertEquals(LatLng(37.87, 112.55), screen.aMap!!.mapScreenMarkers.single().position)
        // A ledger entry records the payment. With a price of 1 and a balance of 5.0, the expected
        // money is -1.0 and the expected surplus is 4.0.
        assertTrue(server.records("/app/ymbMoneyinfo").any { it["userId"] == id && it["money"] == "-1.0" && it["surplus"] == "4.0" })
    }

    @Test
    fun aQueryNeedsAPlateATimeRangeOfAtMost30DaysTheRightPaymentPasswordAndEnoughMoney() {
        val id = owner("15000000002", balance = 5.0)
        transportTool("车辆定位", "1", "1")
        app.click(R.id.tv_query)
        assertEquals("请输入车牌号码", app.toast())
        // The location tool is closed, and back returns to the tool list. That is why the next
        // call passes fromHome = false.
        app.current.finish()
        app.back()

        transportTool("轨迹查询", "2", "7", fromHome = false)
        app.type(R.id.edt_car_num, "晋A10002")
        pickTime(R.id.tv_car_time, yearsBack = 1)
        pickTime(R.id.tv_car_time1)
        app.click(R.id.btn_query)
        // A start one year back and an end of now span more than 30 days, so the query is refused
        // before any payment.
        assertEquals("你选择的时间段大于30天,请重新选择", app.toast())
        // Picking both times without yearsBack gives a range of about zero days, which is
        // accepted.
        pickTime(R.id.tv_car_time)
        pickTime(R.id.tv_car_time1)
        app.click(R.id.btn_query)
        assertTrue(app.follow() is UploadPayActivity)
        // A wrong password is rejected before the balance is checked.
        pay("654321")
        assertEquals("支付密码错误", app.toast())
        pay()
        // With the correct password, a price of 7 exceeds the balance of 5.0, so the payment is
        // refused.
        assertEquals("余额不足", app.toast())
        // The checkout stays open after a refused payment.
        assertFalse(app.current.isFinishing)
        // A refused payment leaves no ledger entry for this user.
        assertTrue(server.records("/app/ymbMoneyinfo").none { it["userId"] == id })
        // the wallet keeps its balance
        while (app.current !is MainActivity) app.back()
        app.click("我的")
        app.click(R.id.rel_account_center)
        app.follow()
        assertEquals("5.0", app.view<TextView>(R.id.tv_yue_money).text.toString())
    }

    @Test
    fun aTrackIsQueriedForAPlateAndTimeRangeAndPastQueriesReopen() {
        val id = owner("15000000003", balance = 20.0)
        // One track payload serves both the fresh query and the stored history. Only the plate and
        // the history fields differ.
        val track = mapOf("type" to "2", "money" to "7", "content1" to emptyList<Any>(), "content2" to listOf(
            mapOf("address" to "太原市晋源区", "eventtime" to "2024-05-01 08:00:00", "lat" to "37.70", "lng" to "112.47"),
            mapOf("address" to "晋中市榆次区", "eventtime" to "2024-05-01 10:30:00", "lat" to "37.68", "lng" to "112.72")))
        server.put("/app/positionApi/locus", track + ("platenum" to "晋A10003"))
        // The search record is a past query with the plate 晋K20003. That plate differs from the
        // new query's plate, so the history can be told apart from the new result.
        server.put("/app/positionApi/search", track + mapOf("userId" to id, "platenum" to "晋K20003",
            "startDate" to "2024-04-01 00:00:00", "endDate" to "2024-04-02 00:00:00", "createDate" to "2024-04-03 09:00:00"))
        transportTool("轨迹查询", "2", "7")
        // The track tool lists past queries on opening, before anything new is asked.
        assertTrue(app.texts().contains("晋K20003"))
        app.type(R.id.edt_car_num, "晋A10003")
        pickTime(R.id.tv_car_time)
        pickTime(R.id.tv_car_time1)
        app.click(R.id.btn_query)
        app.follow()
        assertTrue(app.texts().containsAll(listOf("轨迹查询费用", "晋A10003", "7")))
        pay()
        app.back()
        // After the paid checkout closes, the tool starts the track detail. follow picks up that
        // newly started screen.
        val detail = app.follow() as TravelCarDetailActivity
        assertTrue(app.texts().containsAll(listOf("晋A10003", "太原市晋源区", "晋中市榆次区", "2024-05-01 10:30:00", "7")))
        // The first marker is expected at the first point of content2.
        assertEquals(LatLng(37.70, 112.47), detail.aMap!!.mapScreenMarkers.first().position)
        app.current.finish()
        app.back()

        // The history icon opens the full list of past track queries. Clicking one reopens its
        // detail from the stored content.
        app.click(R.id.travel_history_icon)
        app.follow()
        assertTrue(app.texts().containsAll(listOf("晋K20003", "2024-04-01 00:00:00")))
        app.click("晋K20003")
        app.follow()
        assertTrue(app.texts().containsAll(listOf("查询详情", "晋K20003", "太原市晋源区", "晋中市榆次区")))
    }

    @Test
    fun theParkingOfAVehicleOnADayIsShownOnceThePaidQueryAnswers() {
        owner("15000000004", balance = 5.0)
        server.put("/app/positionApi/park", mapOf("platenum" to "晋A10004", "parkSize" to "2", "parkInfo" to listOf(
            mapOf("adr" to "太原煤炭交易中心", "bte" to "2024-05-01 06:00:00", "ete" to "2024-05-01 07:00:00", "lat" to "37.80", "lon" to "112.50", "parkMins" to "60"),
            mapOf("adr" to "古交电厂", "bte" to "2024-05-01 09:00:00", "ete" to "2024-05-01 11:30:00", "lat" to "37.90", "lon" to "112.17", "parkMins" to "150"))))
        transportTool("停车查询", "3", "1.5")
        app.type(R.id.edt_car_num, "晋A10004")
        app.click(R.id.btn_query)
        // The parking query needs only a start time. Without one it is refused with a toast.
        assertEquals("请选择时间", app.toast())
        pickTime(R.id.tv_car_time)
        app.click(R.id.btn_query)
        app.follow()
        assertTrue(app.texts().containsAll(listOf("停车时长查询", "晋A10004", "1.5")))
        pay()
        app.back()
        val detail = app.follow() as CarStopTimeDetailActivity
        // The second stop has parkMins of 150, which is expected to appear as 2小时30分. That matches
        // the span from 09:00:00 to 11:30:00.
        assertTrue(app.texts().containsAll(listOf("晋A10004", "古交电厂", "2024-05-01 09:00:00", "2024-05-01 11:30:00", "2小时30分")))
        // One marker is expected per entry in parkInfo, so two in total.
        assertEquals(2, detail.aMap!!.mapScreenMarkers.size)
    }

    @Test
    fun theEmissionStandardIsQueriedAndAVehicleIsReportedWithItsPhotos() {
        // The camera permission is granted up front. The photo picker's permission step then does
        // not interrupt choosing from the gallery.
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA)
        val id = owner("15000000005", balance = 5.0)
        server.put("/app/ymwEnvironmentalProtection/standard", mapOf("platenum" to "晋A10005", "brandType" to "解放J6P",
            "vehicleIdentificationNumber" to "LFWSRXSJ0JAD10005", "engineNumber" to "CA6DM3", "registerDate" to "2020-06-01",
            "fuelType" to "4", "plateColor" to "1"))
        transportTool("排放查询", "4", "2")
        app.type(R.id.edt_car_num, "晋A10005")
        app.click(R.id.btn_car_query)
        app.follow()
        assertTrue(app.texts().containsAll(listOf("排放查询", "晋A10005", "国Ⅴ及以上")))
        pay()
        app.back()
        assertTrue(app.follow() is EmissionsQueryResultsActivity)
        // The server sends a fuelType of "4" and a plateColor of "1" as codes. The result screen
        // is expected to show the labels 柴油国5 and 黄色 instead.
        assertTrue(app.texts().containsAll(listOf("晋A10005", "解放J6P", "LFWSRXSJ0JAD10005", "柴油国5", "黄色")))
        app.current.finish()
        app.back()

        app.click(R.id.ll_upload)
        app.type(R.id.edt_car_num_upload, "晋A10005")
        // This frame number has 16 characters and is refused. The one typed next has 17 and is
        // accepted.
        app.type(R.id.edt_vpv_num, "LFWSRXSJ0JAD1000")
        app.click(R.id.btn_car_load_content)
        assertEquals("请输入正确车架号", app.toast())
        app.type(R.id.edt_vpv_num, "LFWSRXSJ0JAD10005")
        // Opening ll_pf and picking tv_pf_type_5 sets the emission standard. The report record
        // then shows 排放标准:国Ⅴ.
        app.click(R.id.ll_pf)
        app.click(R.id.tv_pf_type_5)
        choosePhoto(R.id.iv_pf_xsz, "xsz.jpg")
        app.click(R.id.btn_car_load_content)
        // Both photos are required. With only the licence photo chosen, the report is refused and
        // asks for the vehicle list photo.
        assertEquals("请选择随车清单", app.toast())
        choosePhoto(R.id.iv_pf_scqd, "scqd.jpg")
        app.click(R.id.btn_car_load_content)
        assertTrue(app.follow() is ReportRecordActivity)
        assertTrue(app.texts().containsAll(listOf("晋A10005", "排放标准:国Ⅴ", "车架号:LFWSRXSJ0JAD10005")))
        // The report time is expected to start with today's date, formatted as yyyy-MM-dd. The
        // comparison is by prefix because the clock time is not fixed.
        assertTrue(app.texts().any { it.startsWith("上报时间:" + SimpleDateFormat("yyyy-MM-dd").format(Date())) })
        val report = server.records("/app/emissionReported").single { it["userId"] == id }
        // Each uploaded photo is stored as a server file URL built from the name the gallery
        // returned.
        assertEquals(server.url() + "/file?name=xsz.jpg", report["vehicleLicenceImage"])
        assertEquals(server.url() + "/file?name=scqd.jpg", report["vehicleListImage"])
        app.click(R.id.img_two)
        // Tapping the second picture starts a viewer with the zero-based position 1.
        assertEquals(1, app.nextStarted()?.getIntExtra("position", -1))
    }

    /** A shipper with [queriesLeft] train queries on the card opens the rail query (铁运查询), which the backend publishes
        in the shipper's home menu, and its train number tracking (车号追踪); returns the user id. */
    private fun railQuery(phone: String, queriesLeft: String): String {
        // roleId "3" matches the shipper role that owner logs in with, so the entry shows on that
        // home screen. android_link names the screen the entry opens.
        server.put("/yundaoAppMenu", mapOf("roleId" to "3", "id" to "1", "menu_name" to "铁运查询", "menu_icon" to "",
            "menu_sort" to "1", "ios_link" to "", "android_link" to "/UI/RailwayQueryActivity"))
        // The card is keyed by the phone as userId, and surplusCount sets the remaining queries.
        // The card is stored before login so the rail screen can read it when it opens.
        server.put("/app/yundaoActivityCard", mapOf("userId" to phone, "surplusCount" to queriesLeft, "cardId" to "c$phone"))
        val id = owner(phone)
        app.click("铁运查询")
        app.follow()
        app.click("车号追踪")
        app.follow()
        return id
    }

    @Test
    fun aTrainNumberIsSubscribedWithARemainingQueryAndItsTrackedPositionOpens() {
        val id = railQuery("15000000006", "1")
        // The remaining count of 1 from the card is displayed.
        assertTrue(app.texts().contains("1"))
        app.type(R.id.et_trailNum, "6000006")
        app.click(R.id.btn_subscribe)
        app.click("确定")
        // Subscribing uses up the one query, so the count shown drops to 0.
        assertTrue(app.texts().containsAll(listOf("车号 6000006", "0")))
        app.click("车号 6000006")
        // A new subscription has no train record yet. Tapping it only asks the user to wait.
        assertEquals("订阅成功，请耐心等待.", app.toast())

        // Once the server holds a train record for the user, reopening 车号追踪 lists it. The record
        // can then be opened.
        server.put("/app/ymbTrain", mapOf("userId" to id, "trainNum" to "6000016", "status" to "1",
            "trainType" to "C70", "category" to "动力煤", "deliveryPerson" to "古交站", "consignee" to "太原第二热电厂",
            "currentLocation" to "太原北站", "estimatedTime" to "2024-05-02 10:00:00", "createDate" to "2024-05-01 09:00:00",
            "updateDate" to "2024-05-01 12:00:00"))
        app.current.finish()
        app.back()
        app.click("车号追踪")
        app.follow()
        app.click("车号 6000016")
        assertTrue(app.follow() is SubscribeDetailActivity)
        // The estimatedTime of 2024-05-02 10:00:00 is expected to appear as 2024年5月2日10时0分.
        assertTrue(app.texts().containsAll(listOf("车号：6000016", "C70", "动力煤", "太原北站", "2024年5月2日10时0分")))
        app.current.finish()
        app.back()

        // The query history lists both the pending subscription and the tracked train.
        app.click(R.id.iv_menu)
        app.click("查询记录")
        assertTrue(app.follow() is SubscribeQueryActivity)
        assertTrue(app.texts().containsAll(listOf("车号：6000006", "车号：6000016")))
    }

    @Test
    fun withNoQueriesLeftTheRailQueryOffersToBuyMoreAndTheBoughtTimesLetItSubscribe() {
        val id = railQuery("15000000007", "0")
        // Type "5" prices a pack of 20 queries at 26.8.
        server.put("/app/ymbMoneyinfo/price", mapOf("type" to "5", "price" to "26.8", "count" to "20"))
        app.type(R.id.et_trailNum, "7000007")
        app.click(R.id.btn_subscribe)
        assertTrue(app.texts().contains("剩余次数不足，请购买查询次数"))
        app.click("确定")
        assertTrue(app.follow() is SubscribeBuyTimesActivity)
        app.click("20次")
        app.click(R.id.btn_pay)
        app.follow()
        assertTrue(app.texts().containsAll(listOf("铁运查询", "26.8")))
        pay()
        // The shipper starts with a balance of 0, so 26.8 cannot be paid. Nothing is subscribed
        // yet.
        assertEquals("余额不足", app.toast())
        assertTrue(server.records("/app/ymbTrain").none { it["userId"] == id })
        // After the balance is raised to 30.0, the same checkout is paid again without reopening
        // it.
        server.setBalance(id, 30.0)
        pay()
        app.back()
        assertTrue(app.current is DriverNumQueryActivity)
        // The bought pack brings the count to 20. Subscribing then uses one, which leaves 19.
        assertTrue(app.texts().contains("20"))
        app.click(R.id.btn_subscribe)
        app.click("确定")
        assertTrue(app.texts().containsAll(listOf("车号 7000007", "19")))
    }

    @Test
    fun aCarIsFoundItsDriversPhoneIsBoughtFromTheWalletAndPurchasesAreListed() {
        // The shipper starts with no money, so the first purchase leads to the recharge prompt.
        val id = owner("15000000008")
        server.put("/app/ymbMoneyinfo/price", mapOf("type" to "6", "price" to "3"))
        server.put("/app/vehicleResource", mapOf("divernumber" to "晋A10008", "driverNum" to "晋A10008", "vehicletype" to "重型半挂牵引车",
            "drivername" to "王师傅", "count" to "12", "mobile" to "15000000108", "status" to "0", "plateColor" to "黄色",
            "carowner" to "太原运输公司", "length" to "13", "width" to "2.5", "height" to "4", "vehicleLicenceImageUrl" to ""))
        app.click("找车")
        app.follow()
        // Before purchase, the driver's phone is masked as 150****0108.
        assertTrue(app.texts().containsAll(listOf("晋A10008", "预约总次数：12次", "150****0108")))
        app.click(R.id.tv_produce)
        // The letter picker requires a province to be chosen first.
        assertEquals("请先选择车辆归属省", app.toast())
        app.click("晋A10008")
        assertTrue(app.follow() is FoundCarDetailActivity)
        assertTrue(app.texts().containsAll(listOf("王师傅", "150****0108", "太原运输公司", "13*2.5*4")))
        // The price of 3 exceeds the balance of 0, so a recharge prompt appears instead of the
        // keypad.
        app.click(R.id.btn_sure)
        assertTrue(app.texts().contains("您的账户余额不足，是否去充值"))
        app.click("取消")

        server.setBalance(id, 10.0)
        app.current.finish()
        app.back()
        app.click("晋A10008")
        app.follow()
        app.click(R.id.btn_sure)
        "123456".forEach { app.click(it.toString()) }
        assertTrue(app.texts().contains("15000000108"))
        // The purchase is recorded under the 找车 category as -3.0, and the full phone number is now
        // shown.
        assertTrue(server.records("/app/ymbMoneyinfo").any { it["userId"] == id && it["typenamlei"] == "找车" && it["money"] == "-3.0" })
        app.current.finish()
        app.back()

        app.click("购买记录")
        assertTrue(app.follow() is FoundCarRecordActivity)
        assertTrue(app.texts().containsAll(listOf("晋A10008", "王师傅", "15000000108", "重型半挂牵引车")))
        // a province and a letter picked list only the purchases of such plates
        app.click(R.id.tv_distance)
        app.click("豫")
        app.click(R.id.tv_produce)
        app.click("A")
        assertTrue("晋A10008" !in app.texts())
        app.click(R.id.tv_distance)
        app.click("晋")
        app.click(R.id.tv_produce)
        app.click("A")
        assertTrue("晋A10008" in app.texts())
    }

    @Test
    fun theGpsLocatorsOfTheUserAreListedFromTheMineTab() {
        owner("15000000009")
        // The locator list is filtered by mobile, which matches the logged-in shipper's phone.
        server.put("/app/gps", mapOf("mobile" to "15000000009", "alert" to "1", "days" to "12", "date" to "2024-06-01", "platenum" to "晋A10009"))
        server.put("/app/gps/device", mapOf("mobile" to "15000000009", "devicename" to "晋A10009", "expireTime" to "2024-06-01",
            "customerno" to "860000000000009", "imsi" to "460000000000009", "vendername" to "古交电厂", "status" to "1"))
        // The second device has a past expireTime and a status of "0". It is expected to show 已过期
        // and 设备异常, while the first shows 设备正常.
        server.put("/app/gps/device", mapOf("mobile" to "15000000009", "devicename" to "晋A10019", "expireTime" to "2023-01-01",
            "customerno" to "860000000000019", "imsi" to "460000000000019", "vendername" to "古交电厂", "status" to "0"))
        app.click("我的")
        app.click(R.id.ll_main_dingweiqi)
        assertTrue(app.follow() is LocatorActivity)
        assertTrue(app.texts().containsAll(listOf("晋A10009", "2024-06-01", "设备正常", "晋A10019", "已过期", "设备异常")))
    }
}
