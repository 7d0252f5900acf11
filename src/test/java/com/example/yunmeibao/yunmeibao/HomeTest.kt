/*
 * Drives the home screens of three user roles end to end under Robolectric, with each test seeding
 * the shared fake server and then tapping through the app via AppDriver. Each test follows the
 * same order: put records on the server, create and log in a user, start the main screen, then tap
 * and check either the texts on screen or the class name of the screen a tap started. The helpers
 * home, cargoList and ownerMenu are the three ways a test gets logged in and reaches its starting
 * screen. The server is shared between tests, so every path a test fills is cleared afterwards,
 * either in close or at the end of the test itself.
 */
package com.example.yunmeibao.yunmeibao

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.yunmeibao.yunmeibao.comm.activity.AllMenuActivity
import com.example.yunmeibao.yunmeibao.comm.activity.AllMenuOwnerActivity
import com.example.yunmeibao.yunmeibao.comm.activity.WebActivity
import com.example.yunmeibao.yunmeibao.home.activity.GoodSourceDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.GoodSourceListActivity
import com.example.yunmeibao.yunmeibao.home.activity.IntentionOrderActivity
import com.example.yunmeibao.yunmeibao.home.activity.LogFinanceActivity
import com.example.yunmeibao.yunmeibao.home.activity.NewPeopleGuideActivity
import com.example.yunmeibao.yunmeibao.home.activity.NewsListActivity
import com.example.yunmeibao.yunmeibao.home.activity.OrderSuccessActivity
import com.example.yunmeibao.yunmeibao.home.activity.SearchActivity
import com.example.yunmeibao.yunmeibao.home.activity.VideoViewActivity
import com.example.yunmeibao.yunmeibao.home.activity.ZhinengActivity
import com.example.yunmeibao.yunmeibao.home.activity.ZhinengDeatilActivity
import com.example.yunmeibao.yunmeibao.home.activity.ZhinengPayActivity
import com.example.yunmeibao.yunmeibao.home.activity.ZhinengRecordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** JOBS §2: the role dashboards, the all-services menus, cargo, transport and dispatch. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * AppDriver is created fresh for each test, but server comes from the companion, so its
     * records outlive a single test until they are cleared.
     */
    private val app = AppDriver()
    private val server = AppDriver.server

    @After
    fun close() {
        // Only these paths are cleared after every test; tests that fill other paths, such as the
        // vender, goods, novice or search paths, clear those themselves on their last line.
        listOf("/yundaoAppMenu", "/ymwNews", "/ymbJpushRecord", "/app", "/app/vehicleCargoApi", "/app/ymbMoneyinfo", "/app/ymbMoneyinfo/price",
            "/app/yundaoCoupon", "/app/vehicleCargoApi/purchase").forEach { server.clear(it) }
        app.close()
    }

    private fun home(phone: String, role: String) {
        // The password is derived from the phone, for example "pw15600000001".takeLast(6) gives
        // "000001", and login uses the same expression, so the two must stay in step.
        app.user(phone, "pw$phone".takeLast(6), role)
        app.startMain()
        app.login(phone, "pw$phone".takeLast(6))
    }

    /**
     * Each call adds one menu entry for a role; the tests look the entry up by menu_name, and an
     * empty android_link is what the 更多 tiles use.
     */
    private fun menu(role: String, name: String, link: String) = server.put("/yundaoAppMenu", mapOf("roleId" to role,
        "menu_name" to name, "android_link" to link, "ios_link" to "", "menu_icon" to "", "menu_sort" to "1"))

    /**
     * A platform cargo record with a fixed type, date, company and freight of "80", which the list
     * shows as "80元"; only the factory and mine names differ between records.
     */
    private fun cargo(vender: String, mine: String) = server.put("/app/vehicleCargoApi", mapOf("venderName" to vender,
        "mineName" to mine, "venderAddress" to "", "mineAddress" to "", "mineCoord" to "", "venderLat" to "", "venderLng" to "",
        "type" to "动力煤", "appointmentdate" to "2024-05-01 08:00:00", "companyname" to "云到物流", "updateDate" to "2024-04-30",
        "orderTaken" to "0", "mobile" to "", "createDate" to "", "freight" to "80"))

    /** Logged in with the payment password 123456 (unless [payPassword] says none is set), on the platform cargo list
        (the home's goods card). */
    private fun cargoList(phone: String, payPassword: String = "1") {
        // The user record must exist before its payPassword and payPwd fields can be patched on
        // the line below, and both must be in place before the app reads them at login.
        app.user(phone, "pw$phone".takeLast(6), "1")
        // payPassword "1" marks a payment password as set, and payPwd is the six digits that the
        // tests later tap key by key.
        server.records("/app/sysUser").single { it["loginName"] == phone }.apply { put("payPassword", payPassword); put("payPwd", "123456") }
        // Location permissions are granted before the main screen starts, so the goods card can
        // open the cargo list without a permission prompt.
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        app.startMain()
        app.login(phone, "pw$phone".takeLast(6))
        app.click(R.id.layout_goods)
        assertTrue(app.follow() is ZhinengActivity)
    }

    /**
     * The current screen's dump is the assertion message, so a failure shows what was actually on
     * screen.
     */
    private fun shows(vararg texts: String) = assertTrue(app.screen(), app.texts().containsAll(texts.toList()))

    /** The screen a tap started, by class name, without opening it. */
    private fun started() = app.nextStarted()?.component?.className?.substringAfterLast('.')

    @Test
    fun theHomeShowsTheServersMenuHeadlinesAndMessagesAndOpensWhatIsTapped() {
        menu("1", "云头条", "/UI/NewsListActivity")
        server.put("/ymwNews", mapOf("title" to "煤价上涨", "remarks" to "", "topic" to "云到", "readTimes" to "5",
            "picture" to "", "label" to "2", "source" to "http://app.example/news/1.html"))
        server.put("/ymbJpushRecord", mapOf("parentTypeName" to "系统消息", "parentTypeId" to "7", "messages" to "您的预约已通过",
            "createDate" to "2024-01-01 10:00:00"))
        // The pop-up record below is put only after the first start, so only the second startMain
        // picks it up.
        home("15600000001", "1")
        // a pop-up published since: the next start shows it, and its picture opens its route
        server.put("/app", mapOf("currentTime" to "", "list" to listOf(mapOf("picPath" to "", "rate" to "1",
            "linkType" to "3", "title" to "", "url" to "x;/UI/NewPeopleGuideActivity"))))
        // The picture tap opens NewPeopleGuideActivity, which is the route after the ';' in the
        // record's url.
        app.startMain()
        app.click(R.id.vip_activity_img)
        assertEquals("NewPeopleGuideActivity", started())
        // readTimes "5" is shown as "5人已查看", and a label of "2" is shown as "推荐".
        shows("云头条", "煤价上涨", "推荐", "5人已查看", "系统消息", "您的预约已通过")
        app.click("云头条")
        assertEquals("NewsListActivity", started())
        app.click("您的预约已通过")
        assertEquals("MsgListybActivity", started())
        app.click(R.id.rey_search)
        assertEquals("SearchActivity", started())
    }

    @Test
    fun headlinesListTheNewsAndAnArticleOpensInTheWebPage() {
        menu("1", "云头条", "/UI/NewsListActivity")
        server.put("/ymwNews", mapOf("title" to "煤价上涨", "remarks" to "本周动力煤上涨", "topic" to "云到", "readTimes" to "5",
            "picture" to "", "label" to "0", "source" to "http://app.example/news/1.html", "id" to "n1"))
        home("15600000006", "1")
        app.click("云头条")
        assertTrue(app.follow() is NewsListActivity)
        shows("煤价上涨", "本周动力煤上涨")
        app.click("煤价上涨")
        val web = app.follow()
        assertTrue(web is WebActivity)
        assertEquals("http://app.example/news/1.html", web.intent.getStringExtra("url"))
    }

    @Test
    fun theDriversMoreMenuOpensEachService() {
        menu("2", "更多", "")
        home("15600000002", "2")
        app.click("更多")
        assertTrue(app.follow() is AllMenuActivity)
        val driver = mapOf("预约卸货" to "AppointmentUnloadingActivity", "卸货管理" to "UnloadingManagerActivity",
            "龙岗派单" to "NetBusinessMangerActivity", "预约装货" to "AppointmentLoadingActivity",
            "装货管理" to "DispatchManagerActivity", "我的派单" to "MyDispatchActivity", "轨迹查询" to "TravelCarActivity",
            "车辆定位" to "CarLocationActivity", "停车查询" to "CarStopTimeActivity", "排放查询" to "QueryDischargeActivity",
            "智能派车" to "PaicheActivity")
        // started() only reads the next started intent without opening it, so the loop stays on
        // AllMenuActivity and can tap every tile in turn.
        for ((tile, screen) in driver) {
            app.click(tile)
            // The tile name is the assertion message, so a failure names the tile whose route is
            // wrong.
            assertEquals(tile, screen, started())
        }
    }

    @Test
    fun platformCargoIsFilteredByFactory() {
        server.put("/app/vehicleCargoApi/vender", mapOf("vendername" to "宏达电厂"))
        server.put("/app/vehicleCargoApi/vender", mapOf("vendername" to "远方钢厂"))
        cargo("宏达电厂", "一号矿")
        cargo("远方钢厂", "二号矿")
        cargoList("15600000003")
        // Both factories come from the /vender list, and each card shows its freight of 80 as
        // "80元".
        shows("宏达电厂", "远方钢厂", "80元")
        app.click(R.id.tv_company)
        app.click("远方钢厂")
        // After 远方钢厂 is picked, only its cargo with 二号矿 is left, and the other factory's name is
        // no longer on screen.
        assertFalse(app.screen(), app.texts().contains("宏达电厂"))
        shows("二号矿")
        app.click(R.id.tv_company)
        app.click("全部厂家")
        shows("宏达电厂", "远方钢厂")
        // The vender path is not in close's list, so it is cleared here.
        server.clear("/app/vehicleCargoApi/vender")
    }

    @Test
    fun aCargoOrdersInformationFeeLeadsAShortWalletToTopUpAndACouponCoveringItBuysTheCargo() {
        cargo("宏达电厂", "一号矿")
        cargo("远方钢厂", "二号矿")
        // The information fee price of type "8" is 58, and the pay screen shows it as due.
        server.put("/app/ymbMoneyinfo/price", mapOf("type" to "8", "price" to "58"))
        cargoList("15600000004")
        app.click("宏达电厂")
        assertTrue(app.follow() is ZhinengDeatilActivity)
        shows("一号矿", "2024-05-01", "云到物流")
        app.click(R.id.btn_sure)
        assertTrue(app.follow() is ZhinengPayActivity)
        // 58 is the fee with no coupon applied; the wallet holds nothing, so the next submit asks
        // for a top-up.
        assertEquals("58", app.view<TextView>(R.id.tv_pay).text.toString())
        app.click(R.id.btn_sure)
        shows("您的账户余额不足，是否去充值？充值完成后请重新提交订单。")
        app.click("确定")
        // Choosing 确定 starts the recharge screen; the test only checks its class name and stays on
        // the pay screen.
        assertEquals("RechargeActivity", started())
        // a coupon covers the fee: nothing is due, the cargo is bought, the detail offers the appointment, the records list it
        server.put("/app/yundaoCoupon", mapOf("userId" to "15600000004", "status" to "0", "type" to "5", "money" to "58",
            "description" to "信息费抵用券"))
        // The coupon is put while the pay screen is still open, so going back and submitting again
        // reloads the due amount with the coupon.
        app.back()
        app.click(R.id.btn_sure)
        app.follow()
        // The coupon's money of 58 covers the fee of 58 exactly, so 58 − 58 leaves "0" due.
        assertEquals("0", app.view<TextView>(R.id.tv_pay).text.toString())
        // This submit opens the password keypad, and the six digit taps that follow enter the
        // payPwd 123456 set in cargoList.
        app.click(R.id.btn_sure)
        "123456".forEach { app.click(it.toString()) }
        app.back()
        // Once the cargo is bought, the detail screen hides its buy button and offers the quick
        // appointment instead.
        assertEquals(View.GONE, app.view<View>(R.id.btn_sure).visibility)
        app.click(R.id.lv_quick_yuyue)
        assertEquals("AppointmentUnloadingActivity", started())
        app.back()
        app.click("购买记录")
        assertTrue(app.follow() is ZhinengRecordActivity)
        shows("宏达电厂", "一号矿")
        // the coupon is used: the next cargo's fee is due in full
        app.back()
        app.click("远方钢厂")
        app.follow()
        app.click(R.id.btn_sure)
        app.follow()
        // The coupon was used by the first purchase, so the second cargo's fee is back to the full
        // 58.
        assertEquals("58", app.view<TextView>(R.id.tv_pay).text.toString())
    }

    @Test
    fun withoutAPaymentPasswordTheFeeAsksForOne() {
        cargo("宏达电厂", "一号矿")
        // payPassword "0" marks no payment password as set, so submitting the fee leads to the
        // set-password screen rather than the keypad.
        cargoList("15600000005", payPassword = "0")
        app.click("宏达电厂")
        app.follow()
        app.click(R.id.btn_sure)
        app.follow()
        app.click(R.id.btn_sure)
        app.click("确定")
        assertEquals("SetPayPwdActivity", started())
    }

    /** An owner (role 3) of a company, on the owner's 更多 menu. */
    private fun ownerMenu(phone: String) {
        menu("3", "更多", "")
        app.user(phone, "pw$phone".takeLast(6), "3")
        // The owner's companyname and realityname are what the intended order form later shows as
        // the ordering company and contact.
        server.records("/app/sysUser").single { it["loginName"] == phone }.putAll(mapOf("companyname" to "北方煤业", "realityname" to "王五"))
        app.startMain()
        app.login(phone, "pw$phone".takeLast(6))
        app.click("更多")
        assertTrue(app.follow() is AllMenuOwnerActivity)
    }

    @Test
    fun theOwnersMoreMenuOpensEachService() {
        ownerMenu("15600000021")
        val owner = mapOf("卸货预报" to "UnloadingForecastActivity", "卸货批准" to "UploadAgreeMangerActivity",
            "装货预报" to "LoadingForecastActivity", "装货批准" to "LoadAgreeMangerActivity", "装货白名单" to "LoadingWhiteListActivity",
            "上架货品" to "GoodSourceListActivity", "订单中心" to "OrderAgreeMangerActivity", "运单追踪" to "OrderTrackActivity",
            "轨迹查询" to "TravelCarActivity", "货主VIP" to "MyOrderActivity", "智能派车" to "PaicheActivity",
            "金融服务" to "LogFinanceActivity", "云到赏金" to "YunDaoSJActivity")
        for ((tile, screen) in owner) {
            app.click(tile)
            assertEquals(tile, screen, started())
        }
    }

    @Test
    fun aGoodsListingIsOrderedByAPurchasingUnitAndOthersMayApply() {
        val goods = server.put("/app/ymwLoadGoods", mapOf("good_name" to "精煤", "vendername" to "宏达电厂", "typeName" to "煤炭",
            "good_price" to "900", "venderAddress" to "山西", "venderId" to "v1", "venderCoord" to "", "pic" to "", "order_times" to "3"))
        // The sale price is tied to the goods by the id the server gave it, and to 北方煤业, the
        // company that ownerMenu gives the owner.
        server.put("/app/ymwLoadGoods/salePrice", mapOf("goodsId" to goods["id"], "companyName" to "北方煤业", "salePrice" to "950"))
        ownerMenu("15600000022")
        app.click("上架货品")
        assertTrue(app.follow() is GoodSourceListActivity)
        // The list row reads "goods name , factory name", and the test taps it by that exact text.
        app.click("精煤 , 宏达电厂")
        assertTrue(app.follow() is GoodSourceDetailActivity)
        shows("精煤", "900元/吨", "山西")
        // not yet a purchasing unit of the factory: the button applies
        app.click("申请采购单位")
        // Before the company is a purchasing unit of the factory, the button only sends an
        // application carrying the owner's company name.
        assertEquals("北方煤业", server.records("/app/ymwLoadGoods/companyApply").single()["companyName"])
        app.click("确定")
        app.back()
        // Registering the company as a purchasing unit for venderId "v1" turns the detail's button
        // into 意向下单 the next time the detail opens.
        server.put("/app/ymwLoadGoods/purchasingUnit", mapOf("companyName" to "北方煤业", "venderId" to "v1"))
        app.click("精煤 , 宏达电厂")
        app.follow()
        app.click("意向下单")
        assertTrue(app.follow() is IntentionOrderActivity)
        shows("北方煤业", "王五", "15600000022", "950")
        app.click(R.id.btn_commit)
        // Submitting with no loading date is refused first, before the car count and tonnage are
        // checked.
        assertEquals("请选择装货日期", app.toast())
        app.click(R.id.tv_unloading_time)
        app.click("确定")
        app.type(R.id.tv_unloading_car_num, "3")
        app.type(R.id.tv_unloading_ton, "90")
        app.click(R.id.btn_commit)
        val order = server.records("/app/ymwLoadGoods/intendedOrder").single()
        // The order carries the typed car count and tons, the company's sale price of 950 rather
        // than the listed price of 900, and the goods id.
        assertEquals(listOf("3", "90", "950", goods["id"]), listOf(order["numberOfCar"], order["tons"], order["salePrice"], order["goodsId"]))
        assertTrue(app.follow() is OrderSuccessActivity)
        app.click(R.id.btn_detail)
        assertEquals("OrderAgreeMangerActivity", started())
        // The empty suffix clears /app/ymwLoadGoods itself along with its four sub-paths.
        listOf("", "/companyApply", "/purchasingUnit", "/salePrice", "/intendedOrder").forEach { server.clear("/app/ymwLoadGoods$it") }
    }

    @Test
    fun logisticsFinanceRefusesEmptyFieldsAndSendsTheApplication() {
        ownerMenu("15600000023")
        app.click("金融服务")
        assertTrue(app.follow() is LogFinanceActivity)
        app.click(R.id.btn_commit)
        // The fields are checked in order: the first empty one stops the submit with its own
        // toast, here the factory name.
        assertEquals("请输入送达厂家名称", app.toast())
        app.type(R.id.et_1, "宏达电厂")
        app.type(R.id.et_2, "动力煤")
        app.click(R.id.btn_commit)
        assertEquals("请输入名字", app.toast())
        app.type(R.id.et_3, "王五")
        app.type(R.id.et_4, "15600000023")
        app.click(R.id.btn_commit)
        val sent = server.records("/app/financialServe").single { it["phone"] == "15600000023" }
        // transType is never typed, so "汽车" is the form's own preset value.
        assertEquals(listOf("宏达电厂", "动力煤", "汽车", "王五"), listOf(sent["venderName"], sent["goodsType"], sent["transType"], sent["contacter"]))
        // A successful submit closes the finance screen.
        assertTrue(app.current.isFinishing)
    }

    @Test
    fun theNewcomerGuideListsItsVideosAndPlaysOne() {
        server.put("/app/yundaoNoviceIntroduction", mapOf("title" to "如何预约卸货", "intro" to "三步完成预约", "icoName" to "视频",
            "videoUrl" to "http://app.example/video/1.mp4"))
        home("15600000007", "1")
        // The guide entry is tapped as the first row of the home's list, not by its text, so the
        // click goes straight to the row view.
        app.view<RecyclerView>(R.id.rey_view_jc).getChildAt(0).performClick()
        // The pending tap handling is run before follow looks for the started screen.
        app.idle()
        assertTrue(app.follow() is NewPeopleGuideActivity)
        shows("如何预约卸货", "三步完成预约")
        app.click("如何预约卸货")
        val video = app.follow()
        assertTrue(video is VideoViewActivity)
        assertEquals("http://app.example/video/1.mp4", video.intent.getStringExtra("url"))
        server.clear("/app/yundaoNoviceIntroduction")
    }

    @Test
    fun searchFindsFeaturesByNameAndKeepsAHistory() {
        for ((name, link) in listOf("预约卸货" to "/UI/AppointmentUnloadingActivity", "预约装货" to "/UI/AppointmentLoadingActivity",
                "我的派单" to "/UI/MyDispatchActivity")) server.put("/yundaoAppMenu/search", mapOf("menuName" to name, "androidLink" to link))
        home("15600000008", "1")
        app.click(R.id.rey_search)
        assertTrue(app.follow() is SearchActivity)
        app.click(R.id.tv_search)
        assertEquals("请输入搜索内容", app.toast())
        app.type(R.id.et_search, "派单")
        app.click(R.id.tv_search)
        assertFalse(app.screen(), app.texts().contains("预约卸货"))
        shows("我的派单")
        app.click("我的派单")
        assertEquals("MyDispatchActivity", started())
        // the found feature is in the history on the next visit, until it is cleared
        app.back()
        app.click(R.id.rey_search)
        app.follow()
        // On the second visit the found feature also appears in the history, which gives two
        // "我的派单" texts.
        assertEquals(2, app.texts().count { it == "我的派单" })
        app.click("清空")
        // Clearing removes the history entry and leaves one "我的派单" on screen.
        assertEquals(1, app.texts().count { it == "我的派单" })
        server.clear("/yundaoAppMenu/search")
    }
}
