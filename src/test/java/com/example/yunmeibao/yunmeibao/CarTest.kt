package com.example.yunmeibao.yunmeibao

import android.Manifest
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.car.activity.AddCarActivity
import com.example.yunmeibao.yunmeibao.car.activity.CarDetailActivity
import com.example.yunmeibao.yunmeibao.car.activity.CarListActivity
import com.example.yunmeibao.yunmeibao.car.activity.DriverLicenseActivity
import com.example.yunmeibao.yunmeibao.home.activity.EnvironmentListActivity
import com.example.yunmeibao.yunmeibao.home.activity.EnvironmentalProtectionUpActivity
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** JOBS §6.1–§6.4: my vehicles with their licences and box size, emission filing, the vehicle centre. */
@RunWith(RobolectricTestRunner::class)
class CarTest {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    /**
     * The server keeps its records for the whole JVM, so they are picked out by the mobile field.
     * Each test uses its own phone number, which keeps its cars apart from other tests'.
     */
    private fun vehicles(phone: String) = AppDriver.server.records("/app/ymbDiversLogisticsinfo").filter { it["mobile"] == phone }

    /** Logged in, on 我的 > [entry]. */
    private fun mine(phone: String, entry: String) {
        // Granted before any screen opens, so the photo steps later find camera and storage access
        // already held.
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registered with the default role "1"; the password has to match the one login types
        // next.
        app.user(phone, "pw123456")
        app.startMain()
        app.login(phone, "pw123456")
        // 我的 is clicked again now that the user is logged in, so it shows the entries instead of
        // the Login screen; the entry starts an activity, which follow opens, so app.current is
        // that screen afterwards.
        app.click("我的")
        app.click(entry)
        app.follow()
    }

    /** Chooses a photo through the app's 相册 choice. */
    private fun photo(button: Int) {
        // The button first offers a choice, and tv_xiangce picks the gallery. pickImage then
        // answers the picker with a temp file. Its name starts with "licence", which the emission
        // test looks for in the stored path.
        app.click(button)
        app.click(R.id.tv_xiangce)
        app.pickImage(File.createTempFile("licence", ".jpg").apply { writeText("jpg"); deleteOnExit() })
    }

    /** On the AddCar screen: the plate, types, driver, the 行驶证 and 道路运输证 (photos, typed fields), the box size. */
    private fun fillVehicle(plate: String, driverPhone: String) {
        // Each licence and the box size have a screen of their own: follow opens it, its save
        // button stores the fields, and back returns to AddCar. AddCar gets the screen's result
        // through the receiveResult call in back.
        app.type(R.id.et_carNum, plate)
        app.click(R.id.et_vehicleType)
        app.click("自卸车")
        app.click(R.id.et_energyType)
        app.click("柴油车")
        app.type(R.id.driver_name, "张三")
        app.type(R.id.driver_phone, driverPhone)
        app.click(R.id.driver_license)
        assertTrue(app.follow() is DriverLicenseActivity)
        photo(R.id.btn_upload_true)
        photo(R.id.btn_upload_false)
        app.type(R.id.car_num, plate)
        app.type(R.id.car_check, "LFV2A21K0A1234567")
        // The weights are typed with their "Kg" unit; the edit check in the first test expects
        // them back without it.
        app.type(R.id.total_weight, "49000Kg")
        app.type(R.id.empty_weight, "31000Kg")
        app.click(R.id.btn_upload)
        app.back()
        app.click(R.id.road_license)
        app.follow()
        photo(R.id.btn_upload_road)
        app.type(R.id.road_num, "370102001234")
        app.click(R.id.btn_upload)
        app.back()
        app.click(R.id.tiepiece)
        app.follow()
        // The box sizes are typed into five fields; only the length, 9.6, is checked in the stored
        // record.
        listOf(R.id.et_one to "1.2", R.id.et_length to "9.6", R.id.et_width to "2.4", R.id.et_height to "1.3",
            R.id.et_bottom_height to "1.8").forEach { (id, value) -> app.type(id, value) }
        app.click(R.id.btn_preserve)
        app.back()
    }

    @Test
    fun aVehicleIsAddedWithItsLicencesThenShownEditedAndDeleted() {
        mine("15100000001", "车辆中心")
        assertTrue(app.current is CarListActivity)
        app.click("新增")
        assertTrue(app.follow() is AddCarActivity)
        fillVehicle("鲁A15101", "15100000001")
        // Saves the car from AddCar once every sub-screen has returned its data.
        app.click(R.id.btn_upload)
        assertEquals("上传车辆信息成功", app.toast())
        // single fails on no record and on more than one, so a save that posted twice would also
        // fail here.
        val car = vehicles("15100000001").single()
        // The plate colour "黄色" is never chosen in fillVehicle, so the test expects the app to
        // send it by itself.
        assertEquals(listOf("鲁A15101", "自卸车", "柴油车", "黄色", "LFV2A21K0A1234567", "370102001234", "9.6"),
            listOf("platenum", "vehicleType", "vehiclePower", "plateColor", "vehicleDiscernNum", "businessLicenseNum", "length").map { car[it] })
        app.follow()
        assertTrue(app.texts().containsAll(listOf("鲁A15101", "张三 15100000001", "证件齐全")))
        // editing from the list fills in the licence's weights without their unit, as the detail does
        app.click(R.id.ll_xiu)
        assertTrue(app.follow() is AddCarActivity)
        // the day's first modification shows the notice of what may be modified
        assertTrue("温馨提示" in app.texts())
        app.click("确定")
        app.click(R.id.driver_license)
        app.follow()
        assertEquals(listOf("49000", "31000"), listOf(R.id.total_weight, R.id.empty_weight).map { app.view<TextView>(it).text.toString() })
        app.back()
        app.back()
        app.click("鲁A15101")
        assertTrue(app.follow() is CarDetailActivity)
        assertTrue(app.texts().containsAll(listOf("自卸车", "LFV2A21K0A1234567", "370102001234")))
        // the licence's front photo opens its own picture
        app.click(R.id.iv_vehicleLicenceTrue)
        // nextStarted takes the preview intent without opening it. The path at its "position" in
        // "previewSelectList" must be the stored front licence photo.
        val preview = app.nextStarted()!!
        assertEquals(car["vehicleLicenceCheckImageUrl"],
            preview.getParcelableArrayListExtra<LocalMedia>("previewSelectList")!![preview.getIntExtra("position", -1)].path)
        app.click(R.id.btn_modify)
        app.follow()
        app.type(R.id.driver_name, "李四")
        app.click(R.id.btn_upload)
        // single again: the edit has to change the existing record, not add a second one.
        assertEquals("李四", vehicles("15100000001").single()["realityname"])
        app.follow()
        app.click("删除")
        // tv_text_sure confirms the delete dialog; both the server record and the list row must be
        // gone.
        app.click(R.id.tv_text_sure)
        assertTrue(vehicles("15100000001").isEmpty())
        assertTrue("鲁A15101" !in app.texts())
    }

    @Test
    fun aVehicleIsRefusedWithoutItsLicencesOrWithAWrongVin() {
        mine("15100000002", "车辆中心")
        app.click("新增")
        app.follow()
        // A six-character plate is refused before anything else is checked.
        app.type(R.id.et_carNum, "鲁A151")
        app.click(R.id.btn_upload)
        assertEquals("请输入正确的车牌号", app.toast())
        app.type(R.id.et_carNum, "鲁A15102")
        app.click(R.id.et_vehicleType)
        app.click("平板车")
        app.click(R.id.et_energyType)
        app.click("LNG")
        app.type(R.id.driver_name, "王五")
        app.type(R.id.driver_phone, "15100000002")
        app.click(R.id.btn_upload)
        // A car with plate, types and driver is still refused until the 行驶证 screen has been
        // filled.
        assertEquals("请认证行驶证", app.toast())
        app.click(R.id.driver_license)
        app.follow()
        photo(R.id.btn_upload_true)
        photo(R.id.btn_upload_false)
        app.type(R.id.car_num, "鲁A15102")
        // A nine-character VIN is refused on the licence screen, while the seventeen-character one
        // in the first test is accepted.
        app.type(R.id.car_check, "LFV2A21K0")
        app.click(R.id.btn_upload)
        assertEquals("请填写正确车辆识别代码", app.toast())
        // None of the refused attempts reached the server.
        assertTrue(vehicles("15100000002").isEmpty())
    }

    @Test
    fun anEmissionFilingIsMadeAndARejectedOneIsFiledAgain() {
        // A rejected filing (status "3" with a remark) for this user is seeded before login, so
        // the list shows it when the screen opens.
        AppDriver.server.put("/app/ymwEnvironmentalProtection", mapOf("userId" to "15100000003", "platenum" to "鲁A15103",
            "status" to "3", "remark" to "照片不清晰", "engineNumber" to "E1", "vehicleIdentificationNumber" to "LFV2A21K0A7654321",
            "brandType" to "解放", "registerDate" to "2020-01-01", "vehicleLicense" to "a.jpg", "inventory" to "b.jpg",
            "plateColor" to "1", "fuelType" to "1", "createDate" to "2024-05-01", "updateDate" to ""))
        mine("15100000003", "排放上报")
        assertTrue(app.current is EnvironmentListActivity)
        assertTrue(app.texts().containsAll(listOf("鲁A15103", "柴油国6", "照片不清晰")))
        app.click("上报")
        assertTrue(app.follow() is EnvironmentalProtectionUpActivity)
        app.type(R.id.edt_1, "鲁A15104")
        app.type(R.id.edt_2, "E2")
        app.type(R.id.edt_3, "LFV2A21K0A1111111")
        app.type(R.id.edt_4, "重汽")
        app.click(R.id.tv_1)
        app.click("天然气国6")
        app.click(R.id.tv_2)
        app.click("确定")
        app.click(R.id.tv_3)
        app.click("黄色")
        app.click(R.id.btn_sure)
        assertEquals("请上传行驶证照片", app.toast())
        photo(R.id.iv_update_img)
        photo(R.id.iv_update_img1)
        app.click(R.id.btn_sure)
        val filed = AppDriver.server.records("/app/ymwEnvironmentalProtection").single { it["platenum"] == "鲁A15104" }
        // The fuel type chosen as "天然气国6" is expected to be sent as fuelType "3", "黄色" as
        // plateColor "1", and a new filing with status "1".
        assertEquals(listOf("15100000003", "3", "1", "1"), listOf(filed["userId"], filed["fuelType"], filed["plateColor"], filed["status"]))
        assertTrue((filed["vehicleLicense"] as String).contains("licence"))
        // createDate must begin with today's ISO date, e.g. "2024-05-01", so it is set when the
        // filing is made.
        assertTrue((filed["createDate"] as String).startsWith(java.time.LocalDate.now().toString()))
        app.back()
        // 重新上报 on the seeded record opens the form already filled from it, which the VIN field
        // checks.
        app.click("重新上报")
        app.follow()
        assertEquals("LFV2A21K0A7654321", app.view<android.widget.EditText>(R.id.edt_3).text.toString())
        app.type(R.id.edt_2, "E3")
        app.click(R.id.btn_sure)
        // last finds the newest record for the plate, whether the filing updates the seeded record
        // or adds one.
        assertEquals("E3", AppDriver.server.records("/app/ymwEnvironmentalProtection").last { it["platenum"] == "鲁A15103" }["engineNumber"])
    }
}
