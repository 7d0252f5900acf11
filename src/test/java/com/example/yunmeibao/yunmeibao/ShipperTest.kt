package com.example.yunmeibao.yunmeibao

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.example.yunmeibao.basecode.weight.WheelView
import com.example.yunmeibao.yunmeibao.find.activity.AllTrackActivity
import com.example.yunmeibao.yunmeibao.find.activity.CheckLocationActivity
import com.example.yunmeibao.yunmeibao.find.activity.CheckWarningActivity
import com.example.yunmeibao.yunmeibao.find.activity.OwnerVipDetailActivity
import com.example.yunmeibao.yunmeibao.find.activity.RouteDeviationActivity
import com.example.yunmeibao.yunmeibao.home.activity.AppointAgreePoundActivity
import com.example.yunmeibao.yunmeibao.home.activity.CommonDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.LoadingForecastActivity
import com.example.yunmeibao.yunmeibao.home.activity.MyOrderActivity
import com.example.yunmeibao.yunmeibao.home.activity.OrderCenterActivity
import com.example.yunmeibao.yunmeibao.home.activity.OrderCodeActivity
import com.example.yunmeibao.yunmeibao.home.activity.OrderDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.OrderTrackActivity
import com.example.yunmeibao.yunmeibao.home.activity.QueueInfoActivity
import com.example.yunmeibao.yunmeibao.home.activity.OwnerVipDetailZhuangActivity
import com.example.yunmeibao.yunmeibao.home.activity.QueueInfoZhuangActivity
import com.example.yunmeibao.yunmeibao.home.activity.ReportInfoActivity
import com.example.yunmeibao.yunmeibao.home.activity.LoadingForecastListActivity
import com.example.yunmeibao.yunmeibao.home.activity.UnLoadingCommitSuccessActivity
import com.example.yunmeibao.yunmeibao.home.activity.UnLoadingForecastDetailActivity
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingForecastActivity
import com.example.yunmeibao.yunmeibao.home.activity.WhiteAddActivity
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentCommonRefused
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

/** JOBS §3: the shipper's forecasts, approvals, white list, VIP monitoring, order centre and waybill tracking. */
@RunWith(RobolectricTestRunner::class)
class ShipperTest {
    private val app = AppDriver()
    /**
     * One server for the whole JVM. Records of other tests stay unless their path is in shared, so
     * tests use their own phone numbers and user ids.
     */
    private val server = AppDriver.server
    /**
     * These paths are seeded by several tests with the same names, such as the vendor "东方电厂" and
     * the 更多 menu entry.
     */
    private val shared = listOf("/yundaoAppMenu", "/app/venderInfo", "/app/forecastserviceApi/company",
        "/app/forecastserviceApi/mine", "/app/positionApi/location")

    @After
    fun close() {
        // Without this, a name seeded again by a later test would appear twice in its pickers and
        // lists, and click by text takes only the first.
        shared.forEach { server.clear(it) }
        app.close()
    }

    /** A shipper (role 3) logged in on the owner's home, whose menu holds 更多. */
    private fun owner(phone: String): String {
        // The password comes from the phone's last six digits, e.g. "15700000001" gives
        // "pw000001". login has to type the same value.
        val userId = app.user(phone, "pw${phone.takeLast(6)}", role = "3")
        // The menu record is put before startMain, so it is already there when the home screen
        // loads. With an empty android_link, 更多 opens the grouped menu that more and menu work on.
        server.put("/yundaoAppMenu", mapOf("roleId" to "3", "menu_name" to "更多", "android_link" to "", "ios_link" to "",
            "menu_icon" to "", "menu_sort" to "9"))
        app.startMain()
        app.login(phone, "pw${phone.takeLast(6)}")
        return userId
    }

    /** Opens [item] of the 更多 menu's group [list] (recycle_1 … recycle_4). */
    private fun more(item: String, list: Int = R.id.recycle_1) {
        app.click("更多")
        app.follow()
        menu(item, list)
    }

    /** Opens [item] of group [list] on the 更多 menu shown. */
    private fun menu(item: String, list: Int) {
        // Only the rows the RecyclerView has laid out are children, so an item further down the
        // group is not found. A row matches when one of its TextViews holds exactly [item]. idle
        // lets the click's work finish before follow opens the screen it started.
        val group = app.view<RecyclerView>(list)
        (0 until group.childCount).map { group.getChildAt(it) }.first { v -> texts(v).contains(item) }.performClick()
        app.idle()
        app.follow()
    }

    /** The image button at the right of the screen's title bar. */
    private fun clickTitleImage() {
        // Recurses to leaf views only, keeping ImageViews that have a click listener. The last one
        // in tree order is taken as the image at the right of the title.
        fun images(v: View): List<View> = if (v is ViewGroup) (0 until v.childCount).flatMap { images(v.getChildAt(it)) }
            else listOf(v).filter { it is ImageView && it.hasOnClickListeners() }
        images(app.view(R.id.base_title)).last().performClick()
        app.idle()
    }

    /** The wheels of the date dialog shown: start year, month, day, end year, month, day. */
    private fun wheels(): List<WheelView> {
        fun find(v: View): List<WheelView> = if (v is WheelView) listOf(v)
            else if (v is ViewGroup) (0 until v.childCount).flatMap { find(v.getChildAt(it)) } else emptyList()
        // Fails with a null error when no dialog is showing.
        return find(app.dialog()!!.window!!.decorView)
    }

    /**
     * Unlike app.texts, this includes hidden views and blank texts, which is enough for matching a
     * row's label.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Picks [text] on the list screen it opens, which hands it back. */
    private fun choose(opener: Int, text: String) {
        // The opener starts a list screen, the click picks the row, and back returns the pick to
        // the form through receiveResult.
        app.click(opener)
        app.follow()
        app.click(text)
        app.back()
    }

    private fun factory(name: String, company: String, mine: String) {
        // The server's id for the vendor links the company to it; the mine is linked to both by
        // name. This unloading setup uses venderType "10", and the loading test uses "11".
        val id = server.put("/app/venderInfo", mapOf("vendername" to name, "venderType" to "10"))["id"]
        server.put("/app/forecastserviceApi/company", mapOf("venderid" to id, "vendername" to name, "companyname" to company))
        server.put("/app/forecastserviceApi/mine", mapOf("vendername" to name, "companyname" to company,
            "mineralName" to mine, "attribute" to "原煤"))
    }

    @Test
    fun anUnloadingForecastIsMadeForAFactorySupplierAndMine() {
        factory("东方电厂", "顺达煤业", "一号矿")
        val userId = owner("15700000001")
        more("卸货预报")
        assertTrue(app.current is UnloadingForecastActivity)
        // Choosing the buying unit before the factory only gives a toast and opens nothing.
        app.click(R.id.text_buying_unit)
        assertEquals("请选择预报厂家", app.toast())
        choose(R.id.unloading_factory, "东方电厂")
        choose(R.id.text_buying_unit, "顺达煤业")
        choose(R.id.text_unloading_mine, "一号矿")
        // The goods field is filled from the chosen mine's attribute.
        assertEquals("原煤", app.view<TextView>(R.id.text_goods).text.toString())
        app.click(R.id.text_unloading_time)
        // Confirms the date dialog with whatever it shows, which is enough for the forecast.
        app.click("确定")
        app.type(R.id.text_unloading_car_num, "5")
        // 0.5 t is refused; 150 is accepted and stored as "150.0".
        app.type(R.id.text_unloading_ton, "0.5")
        app.click(R.id.text_unloading_push)
        assertEquals("请输入正确的卸货吨数", app.toast())
        app.type(R.id.text_unloading_ton, "150")
        app.click(R.id.text_unloading_push)
        val forecast = server.records("/ymbSupplynotice").single { it["userId"] == userId }
        assertEquals(listOf("东方电厂", "顺达煤业", "一号矿", "150.0", "0", "1"), listOf("vendername", "companyname",
            "mineralname", "totalTons", "systemType", "status").map { forecast[it] })
        // A successful push opens the success screen, whose 免费用车 dialog asks for a phone number.
        assertTrue(app.follow() is UnLoadingCommitSuccessActivity)
        app.click("免费用车")
        assertEquals("请输入电话号码", app.view<TextView>(R.id.content).hint.toString())
        app.click("确定")
        // Confirming an empty number shows a toast.
        assertEquals("请输入电话号码", app.toast())
        app.type(R.id.content, "15700000001")
        app.click(R.id.tv_text_sure)
        // The dialog's tv_text_sure sends the typed number as a car request for this user.
        assertTrue(server.records("/app/yundaoFindCarInfo").any { it["userId"] == userId && it["mobile"] == "15700000001" })
    }

    @Test
    fun theForecastRecordsListEachKindAndAWaitingForecastIsDeleted() {
        val userId = owner("15700000002")
        // A waiting unloading forecast (systemType "0") and a loading one (systemType "1") for the
        // same user; the first list must show only the first.
        val waiting = server.put("/ymbSupplynotice", mapOf("userId" to userId, "systemType" to "0", "status" to "1",
            "vendername" to "南山电厂", "mineralname" to "二号矿", "appointmentdate" to "2024-05-01", "totalTons" to "80.0"))
        server.put("/ymbSupplynotice", mapOf("userId" to userId, "systemType" to "1", "status" to "2",
            "vendername" to "北港码头", "totalTons" to "60.0"))
        more("预报记录")
        assertTrue(app.texts().contains("南山电厂"))
        app.click("南山电厂")
        assertTrue(app.follow() is UnLoadingForecastDetailActivity)
        app.click(R.id.text_unloading_delete)
        app.click("确定")
        // The record is gone by its id, so the delete went to the server and not only to the list.
        assertTrue(server.records("/ymbSupplynotice").none { it["id"] == waiting["id"] })
        app.back()
        assertFalse(app.texts().contains("南山电厂"))
        // The screen is finished before back. back then skips its Back handling and returns to the
        // 更多 menu, where menu opens the second group. The same pattern returns to a list screen
        // later in this file.
        app.current.finish()
        app.back()
        menu("预报记录", R.id.recycle_2)
        assertTrue(app.current is LoadingForecastListActivity)
        // The loading forecast is not on the list's first tab; layout_agree switches to the tab
        // that shows it.
        assertFalse(app.texts().contains("北港码头"))
        app.click(R.id.layout_agree)
        assertTrue(app.texts().contains("北港码头"))
    }

    private fun appointment(of: Map<String, Any>) =
        server.records("/app/forecastserviceApi/shipperAppoint").single { it["id"] == of["id"] }

    @Test
    fun driversUnloadingAppointmentsAreApprovedAfterThePoundOrRefused() {
        owner("15700000003")
        // Each appointment copies this map with its own plate added by +; status "6" is the state
        // the 批准 and 拒绝 buttons are tested from.
        val appointment = mapOf("forecastMobile" to "15700000003", "status" to "6", "drivername" to "李师傅",
            "mobile" to "13912345678", "tons" to "32", "unloadtons" to "32", "location" to "东方电厂一号磅")
        val first = server.put("/app/forecastserviceApi/shipperAppoint", appointment + ("divernumber" to "蒙A12345"))
        more("卸货批准")
        app.click("蒙A12345")
        assertTrue(app.follow() is CommonDetailActivity)
        app.back()
        // 批准 on the list row opens a screen with the pound details; its own 批准 sends the approval,
        // which is expected to set status "3".
        app.click("批准")
        assertTrue(app.follow() is AppointAgreePoundActivity)
        assertTrue(app.texts().containsAll(listOf("32吨", "东方电厂一号磅")))
        app.click("批准")
        assertEquals("3", appointment(first)["status"])
        app.back()

        // The second appointment is seeded after the list has loaded, so the menu is opened again
        // to load it.
        val second = server.put("/app/forecastserviceApi/shipperAppoint", appointment + ("divernumber" to "蒙B54321"))
        app.current.finish()
        app.back()
        menu("卸货批准", R.id.recycle_1)
        app.click("拒绝")
        app.click(R.id.tv_text_sure)
        val refused = appointment(second)
        assertEquals("7", refused["status"])
        // Refusing from the list uses a fixed reason and sets status "7"; no reason is typed here.
        assertEquals("预报人拒绝了你的预约订单，有疑问联系预报人", refused["reason"])
        assertEquals("操作成功", app.toast())
        // the refused row, its status stamp loaded, fits in its list
        app.click("已拒绝")
        // The list is taken from the refused fragment itself, so the RecyclerView found is that
        // tab's, not another view with the same id.
        val list = (app.current as FragmentActivity).supportFragmentManager.fragments.single { it is FragmentCommonRefused }
            .requireView().findViewById<RecyclerView>(R.id.rey_view)
        val row = (0 until list.childCount).map(list::getChildAt).first { it.findViewById<View>(R.id.area_card_type) != null }
        // The stamp is loaded off the main thread, so until keeps running the looper until the
        // drawable is set, for up to five seconds.
        app.until { row.findViewById<ImageView>(R.id.area_card_type).drawable != null }
        // The row must have been laid out with a height of at least 1 px and no more than the
        // list's height; the message gives both numbers when it fails.
        assertTrue("${row.height} px row in a ${list.height} px list", row.height in 1..list.height)
    }

    @Test
    fun approvingAnAppointmentTheServerNoLongerHasShowsItsAnswerAndStays() {
        owner("15700000013")
        server.put("/app/forecastserviceApi/shipperAppoint", mapOf("forecastMobile" to "15700000013", "status" to "6",
            "divernumber" to "蒙C13131", "drivername" to "吴师傅", "mobile" to "13912340000"))
        more("卸货批准")
        app.click("批准")
        app.follow()
        // The record is deleted after the approval screen has opened, so its 批准 reaches a server
        // that answers "记录不存在".
        server.clear("/app/forecastserviceApi/shipperAppoint")
        app.click("批准")
        assertEquals("记录不存在", app.toast())
        // On that answer the approval screen stays open and shows the server's message.
        assertFalse(app.current.isFinishing)
    }

    @Test
    fun aLoadingAppointmentIsRefusedWithTheReasonTyped() {
        owner("15700000004")
        // A loading appointment in status "9"; refusing it with a typed reason should set status
        // "11".
        val appointment = server.put("/app/forecastserviceApi/shipperAppointLoading", mapOf("forecastMobile" to "15700000004",
            "status" to "9", "divernumber" to "晋C11111", "drivername" to "王师傅", "mobile" to "13812345678",
            "appointmentproduct" to "块煤"))
        more("装货批准", R.id.recycle_2)
        // the tabs come back with their kind of appointment after the screen is recreated
        app.recreate()
        // The row's goods label is "货品:" followed by appointmentproduct, with no space.
        app.click("货品:块煤")
        assertTrue(app.follow() is CommonDetailActivity)
        app.back()
        app.click("拒绝")
        // Unlike the unloading refusal, this dialog asks for the reason in its content field.
        assertTrue(app.texts().containsAll(listOf("拒绝预约", "取消", "确定")))
        assertEquals("请输入拒绝原因", app.view<TextView>(R.id.content).hint.toString())
        app.type(R.id.content, "车辆超载")
        app.click("确定")
        val refused = server.records("/app/forecastserviceApi/shipperAppointLoading").single { it["id"] == appointment["id"] }
        assertEquals(listOf("11", "车辆超载"), listOf(refused["status"], refused["reason"]))
        // The refused appointment leaves the list.
        assertFalse(app.texts().contains("晋C11111"))
    }

    @Test
    fun aPlateIsAddedToTheLoadingWhiteListForAFactoryFoundAndDeleted() {
        owner("15700000005")
        // The shipper's factories are matched by mobile; this factory is what choose picks from
        // tv_factory.
        server.put("/ymbWhiteRoster/vender", mapOf("mobile" to "15700000005", "venderid" to "77", "vendername" to "西山煤矿"))
        more("装货白名单", R.id.recycle_2)
        clickTitleImage()
        assertTrue(app.follow() is WhiteAddActivity)
        app.click(R.id.btn_sure)
        // The checks come in order: plate first, then the factory.
        assertEquals("请输入车牌号码", app.toast())
        app.type(R.id.edt_car_num, "陕K88888")
        app.click(R.id.btn_sure)
        assertEquals("请选择装货厂家", app.toast())
        choose(R.id.tv_factory, "西山煤矿")
        app.click(R.id.btn_sure)
        // The record is found by forcastPhoneNum, which holds the shipper's phone.
        val plate = server.records("/ymbWhiteRoster").single { it["forcastPhoneNum"] == "15700000005" }
        assertEquals(listOf("陕K88888", "77", "西山煤矿"), listOf(plate["driverNum"], plate["venderId"], plate["venderName"]))
        app.back()
        // Formatted as yyyy-MM-dd to match the "创建时间：" line of a row made today.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        assertTrue(app.texts().containsAll(listOf("陕K88888", "西山煤矿")))
        assertTrue(app.texts().any { it.startsWith("创建时间：$today") })
        // A query for another plate hides the row; querying the added plate brings it back before
        // it is deleted.
        app.type(R.id.edt_car_num, "陕K00000")
        app.click(R.id.tv_query)
        assertFalse(app.texts().contains("陕K88888"))
        app.type(R.id.edt_car_num, "陕K88888")
        app.click(R.id.tv_query)
        app.click("删除")
        app.click("确定")
        assertTrue(server.records("/ymbWhiteRoster").none { it["forcastPhoneNum"] == "15700000005" })
        assertFalse(app.texts().contains("西山煤矿"))
    }

    @Test
    fun aLoadingForecastIsMadeForAFactoryPurchaserAndProduct() {
        val id = server.put("/app/venderInfo", mapOf("vendername" to "北港码头", "venderType" to "11"))["id"]
        server.put("/app/forecastserviceApi/company", mapOf("venderid" to id, "companyname" to "海运贸易"))
        // The product is linked to the vendor by id and to the purchaser by name, so choose finds
        // "块煤" once both have been picked.
        server.put("/app/appointmentLoading/product", mapOf("venderId" to id, "companyName" to "海运贸易",
            "appointmentproduct" to "块煤", "carcount" to "3"))
        val userId = owner("15700000007")
        more("装货预报", R.id.recycle_2)
        assertTrue(app.current is LoadingForecastActivity)
        // Choosing goods before the purchaser only gives a toast.
        app.click(R.id.text_goods)
        assertEquals("请选择采购单位", app.toast())
        choose(R.id.unloading_factory, "北港码头")
        choose(R.id.text_buying_unit, "海运贸易")
        choose(R.id.text_goods, "块煤")
        app.click(R.id.text_unloading_time)
        app.click("确定")
        // "04" is refused as a car count, while "4" is accepted and stored as totalVehicle "4";
        // the tons stay "120.5".
        app.type(R.id.text_unloading_car_num, "04")
        app.type(R.id.text_unloading_ton, "120.5")
        app.click(R.id.text_unloading_push)
        assertEquals("请输入正确的装货车辆", app.toast())
        app.type(R.id.text_unloading_car_num, "4")
        app.click(R.id.text_unloading_push)
        val forecast = server.records("/ymbSupplynotice").single { it["userId"] == userId }
        assertEquals(listOf("北港码头", "海运贸易", "块煤", "120.5", "4", "1"), listOf("vendername", "companyname", "type",
            "totalTons", "totalVehicle", "systemType").map { forecast[it] })
        // After a successful push the forecast screen finishes itself and opens no other screen.
        assertTrue(app.current.isFinishing)
    }

    /** A factory whose appointments, queue and report the shipper monitors. */
    private fun monitored(userId: String, phone: String) {
        // The vendor id "88" ties the monitored records to this shipper's factory. The appointment
        // number "YY" plus the phone is what the alert test's warning, route and tracking records
        // refer to.
        server.put("/app/yundaoShipperVip/vender", mapOf("mobile" to phone, "venderid" to "88", "vendername" to "东方电厂",
            "companyid" to "5", "companyname" to "顺达煤业"))
        server.put("/app/yundaoShipperVip/waybill", mapOf("userId" to userId, "venderId" to "88", "appointmentnum" to "YY$phone",
            "divernumber" to "蒙A66666", "drivername" to "赵师傅", "mobile" to "13700001111", "mines" to "一号矿", "status" to "3",
            "supplyNoticeId" to "", "qrcode" to ""))
        server.put("/app/yundaoShipperVip/loadingWaybill", mapOf("venderId" to "88", "divernumber" to "晋C55555",
            "drivername" to "孙师傅", "mobile" to "13500006666", "companyname" to "顺达煤业", "create_date" to "2024-05-06", "status" to "1"))
        server.put("/app/yundaoShipperVip/queue", mapOf("userId" to userId, "venderId" to "88", "platenum" to "晋A12345",
            "name" to "钱师傅", "mobile" to "13600002222", "status" to "1"))
        server.put("/app/yundaoShipperVip/loadingQueue", mapOf("shipperMobile" to phone, "platenum" to "晋B77777",
            "drivername" to "周师傅", "mobile" to "13300004444", "type" to "块煤", "nums" to "1", "queuestatus" to "1"))
        server.put("/app/yundaoShipperVip/report", mapOf("userId" to userId, "venderId" to "88", "supplyCar" to "12.0",
            "inFacNum" to "9", "appointCar" to "10", "appointTons" to "300", "poundCar" to "8", "poundTons" to "240.5", "money" to "1200"))
    }

    @Test
    fun vipMonitoringHidesTheReportWithoutVipAndShowsReportAppointmentsAndQueueWithIt() {
        val userId = owner("15700000008")
        monitored(userId, "15700000008")
        app.click(R.id.ll_home_vip)
        assertTrue(app.follow() is MyOrderActivity)
        app.click("卸货报表")
        assertTrue(app.follow() is ReportInfoActivity)
        // Without VIP, the pound count is masked as "**" and tapping it only gives a toast.
        assertEquals("**", app.view<TextView>(R.id.tv_poundCar).text.toString())
        app.click(R.id.ll_poundCar)
        assertEquals("暂无权限，请开通货主VIP后进行查看。", app.toast())
        app.current.finish()
        app.back()
        app.click("装货预约")
        assertTrue(app.follow() is OwnerVipDetailZhuangActivity)
        // Without VIP, the loading appointments hide the middle of a driver's phone: 13500006666
        // is shown as 135****6666.
        assertTrue(app.texts().contains("孙师傅 135****6666"))
        app.current.finish()
        app.back()

        // With VIP turned on at the server, the same report shows the real counts when reopened.
        server.setVip(userId, true)
        app.click("卸货报表")
        app.follow()
        // The tons are shown with two decimals.
        assertEquals(listOf("8", "240.50"), listOf(R.id.tv_poundCar, R.id.tv_poundTons).map { app.view<TextView>(it).text.toString() })
        app.current.finish()
        app.back()
        // A failed appointment (status "7" with a reason) is added before the list opens, so it
        // comes second after the seeded one.
        server.put("/app/yundaoShipperVip/waybill", mapOf("userId" to userId, "venderId" to "88", "appointmentnum" to "YF8",
            "divernumber" to "蒙A77777", "drivername" to "吴师傅", "mobile" to "13700002222", "mines" to "一号矿", "status" to "7",
            "reason" to "超时未入厂", "supplyNoticeId" to "", "qrcode" to ""))
        app.click("卸货预约")
        assertTrue(app.follow() is OwnerVipDetailActivity)
        assertTrue(app.texts().containsAll(listOf("蒙A66666", "赵师傅 13700001111", "一号矿")))
        // Scrolls so the second row is laid out and its 失败原因 button can be found and clicked.
        app.view<RecyclerView>(R.id.rey_view).scrollToPosition(1)
        app.idle()
        app.click("失败原因")
        assertEquals("超时未入厂", app.toast())
        app.current.finish()
        app.back()
        app.click("卸货排队")
        assertTrue(app.follow() is QueueInfoActivity)
        assertTrue(app.texts().contains("钱师傅 13600002222"))
        app.current.finish()
        app.back()
        app.click("装货排队")
        assertTrue(app.follow() is QueueInfoZhuangActivity)
        assertTrue(app.texts().containsAll(listOf("晋B77777", "周师傅 13300004444")))
    }

    @Test
    fun aVipsAlertOpensTheRouteDeviationMapAndTheVehicleIsLocated() {
        val userId = owner("15700000009")
        monitored(userId, "15700000009")
        server.setVip(userId, true)
        // An alert for the seeded appointment number; 查看报警 lists it, and its row opens the route
        // deviation map.
        server.put("/app/yundaoShipperVip/warning", mapOf("appointmentnum" to "YY15700000009", "commandtype" to "9",
            "commandmsg" to "路线偏离", "platenum" to "蒙A66666", "createDate" to "2024-05-01 10:00:00", "address" to "呼和浩特",
            "lat" to "40.8", "lng" to "111.7", "version" to "偏离3公里"))
        // Two points of the planned route for the same appointment.
        for (lng in listOf("111.5", "111.6")) server.put("/app/yundaoShipperVip/route", mapOf("appointmentnum" to "YY15700000009",
            "lat" to "40.7", "lng" to lng))
        server.put("/app/yundaoShipperVip/tracking", mapOf("appointmentNum" to "YY15700000009",
            "platenumCoord" to mapOf("lat" to "40.6", "lng" to "109.8"), "venderInfoMap" to mapOf("coord" to "40.5,109.9"),
            "locus" to mapOf("type" to "2", "content1" to emptyList<Any>(), "content2" to listOf(mapOf("lat" to "40.7", "lng" to "111.5"))),
            "list" to listOf(mapOf("one" to "已入厂", "time" to "2024-05-01 12:00:00", "two" to "东方电厂"))))
        server.put("/app/positionApi/location", mapOf("platenum" to "蒙A66666", "address" to "包头市昆区", "lastTime" to "2024-05-01 11:00",
            "lat" to "40.6", "lon" to "109.8", "speed" to "60"))
        app.click(R.id.ll_home_vip)
        app.follow()
        app.click("卸货预约")
        app.follow()
        app.click("查看报警")
        assertTrue(app.follow() is CheckWarningActivity)
        app.click("路线偏离")
        val route = app.follow()
        assertTrue(route is RouteDeviationActivity)
        assertTrue(app.texts().containsAll(listOf("蒙A66666", "偏离3公里", "呼和浩特")))
        // Three markers are expected on the deviation map.
        assertEquals(3, route.findViewById<MapView>(R.id.map_view).map.mapScreenMarkers.size)
        // Finishing and going back twice leaves the deviation map and the alert list, returning to
        // the appointment list.
        repeat(2) {
            app.current.finish()
            app.back()
        }
        app.click("车辆定位")
        assertTrue(app.follow() is CheckLocationActivity)
        assertTrue(app.texts().containsAll(listOf("蒙A66666", "包头市昆区")))
        app.current.finish()
        app.back()
        app.click("全程跟踪")
        val track = app.follow()
        assertTrue(track is AllTrackActivity)
        assertTrue(app.texts().containsAll(listOf("已入厂", "东方电厂", "12:00:00")))
        // The full-track map is also expected to show three markers.
        assertEquals(3, track.findViewById<MapView>(R.id.map_view).map.mapScreenMarkers.size)
    }

    @Test
    fun anAgreedOrderGivesItsCodeOnItsLastDay() {
        val userId = owner("15700000011")
        // The order's endDate is today, so today is its last valid day.
        server.put("/app/ymwLoadSupplynotice", mapOf("userId" to userId, "venderName" to "北港电厂", "goodsName" to "原煤",
            "tons" to "30", "numberOfCar" to "2", "createDate" to "2024-05-01", "startDate" to "2020-01-01",
            "endDate" to SimpleDateFormat("yyyy-MM-dd").format(Date()), "status" to "1", "orderNumber" to "D4"))
        more("订单中心", R.id.recycle_2)
        app.click("已批准")
        app.click("北港电厂")
        assertTrue(app.follow() is OrderDetailActivity)
        app.click("二维码")
        // The code screen gets "dingdanzhongxin;" followed by the order number in its "data"
        // extra.
        assertEquals("dingdanzhongxin;D4", app.follow().intent.getStringExtra("data"))
    }

    @Test
    fun theOrderCentreCancelsAWaitingOrderShowsTheCodeOfAnAgreedOneAndWhyOneFailed() {
        val userId = owner("15700000010")
        val order = mapOf("userId" to userId, "venderName" to "南港电厂", "goodsName" to "原煤", "tons" to "30",
            "numberOfCar" to "2", "createDate" to "2024-05-01", "startDate" to "2020-01-01", "endDate" to "2099-12-31")
        // Three orders in statuses "0", "1" and "2", one for each tab tested: waiting, agreed and
        // failed.
        val waiting = server.put("/app/ymwLoadSupplynotice", order + mapOf("status" to "0", "orderNumber" to "D1"))
        server.put("/app/ymwLoadSupplynotice", order + mapOf("status" to "1", "orderNumber" to "D2"))
        server.put("/app/ymwLoadSupplynotice", order + mapOf("status" to "2", "orderNumber" to "D3", "remarks" to "厂家停收"))
        more("订单中心", R.id.recycle_2)
        // The goods and tons are shown as one text with two spaces: "原煤  30 吨".
        assertTrue(app.texts().containsAll(listOf("南港电厂", "原煤  30 吨")))
        app.click("取消订单")
        app.click("确认")
        assertEquals("取消成功", app.toast())
        // The cancelled order is removed from the server by its id.
        assertTrue(server.records("/app/ymwLoadSupplynotice").none { it["id"] == waiting["id"] })
        app.click("已批准")
        app.click("订单二维码")
        val code = app.follow()
        assertTrue(code is OrderCodeActivity)
        assertEquals("dingdanzhongxin;D2", code.intent.getStringExtra("data"))
        app.current.finish()
        app.back()
        app.click("已失败")
        // The failed order is second in the list, so it is scrolled into the laid-out rows first.
        app.view<RecyclerView>(R.id.rey_view).scrollToPosition(1)
        app.idle()
        app.click("失败原因")
        // The failure reason is shown on screen from the order's remarks, not as a toast.
        assertTrue(app.texts().contains("厂家停收"))
    }

    @Test
    fun waybillTrackingFiltersByStatusAndARangeOverThirtyDaysIsRefused() {
        owner("15700000011")
        server.put("/app/ymwLoadSupplynotice/vender", mapOf("mobile" to "15700000011", "venderName" to "东方电厂"))
        // Two waybills in statuses "1" and "3"; 待批准 must keep only the status "1" one.
        for ((plate, status) in listOf("蒙A00001" to "1", "蒙A00002" to "3")) server.put("/app/ymwLoadSupplynotice/track",
            mapOf("shipperMobile" to "15700000011", "vendername" to "东方电厂", "divernumber" to plate, "status" to status,
                "driver" to "孙师傅", "driverMobile" to "13500003333", "appointmentproduct" to "原煤"))
        more("运单追踪", R.id.recycle_2)
        assertTrue(app.current is OrderTrackActivity)
        // The list shows each plate after a leading space.
        assertTrue(app.texts().containsAll(listOf(" 蒙A00001", " 蒙A00002")))
        app.click(R.id.tv_status)
        app.click("待批准")
        assertTrue(app.texts().contains(" 蒙A00001"))
        assertFalse(app.texts().contains(" 蒙A00002"))
        app.click(R.id.tv_time)
        val startYear = wheels().first()
        // Moving the start year back one year makes the range longer than thirty days, so 确定 gives
        // the refusal toast.
        startYear.currentItem = startYear.currentItem - 1
        app.click("确定")
        assertEquals("选择时间段大于30天，请重新选择", app.toast())
    }

    @Test
    fun theWaybillCentreListsTheWaybillsOfAMine() {
        // A role 3 menu entry whose android_link opens the prediction service screen directly from
        // the home screen.
        server.put("/yundaoAppMenu", mapOf("roleId" to "3", "menu_name" to "预报服务", "android_link" to "/UI/PredictionServiceActivity",
            "ios_link" to "", "menu_icon" to "", "menu_sort" to "1"))
        val userId = owner("15700000012")
        server.put("/app/yundaoShipperVip/mine", mapOf("userId" to userId, "mineralname" to "二号矿"))
        for ((mine, vender) in listOf("一号矿" to "东方电厂", "二号矿" to "西山电厂")) server.put("/app/yundaoShipperVip/waybillCentre",
            mapOf("userId" to userId, "mineralname" to mine, "vendername" to vender, "totalVehicle" to "6", "appointmentdate" to "2024-05-02"))
        app.click("预报服务")
        app.follow()
        // That screen shows a pop-up with a close button. The driver's guide closing skips such
        // pop-ups, so the test closes it itself.
        app.click(R.id.close_vip_activity)
        app.click(R.id.iv_two_service)
        assertTrue(app.follow() is OrderCenterActivity)
        assertTrue(app.texts().containsAll(listOf("东方电厂", "西山电厂")))
        app.click(R.id.tv_mine)
        // Filtering by the mine keeps only its waybills, shown with the vehicle count as "6 辆".
        app.click("二号矿")
        assertFalse(app.texts().contains("东方电厂"))
        assertTrue(app.texts().containsAll(listOf("西山电厂", "6 辆")))
    }
}
