/*
 * Covers the driver-side loading, dispatch and unloading screens. Each test seeds records on the
 * shared server under the paths the screens read. It then sets up a role 2 driver whose home menu
 * links those services, and steps through lists, detail pages, wallet checks and payment. close
 * empties the seeded paths after every test; the two paths not in its list are cleared by the
 * tests that seed them. Where a test only needs to know which screen a tap opens, it reads the
 * class name of the next started intent instead of following it.
 */
package com.example.yunmeibao.yunmeibao

import android.Manifest
import com.example.yunmeibao.yunmeibao.home.activity.DispatchDeatilActivity
import com.example.yunmeibao.yunmeibao.home.activity.GaoLoadingActivity
import com.example.yunmeibao.yunmeibao.home.activity.LoadingServiceActivity
import com.example.yunmeibao.yunmeibao.home.activity.MyDispatchActivity
import com.example.yunmeibao.yunmeibao.home.activity.NetBusinessDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.NetBusinessMangerActivity
import com.example.yunmeibao.yunmeibao.home.activity.TransportActivity
import com.example.yunmeibao.yunmeibao.home.activity.TransportDeatilActivity
import com.example.yunmeibao.yunmeibao.home.moudel.LoadingInfoData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** JOBS §2.6–§2.9: goods to haul, daily loading demands, my dispatch orders, platform dispatch tasks (driver side). */
@RunWith(RobolectricTestRunner::class)
class DispatchTest {
    private val app = AppDriver()
    private val server = AppDriver.server

    @After
    fun close() {
        // Clears each path the tests seed with put, other than yundaoDispatchOrder and
        // vehicleCargoApi, which their own tests clear at the end.
        listOf("/yundaoAppMenu", "/app/ymwLoadSupplynotice", "/app/ymwLoadSupplynotice/vender", "/app/ymwLoadingApi",
            "/app/ymbDiversLogisticsinfo", "/app/ymwLoadDispatch", "/app/ymwLoadDispatch/vender", "/app/appointmentLoading").forEach { server.clear(it) }
        app.close()
    }

    /** A driver with the payment password 123456 on the driver home, whose menu has the loading service and 更多; returns the user id. */
    private fun driver(phone: String): String {
        // The password is the last six characters of "pw" plus the phone, e.g. 15600000011 gives
        // 000011. Role 2 is the one the seeded menus are given.
        val userId = app.user(phone, "pw$phone".takeLast(6), "2")
        // Turning on the payment password with 123456 makes wallet payments ask for a PIN; the
        // tests enter it by tapping 1 to 6.
        server.records("/app/sysUser").single { it["loginName"] == phone }.apply { put("payPassword", "1"); put("payPwd", "123456") }
        shadowOf(app.app).grantPermissions(Manifest.permission.CALL_PHONE)
        // Three menu entries for role 2, all with sort 1. 更多 has an empty link, and the tests use
        // it to reach the further tiles such as 我的派单.
        for ((name, link) in listOf("装货服务" to "/UI/LoadingServiceActivity",
            "卸货服务" to "/UI/UnloadingServiceActivity", "更多" to "")) server.put("/yundaoAppMenu",
            mapOf("roleId" to "2", "menu_name" to name, "android_link" to link, "ios_link" to "", "menu_icon" to "", "menu_sort" to "1"))
        // The menu is seeded before the main screen starts, so the home screen finds it once
        // logged in.
        app.startMain()
        app.login(phone, "pw$phone".takeLast(6))
        return userId
    }

    /**
     * The screen dump is the failure message, which shows what was on screen when a text is
     * missing.
     */
    private fun shows(vararg texts: String) = assertTrue(app.screen(), app.texts().containsAll(texts.toList()))

    /**
     * Simple class name of the next started activity, or null when no intent is waiting.
     */
    private fun started() = app.nextStarted()?.component?.className?.substringAfterLast('.')

    /**
     * A loading record with fixed goods, dates and forecaster phone. extra is added last, so its
     * keys override the defaults, e.g. userId and price in the dispatch test.
     */
    private fun order(vender: String, company: String, extra: Map<String, Any> = emptyMap()) = mapOf("venderName" to vender,
        "companyName" to company, "createDate" to "2024-05-01", "goodsName" to "动力煤", "startDate" to "2024-05-02",
        "endDate" to "2024-05-09", "venderCoord" to "", "forecasterMobile" to "13900000000", "dispatchId" to "d1",
        "commisionVenderName" to "顺达运输", "createBy" to "", "unloadingAddress" to "", "venderAddress" to "") + extra

    @Test
    fun goodsToHaulAreFilteredByFactoryAndADemandOpensTheLoadingAppointment() {
        // The vender record gives the 宏达电厂 choice in the factory filter.
        server.put("/app/ymwLoadSupplynotice/vender", mapOf("venderName" to "宏达电厂"))
        server.put("/app/ymwLoadSupplynotice", order("宏达电厂", "北方煤业"))
        server.put("/app/ymwLoadSupplynotice", order("远方钢厂", "南方煤业"))
        driver("15600000011")
        app.click("装货服务")
        assertTrue(app.follow() is LoadingServiceActivity)
        app.click(R.id.tv_more)
        assertTrue(app.follow() is TransportActivity)
        shows("北方煤业", "南方煤业")
        app.click(R.id.tv_company)
        app.click("宏达电厂")
        // Filtering on 宏达电厂 drops the order from 远方钢厂 with company 南方煤业.
        assertFalse(app.screen(), app.texts().contains("南方煤业"))
        app.click("北方煤业")
        assertTrue(app.follow() is TransportDeatilActivity)
        // The start and end dates are joined with 至.
        shows("宏达电厂", "2024-05-02至2024-05-09", "动力煤", "顺达运输")
        app.click(R.id.btn_sure)
        val next = app.nextStarted()!!
        assertEquals("AppointmentLoadingActivity", next.component!!.className.substringAfterLast('.'))
        // The appointment screen receives the chosen order as a serialized LoadingInfoData,
        // checked through its vender name.
        assertEquals("宏达电厂", (next.getSerializableExtra("LoadingInfoData") as LoadingInfoData).venderName)
    }

    @Test
    fun aDailyLoadingDemandIsTakenWithOneOfTheDriversTrucks() {
        val userId = driver("15600000012")
        // With price 0 the demand is taken with no payment step.
        server.put("/app/ymwLoadingApi", mapOf("carNums" to "5", "date" to "2024-05-02", "venderName" to "宏达电厂",
            "commissionVenderName" to "顺达运输", "goodName" to "动力煤", "price" to "0"))
        // The truck belongs to the driver and has canAppoint 1, which the test relies on to make
        // it offered as a choice.
        server.put("/app/ymbDiversLogisticsinfo", mapOf("userId" to userId, "divernumber" to "晋A12345", "divername" to "张三",
            "mobile" to "15600000012", "canAppoint" to "1", "carAxle" to "6", "vehicleType" to ""))
        app.click("装货服务")
        app.follow()
        app.click("我要装货")
        assertTrue(app.follow() is GaoLoadingActivity)
        shows("顺达运输", "动力煤")
        app.click("立即接单")
        app.click("晋A12345")
        // The confirmation text lists factory, company and plate, separated by blank lines.
        shows("装货厂家：宏达电厂\n\n运输公司：顺达运输\n\n货车牌号：晋A12345")
        app.click("确认")
        val saved = server.records("/app/appointmentLoading").single()
        assertEquals(listOf(userId, "晋A12345", "张三", "宏达电厂"), listOf(saved["userId"], saved["divernumber"], saved["driver"], saved["vendername"]))
        assertEquals("DispatchManagerActivity", started())
    }

    @Test
    fun aPricedDailyLoadingDemandLeadsToTopUpWhenTheWalletIsShortAndIsPaidFromIt() {
        val userId = driver("15600000013")
        // With price 30 and no balance set, confirming first prompts for a top-up.
        server.put("/app/ymwLoadingApi", mapOf("carNums" to "5", "date" to "2024-05-02", "venderName" to "宏达电厂",
            "commissionVenderName" to "顺达运输", "goodName" to "动力煤", "price" to "30"))
        server.put("/app/ymbDiversLogisticsinfo", mapOf("userId" to userId, "divernumber" to "晋A54321", "divername" to "李四",
            "mobile" to "15600000013", "canAppoint" to "1", "carAxle" to "6", "vehicleType" to ""))
        app.click("装货服务")
        app.follow()
        app.click("我要装货")
        app.follow()
        app.click("立即接单")
        app.click("晋A54321")
        app.click("确认")
        shows("您的账户余额不足，是否去充值")
        app.click("确定")
        assertEquals("RechargeActivity", app.follow().javaClass.simpleName)
        // The balance is raised to exactly the price. After paying 30 from 30, the surplus checked
        // below is 0.0.
        server.setBalance(userId, 30.0)
        // back returns from the recharge screen to the demand so it can be taken again.
        app.back()
        app.click("立即接单")
        app.click("晋A54321")
        app.click("确认")
        "123456".forEach { app.click(it.toString()) }
        assertEquals("DispatchManagerActivity", app.follow().javaClass.simpleName)
        shows("晋A54321", "宏达电厂", "装货：2024-05-02", "动力煤")
        assertEquals("0.0", server.records("/app/ymbMoneyinfo").single { it["userId"] == userId }["surplus"])
    }

    @Test
    fun myDispatchOrderIsAcceptedAndItsFeePaidFromTheWalletOnceToppedUp() {
        val userId = driver("15600000014")
        // Only the first order carries this driver's userId, and its price is 20. The second
        // belongs to another user and must not be listed.
        server.put("/app/ymwLoadDispatch", order("宏达电厂", "北方煤业", mapOf("userId" to userId, "price" to "20")))
        server.put("/app/ymwLoadDispatch", order("远方钢厂", "南方煤业", mapOf("userId" to "other")))
        app.click("更多")
        app.follow()
        app.click("我的派单")
        assertTrue(app.follow() is MyDispatchActivity)
        shows("北方煤业")
        assertFalse(app.screen(), app.texts().contains("南方煤业"))
        app.click("北方煤业")
        assertTrue(app.follow() is DispatchDeatilActivity)
        shows("宏达电厂", "13900000000", "动力煤")
        app.click(R.id.btn_sure)
        shows("您的账户余额不足，是否去充值")
        app.click("确定")
        assertEquals("RechargeActivity", started())
        // A balance of 25 pays the fee of 20 and leaves a surplus of 5.0.
        server.setBalance(userId, 25.0)
        app.back()
        app.click("北方煤业")
        app.follow()
        app.click(R.id.btn_sure)
        "123456".forEach { app.click(it.toString()) }
        assertEquals("DispatchManagerActivity", app.follow().javaClass.simpleName)
        shows("宏达电厂", "北方煤业", "装货：2024-05-02", "动力煤")
        assertEquals("5.0", server.records("/app/ymbMoneyinfo").single { it["userId"] == userId }["surplus"])
    }

    @Test
    fun platformDispatchTasksAreAcceptedOrRefused() {
        val userId = driver("15600000015")
        // Two tasks wait with status 6 for this driver.
        for (plate in listOf("晋A00001", "晋A00002")) server.put("/app/yundaoDispatchOrder", mapOf("userId" to userId,
            "status" to "6", "platenum" to plate, "createDate" to "", "vendername" to "宏达电厂", "attribute" to "北方煤业",
            "shipperName" to "顺达运输", "shipperPhone" to "13912345678", "mineralname" to "动力煤"))
        app.click("更多")
        app.follow()
        app.click("龙岗派单")
        assertTrue(app.follow() is NetBusinessMangerActivity)
        // The shipper phone is masked in its middle four digits, 13912345678 becoming 139****5678,
        // after four spaces.
        shows("晋A00001", "顺达运输    139****5678")
        app.click("晋A00001")
        assertTrue(app.follow() is NetBusinessDetailActivity)
        app.back()
        // Accepting the first task sets its status to 1; refusing the remaining one below sets
        // status 4.
        app.click(R.id.ll_agree)
        assertEquals("操作成功", app.toast())
        // the accepted task leaves the waiting list
        assertFalse(app.screen(), app.texts().contains("晋A00001"))
        shows("晋A00002")
        app.click(R.id.ll_refuse)
        val status = server.records("/app/yundaoDispatchOrder").associate { it["platenum"] to it["status"] }
        assertEquals(mapOf("晋A00001" to "1", "晋A00002" to "4"), status)
        server.clear("/app/yundaoDispatchOrder")
    }

    @Test
    fun theServiceHubsPreviewTheirListsAndOpenTheirServices() {
        server.put("/app/ymwLoadSupplynotice", order("宏达电厂", "北方煤业"))
        // An unloading cargo record gives the unloading hub a list to preview.
        server.put("/app/vehicleCargoApi", mapOf("venderName" to "远方钢厂", "mineName" to "二号矿", "type" to "焦煤",
            "updateDate" to "", "freight" to "60", "appointmentdate" to "2024-05-01 08:00:00", "companyname" to "", "id" to "c1"))
        driver("15600000016")
        app.click("装货服务")
        app.follow()
        // Tiles are only started, never followed, so the hub stays current and the next tile can
        // be tapped. The tile name is the assertion message.
        for ((tile, screen) in mapOf("预约装货" to "AppointmentLoadingActivity", "装货管理" to "DispatchManagerActivity",
                "我的派单" to "MyDispatchActivity", "我要装货" to "GaoLoadingActivity", "运单管理" to "DispatchManagerActivity",
                "轨迹查询" to "TravelCarActivity", "排放查询" to "QueryDischargeActivity")) {
            app.click(tile)
            assertEquals(tile, screen, started())
        }
        // The loading hub previews the seeded supply notice, which opens its detail.
        app.click("北方煤业")
        assertTrue(app.follow() is TransportDeatilActivity)
        shows("宏达电厂")
        app.back()
        // Two backs leave the detail and then the loading hub, returning home.
        app.back()
        app.click("卸货服务")
        app.follow()
        shows("二号矿", "焦煤")
        for ((tile, screen) in mapOf("预约卸货" to "AppointmentUnloadingActivity", "卸货管理" to "UnloadingManagerActivity",
                "龙岗派车" to "NetBusinessMangerActivity")) {
            app.click(tile)
            assertEquals(tile, screen, started())
        }
        app.click(R.id.tv_more)
        assertEquals("ZhinengActivity", started())
        server.clear("/app/vehicleCargoApi")
    }
}
