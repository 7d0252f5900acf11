package com.example.yunmeibao.yunmeibao

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.yunmeibao.yunmeibao.home.activity.PaicheActivity
import com.example.yunmeibao.yunmeibao.smartcar.activity.FindCarPositionActivity
import com.example.yunmeibao.yunmeibao.smartcar.activity.GoPaicheActivity
import com.example.yunmeibao.yunmeibao.smartcar.activity.RenWuDanDetailActivity
import com.example.yunmeibao.yunmeibao.smartcar.activity.YundanDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** JOBS §6.5–§6.7 and §7: the 智能派车 hub: fleets, their vehicles and drivers, task orders, dispatching, waybills. */
@RunWith(RobolectricTestRunner::class)
class FleetTest {
    /**
     * The shared server keeps fleets, vehicles, orders and waybills between tests. Each test uses
     * its own phone, and records are filtered by it.
     */
    private val app = AppDriver()
    private val server = AppDriver.server

    @After
    fun close() {
        server.clear("/yundaoAppMenu")
        app.close()
    }

    /** A dispatcher of company "物流[phone]" (parentId P[phone], account L[phone]), logged in, on 更多 > 智能派车. */
    private fun hub(phone: String) {
        // The menu id is per phone, so menus from different tests stay distinct.
        server.put("/yundaoAppMenu", mapOf("roleId" to "2", "menu_name" to "更多", "android_link" to "", "id" to "m$phone",
            "ios_link" to "", "menu_icon" to "", "menu_sort" to "9"))
        // Links the user to company P<phone>, whose account L<phone> is what task orders address.
        server.put("/appUser/dispatch", mapOf("userId" to phone, "parentId" to "P$phone", "loginNumParent" to "L$phone",
            "parentName" to "物流$phone", "phone" to phone))
        app.user(phone, "pw123456", "2")
        app.startMain()
        app.login(phone, "pw123456")
        app.click("更多")
        app.follow()
        app.click("智能派车")
        assertTrue(app.follow() is PaicheActivity)
    }

    /**
     * The screen dump becomes the failure message.
     */
    private fun shows(vararg texts: String) = assertTrue(app.screen(), app.texts().containsAll(texts.toList()))

    private fun open(entry: String) {
        app.click(entry)
        app.follow()
    }

    /** The title's right-hand image (+). */
    private fun plus() {
        ((app.view<ViewGroup>(R.id.base_title).getChildAt(2) as ViewGroup).getChildAt(0)).performClick()
        app.idle()
        app.follow()
    }

    /**
     * put returns the stored record, id included; the vehicle below uses it.
     */
    private fun fleet(phone: String, name: String) = server.put("/managerApp/fleetApp/fleet", mapOf("parentId" to "P$phone",
        "fleetName" to name, "contactName" to "队长", "contactPhone" to phone, "userId" to phone, "createTime" to "", "updateTime" to ""))

    private fun vehicle(phone: String, fleetId: Any?, plate: String, driver: String) = server.put("/managerApp/fleetApp/vehicle",
        mapOf("parentId" to "P$phone", "fleetId" to fleetId, "plateNum" to plate, "driverName" to driver, "driverPhone" to "15100009999", "status" to "0"))

    private fun waybill(fields: Map<String, String>) = server.put("/task/waybill", mapOf("loadCompany" to "甲煤矿",
        "unloadCompany" to "乙电厂", "product" to "原煤", "createTimeWaybill" to "2024-05-01", "loadPic" to "", "unloadPic" to "") + fields)
        .also { it["idWaybill"] = it["id"] }

    @Test
    fun aFleetIsAddedWithACaptainWhoIsAUserAndRenamed() {
        // The captain's phone must belong to a user: 15100000019 is not one and is refused with
        // 暂无数据.
        app.user("15100000012", "pw123456")
        hub("15100000011")
        open("车队管理")
        plus()
        app.type(R.id.editCarRanksName, "一队")
        app.type(R.id.editCarLeaderName, "赵队长")
        app.type(R.id.editCarPhone, "15100000019")
        app.click(R.id.textSave)
        assertEquals("暂无数据", app.toast())
        app.type(R.id.editCarPhone, "15100000012")
        app.click(R.id.textSave)
        assertEquals("操作成功", app.toast())
        app.back()
        shows("一队", "赵队长", "15100000012")
        open("一队")
        app.click(R.id.textEditCarRanks)
        app.follow()
        shows("编辑车队")
        app.type(R.id.editCarRanksName, "二队")
        app.click(R.id.textSave)
        assertEquals("二队", server.records("/managerApp/fleetApp/fleet").single { it["parentId"] == "P15100000011" }["fleetName"])
    }

    @Test
    fun aFleetVehicleIsAddedWithItsDefaultDriverAndGetsAtMostTenDrivers() {
        app.user("15100000022", "pw123456")
        fleet("15100000021", "三队")
        hub("15100000021")
        open("车队管理")
        open("三队")
        plus()
        app.type(R.id.editCarNum, "鲁A15121")
        app.type(R.id.editDriverName, "钱师傅")
        app.type(R.id.editDriverPhone, "15100000022")
        app.click(R.id.textSave)
        assertEquals("操作成功", app.toast())
        app.back()
        val car = server.records("/managerApp/fleetApp/vehicle").single { it["plateNum"] == "鲁A15121" }
        assertEquals(listOf("钱师傅", "15100000022", "0"), listOf(car["driverName"], car["driverPhone"], car["status"]))
        open("鲁A15121")
        shows("姓名:钱师傅")
        plus()
        app.type(R.id.editDriverName, "孙师傅")
        app.type(R.id.editDriverPhone, "15100000022")
        app.click(R.id.textSave)
        app.back()
        shows("姓名:钱师傅", "姓名:孙师傅")
        val drivers = app.view<RecyclerView>(R.id.rey_view)
        // the default driver has no delete button
        assertEquals(listOf(View.GONE, View.VISIBLE), (0..1).map { drivers.getChildAt(it).findViewById<View>(R.id.textDeleteDriver).visibility })
        drivers.getChildAt(1).findViewById<View>(R.id.textDeleteDriver).performClick()
        app.idle()
        app.click("确认")
        assertFalse(app.texts().contains("姓名:孙师傅"))
        // After the delete only the default driver is left: 1 + 9 = 10, so another is refused.
        repeat(9) { server.put("/manager/driver", mapOf("vehicleId" to car["id"], "driverName" to "司机$it", "driverPhone" to "1510000003$it",
            "plateNum" to "鲁A15121", "status" to "1")) }
        app.back()
        open("鲁A15121")
        plus()
        app.type(R.id.editDriverName, "郑师傅")
        app.type(R.id.editDriverPhone, "15100000022")
        app.click(R.id.textSave)
        assertEquals("最多添加10个司机", app.toast())
        app.back()
        app.click("编辑")
        app.follow()
        app.type(R.id.editDriverName, "李师傅")
        app.type(R.id.editDriverPhone, "15100000022")
        app.click(R.id.textSave)
        app.back()
        shows("姓名:李师傅")
        assertTrue(server.records("/manager/driver").any { it["driverName"] == "李师傅" && it["vehicleId"] == car["id"] })
        app.click(R.id.textDelete)
        app.click("确认")
        assertTrue(server.records("/managerApp/fleetApp/vehicle").none { it["plateNum"] == "鲁A15121" })
    }

    @Test
    fun taskOrdersAreAcceptedAddedWithTheirAddressesAndDispatched() {
        val phone = "15100000031"
        server.put("/task/product", mapOf("parentId" to "P$phone", "productname" to "原煤"))
        vehicle(phone, fleet(phone, "四队")["id"], "鲁A15131", "周师傅")
        // Offered to L<phone> with status 1. Accepting sets status 2.
        val offered = server.put("/task/order", mapOf("commissionVenderUsername" to "L$phone", "commissionVenderName" to "某煤业",
            "status" to "1", "taskType" to "1", "product" to "块煤", "productWeight" to "30", "loadCompany" to "丙煤矿", "unloadCompany" to "丁港"))
        hub(phone)
        open("任务单管理")
        shows("待确认", "运输中", "已完成", "已拒绝", "已取消", "某煤业", "重量:30吨")
        app.click("接单")
        app.click(R.id.tv_text_sure)
        assertEquals("2", server.records("/task/order").single { it["id"] == offered["id"] }["status"])
        plus()
        app.click(R.id.relayChooseTime)
        app.click("确定")
        app.click(R.id.relayGoodName)
        app.click("原煤")
        // Both addresses go through the address book, then are picked by company name.
        for ((field, company) in listOf(R.id.relayAddGoodsDetail to "甲煤矿", R.id.relayXieHuoDetail to "乙电厂")) {
            app.click(field)
            app.follow()
            plus()
            app.type(R.id.editCompany, company)
            app.type(R.id.editName, "联系人")
            app.type(R.id.editPhone, "15100000039")
            app.click(R.id.textArea)
            app.click("确定")
            app.type(R.id.editAreaDetail, "1号")
            app.click(R.id.btn_commit)
            app.back()
            app.click(company)
            app.back()
        }
        app.type(R.id.editHuoWuZhongLiang, "35")
        app.click(R.id.btn_commit)
        assertEquals("操作成功", app.toast())
        val order = server.records("/task/order").single { it["loadCompany"] == "甲煤矿" && it["commissionVenderUsername"] == "L$phone" }
        // A self-made order is status 2 at once, under the company name from the dispatch record.
        assertEquals(listOf("乙电厂", "原煤", "35", "2", "物流$phone"), listOf("unloadCompany", "product", "productWeight", "status", "commissionVenderName").map { order[it] })
        app.back()
        app.click("运输中")
        app.click("派车")
        assertTrue(app.follow() is GoPaicheActivity)
        shows("四队", "鲁A15131", "周师傅")
        app.click("确认派车")
        // The vehicle must be ticked before dispatch.
        assertEquals("请选择车辆", app.toast())
        app.click(R.id.imgChooseCarAndDriver)
        app.click("确认派车")
        assertEquals("派车成功", app.toast())
        val sent = server.records("/task/waybill").single { it["licensePlate"] == "鲁A15131" }
        // Waybill states seen here: 1 after dispatch, 3 accepted, 4 after the loading photo, 6
        // cancelled, 7 refused.
        assertEquals(listOf("四队", "周师傅", "1"), listOf(sent["fleetName"], sent["driverName"], sent["waybillStatus"]))
        assertEquals(offered["id"], sent["taskOrderId"])
    }

    @Test
    fun theCaptainDispatchesATaskWithAnotherDriver() {
        val phone = "15100000041"
        server.put("/task/fleet", mapOf("phone" to phone, "commissionVenderName" to "某煤业", "commissionVenderUsername" to "L9",
            "product" to "块煤", "loadAddr" to "甲地", "unloadAddr" to "乙地", "id" to "T15141"))
        vehicle(phone, fleet(phone, "五队")["id"], "鲁A15141", "吴师傅")
        // A second driver on the same plate, so the driver can be changed before dispatch.
        server.put("/manager/driver", mapOf("plateNum" to "鲁A15141", "parentId" to "P$phone", "driverName" to "郑师傅", "driverPhone" to "15100000042"))
        hub(phone)
        open("我要派单")
        shows("某煤业", "装货地:甲地", "卸货地:乙地")
        app.click("某煤业")
        assertTrue(app.follow() is RenWuDanDetailActivity)
        app.back()
        app.click("派车")
        app.follow()
        app.click(R.id.imgChangeDriver)
        app.click("郑师傅")
        app.click(R.id.imgChooseCarAndDriver)
        app.click("确认派车")
        val sent = server.records("/task/waybill").single { it["licensePlate"] == "鲁A15141" }
        assertEquals(listOf("T15141", "郑师傅", "15100000042"), listOf(sent["taskOrderId"], sent["driverName"], sent["driverPhone"]))
    }

    @Test
    fun fleetWaybillsAreShownByStatusCancelledAndTheirTruckLocated() {
        val phone = "15100000051"
        val waiting = waybill(mapOf("commissionVenderName" to "物流$phone", "waybillStatus" to "1", "licensePlate" to "鲁A15151", "driverName" to "冯师傅"))
        waybill(mapOf("commissionVenderName" to "物流$phone", "waybillStatus" to "3", "licensePlate" to "鲁A15152", "driverName" to "陈师傅"))
        // Coordinates are looked up by plate, for the waybill shown under 待装货.
        server.put("/task/order/carCoordinate", mapOf("plateNum" to "鲁A15152", "address" to "济南市历下区", "lat_str" to "36.65", "lon_str" to "117.12"))
        hub(phone)
        open("运单管理")
        shows("待接单", "待装货", "待卸货", "已完成", "已取消", "已拒绝", "鲁A15151", "冯师傅")
        app.click("鲁A15151")
        assertTrue(app.follow() is YundanDetailActivity)
        shows("原煤", "甲煤矿", "乙电厂")
        app.back()
        app.click("取消")
        app.click("确定")
        assertEquals("6", server.records("/task/waybill").single { it["id"] == waiting["id"] }["waybillStatus"])
        app.click("待装货")
        app.click("查看位置")
        assertTrue(app.follow() is FindCarPositionActivity)
        shows("鲁A15152", "济南市历下区")
    }

    @Test
    fun theDriverAcceptsAFreeWaybillRefusesOneAndIsAskedToPayForAPricedOne() {
        val phone = "15100000061"
        val free = waybill(mapOf("driverPhone" to phone, "waybillStatus" to "1", "licensePlate" to "鲁A15161", "commissionVenderName" to "免费物流"))
        val refused = waybill(mapOf("driverPhone" to phone, "waybillStatus" to "1", "licensePlate" to "鲁A15162", "commissionVenderName" to "免费物流"))
        // Only this company has a price (20), so only its waybill asks for payment.
        waybill(mapOf("driverPhone" to phone, "waybillStatus" to "1", "licensePlate" to "鲁A15163", "commissionVenderName" to "收费物流"))
        server.put("/app/ymbMoneyinfo/price", mapOf("commissionVenderName" to "收费物流", "price" to "20"))
        // The photo choice needs the camera permission even when the album is used.
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA)
        hub(phone)
        open("我要接单")
        shows("待接单", "待装货", "待卸货", "已完成", "鲁A15161")
        // a waiting waybill offers 接单 and 拒绝 only, no photo that would move it on to status 4
        assertFalse(app.texts().contains("拍照上传"))
        app.click("接单")
        app.click("确定")
        assertEquals("接单成功", app.toast())
        assertEquals("3", server.records("/task/waybill").single { it["id"] == free["id"] }["waybillStatus"])
        // Accepting also starts the loading appointment screen.
        assertEquals("AppointmentLoadingActivity", app.nextStarted()!!.component!!.className.substringAfterLast('.'))
        app.click("拒绝")
        app.click("确定")
        assertEquals("拒绝成功", app.toast())
        assertEquals("7", server.records("/task/waybill").single { it["id"] == refused["id"] }["waybillStatus"])
        app.click("接单")
        app.click("确定")
        // The priced waybill asks for a payment password when none is set.
        assertTrue(app.texts().contains("您还暂未设置支付密码，请先设置支付密码。"))
        app.dialog()!!.dismiss()
        // the accepted waybill waits to load: 拍照上传 sends its loading photo and moves it on to status 4
        app.click("待装货")
        app.click("拍照上传")
        app.click("相册")
        // A temp file with a .jpg name is enough for the picker; it is deleted when the JVM exits.
        app.pickImage(File.createTempFile("load", ".jpg").apply { writeText("jpg"); deleteOnExit() })
        assertEquals("4", server.records("/task/waybill").single { it["id"] == free["id"] }["waybillStatus"])
    }
}
