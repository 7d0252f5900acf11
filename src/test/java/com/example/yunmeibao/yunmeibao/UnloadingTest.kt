package com.example.yunmeibao.yunmeibao

import android.widget.TextView
import com.example.yunmeibao.yunmeibao.comm.activity.AllMenuActivity
import com.example.yunmeibao.yunmeibao.home.activity.AppointmentUnloadingActivity
import com.example.yunmeibao.yunmeibao.home.activity.ChooseMineActivity
import com.example.yunmeibao.yunmeibao.home.activity.QuestionActivity
import com.example.yunmeibao.yunmeibao.home.activity.SupplierActivity
import com.example.yunmeibao.yunmeibao.home.activity.UnloadFactoryActivity
import com.example.yunmeibao.yunmeibao.home.activity.UploadPayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** JOBS §4.1–§4.6, §4.10–§4.12: the unloading side, from the driver's home (role 2). */
@RunWith(RobolectricTestRunner::class)
class UnloadingTest {
    private val app = AppDriver()
    private val server = AppDriver.server

    @After
    fun close() {
        listOf("/yundaoAppMenu", "/app/venderInfo", "/app/safetyQuestion", "/app/companyInfo", "/app/mineInfo",
            "/app/ymbDiversLogisticsinfo").forEach(server::clear)
        app.close()
    }

    /** A driver with a car, logged in on the driver's home. */
    private fun driverHome(phone: String) {
        val userId = app.user(phone, "pw$phone".takeLast(8), role = "2")
        server.put("/yundaoAppMenu", mapOf("roleId" to "2", "menu_name" to "更多", "android_link" to "", "ios_link" to "",
            "menu_icon" to "", "menu_sort" to "9"))
        server.put("/app/ymbDiversLogisticsinfo", mapOf("userId" to userId, "divernumber" to "豫A12345", "divername" to "张三",
            "mobile" to phone, "canAppoint" to "1", "carAxle" to "六轴", "vehicleType" to "自卸车"))
        app.startMain()
        app.login(phone, "pw$phone".takeLast(8))
    }

    /** A factory with its fee, a supply company and a mine. */
    private fun factory(name: String, answerFlag: String = "0") {
        server.put("/app/venderInfo", mapOf("id" to "v$name", "vendername" to name, "price" to "30", "noticeStatus" to "0",
            "answerFlag" to answerFlag, "signFlag" to "0", "noticeUrl" to "", "limitTime" to "0"))
        server.put("/app/companyInfo", mapOf("id" to "c$name", "venderId" to "v$name", "companyname" to "鑫源煤业", "invoiceSwitch" to "0"))
        server.put("/app/mineInfo", mapOf("venderId" to "v$name", "companyname" to "鑫源煤业", "mineralName" to "一号矿", "attribute" to "原煤"))
    }

    /** 更多 > 预约卸货, once the day buttons show the dates from the network clock. */
    private fun openBooking(): AppointmentUnloadingActivity {
        app.click("更多")
        assertTrue(app.follow() is AllMenuActivity)
        app.click("预约卸货")
        val booking = app.follow() as AppointmentUnloadingActivity
        val day = app.view<TextView>(R.id.btn_day_1)
        val end = System.currentTimeMillis() + 5000
        while (day.text.isEmpty() && System.currentTimeMillis() < end) app.advance(0)
        return booking
    }

    /** Factory, supply company, mine and plate chosen on the booking form. */
    private fun fillBooking(name: String, quiz: Boolean = false) {
        app.click(R.id.btn_day_1)
        app.click(R.id.tv_unload_company)
        assertTrue(app.follow() is UnloadFactoryActivity)
        app.click(name)
        if (quiz) {
            assertTrue(app.follow() is QuestionActivity)
            app.click("A: 5公里")
            app.click(R.id.btn_sure)
            assertEquals("恭喜您全部答对了", app.toast())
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
        app.click(R.id.tv_choose_carnum)
        app.click("豫A12345")
    }

    @Test
    fun anUnloadingAppointmentIsBookedThroughTheSafetyQuizUpToTheUnpaidCheckout() {
        driverHome("15800000001")
        factory("鑫源电厂", answerFlag = "1")
        server.put("/app/safetyQuestion", mapOf("venderName" to "鑫源电厂", "content" to "厂内限速多少？", "answer1" to "5公里",
            "answer2" to "30公里", "answer3" to "60公里", "rightAnswers" to "5公里"))
        openBooking()
        fillBooking("鑫源电厂", quiz = true)
        assertEquals(listOf("鑫源电厂", "鑫源煤业", "一号矿", "原煤", "豫A12345"),
            listOf(R.id.tv_unload_company, R.id.tv_supply_company, R.id.tv_mine, R.id.tv_goods, R.id.tv_choose_carnum)
                .map { app.view<TextView>(it).text.toString() })
        app.type(R.id.edt_gross_weight, "49")
        app.type(R.id.edt_tare_weight, "15")
        app.click(R.id.btn_sure)
        assertTrue(app.texts().containsAll(listOf("49.00", "15.00", "34.00")))
        app.click(R.id.tv_text_sure)
        assertTrue(app.follow() is UploadPayActivity)
        assertEquals("30", app.view<TextView>(R.id.tv_price).text.toString())
        app.click(R.id.btn_sure)
        "123456".forEach { app.click(it.toString()) }
        assertEquals("余额不足，请充值", app.toast())
    }
}
