package com.example.yunmeibao.yunmeibao

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$UI`
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every screen in the route table opens from its route, with the extras its callers hand it (JOBS §1–§13). */
@RunWith(RobolectricTestRunner::class)
class RoutesTest {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    /** A model object as a caller hands it on, read from the server's JSON. */
    private inline fun <reified T> model(json: String): T = Gson().fromJson(json, T::class.java)

    /** The extras a route's callers pass, for the screens that read them as they open. */
    private val extras: Map<String, Postcard.() -> Unit> = mapOf(
        // FragmentQueueXH's item click, after the check-in check
        "/UI/QueueXHDetailActivity" to { withSerializable("data", model<com.example.yunmeibao.yunmeibao.home.moudel.QueueData>("""{"recordId":"1","divernumber":"鲁A12345","incoming":true,"createDate":"2024-05-10 08:00:00","venderName":"山东华能电厂","mines":"兖州煤矿","appointmentDate":"2024-05-10","appointmentProduct":"动力煤"}""")) },
        // FragmentQueueZH's item click, after the check-in check
        "/UI/QueueZHDetailActivity" to { withSerializable("data", model<com.example.yunmeibao.yunmeibao.home.moudel.QueueZHData>("""{"recordId":"1","divernumber":"鲁A12345","incoming":false,"createDate":"2024-05-10 08:00:00","vendername":"山东华能电厂","companyName":"兖州煤矿","loadingDate":"2024-05-10 09:00:00","appointmentproduct":"动力煤"}""")) },
        // CheckWarningActivity's item click on a route deviation warning (commandtype 9)
        "/UI/RouteDeviationActivity" to { withString("plateNum", "鲁A12345").withString("createDate", "2024-05-10 10:20:00").withString("appointmentnum", "YY20240510001").withString("location", "山东省济南市历城区经十路").withString("lat", "36.6512").withString("lng", "117.1201").withString("version", "偏离路线2公里") },
        // SafeClassActivity's item click
        "/UI/SafeClassDetailActivity" to { withSerializable("SafeListData", model<com.example.yunmeibao.yunmeibao.home.moudel.SafeListData>("""{"id":"1","venderId":"1","type":"1","venderName":"山东华能电厂","content":"进厂车辆限速多少？","answer1":"5公里/小时","answer2":"20公里/小时","answer3":"","answer4":"","rightAnswers":"5公里/小时","createDate":"2024-05-10 08:00:00","isTrue":""}""")) },
        // SubscribeAdapter's item click on a subscription with a location (status 1)
        "/UI/SubscribeDetailActivity" to { withSerializable("data", model<com.example.yunmeibao.yunmeibao.home.moudel.Subscribe>("""{"id":"1","trainNum":"1234567","userId":"13700000001","status":"1","trainType":"C70","category":"煤炭","deliveryPerson":"兖州煤矿","consignee":"山东华能电厂","currentLocation":"济南西站","estimatedTime":"2024-05-11 14:30:00","createBy":"13700000001","createDate":"2024-05-10 08:00:00","updateBy":"","updateDate":"2024-05-10 12:00:00"}""")) },
        // TransportActivity's item click
        "/UI/TransportDeatilActivity" to { withSerializable("TransportData", model<com.example.yunmeibao.yunmeibao.home.moudel.TransportData>("""{"venderName":"山东华能电厂","venderAddress":"山东省济南市历城区","createDate":"2024-05-10 08:00:00","goodsName":"动力煤","companyName":"兖州煤业","startDate":"2024-05-10","endDate":"2024-05-20","venderCoord":"36.6512,117.1201","forecasterMobile":"13700000002","dispatchId":"1","id":"1","commisionVenderName":"","updateBy":"","createBy":"13700000002","unloadingAddress":"山东省济南市历城区"}""")) },
        // TravelCarActivity's query result, after paying for the track
        "/UI/TravelCarDetailActivity" to { withSerializable("data", model<com.example.yunmeibao.yunmeibao.home.moudel.TravelCarMoudel>("""{"code":"200","msg":"操作成功","data":{"type":"2","money":"10","content1":[],"content2":[{"address":"山东省济南市历城区","eventtime":"2024-05-10 08:00:00","lat":"36.6512","lng":"117.1201"},{"address":"山东省泰安市岱岳区","eventtime":"2024-05-10 10:00:00","lat":"36.1942","lng":"117.0874"}]}}""")).withString("carNum", "鲁A12345").withString("time", "2024-05-10 08:00--2024-05-10 10:00") },
        // UnLoadingForecastListActivity's item click
        "/UI/UnLoadingForecastDetailActivity" to { withSerializable("content", model<com.example.yunmeibao.yunmeibao.home.moudel.Content>("""{"appointmentdate":"2024-05-10","appointmentnum":"YB20240510001","companyname":"兖州煤业","createBy":"13700000001","createDate":"2024-05-09 08:00:00","days":"1","delFlag":"0","heat":"5500","id":"1","isread":"1","mineralname":"兖州煤矿","mobile":"13700000001","payStatus":"1","receiveAddress":"山东省济南市历城区","receiveCoordinate":"117.1201,36.6512","receiveMobile":"13700000003","remarks":"","shipaddress":"山东省济宁市兖州区","status":"1","sulfurcontent":"0.8","systemType":"1","totalTons":"300","totalVehicle":"10","transportation":"汽运","type":"动力煤","updateBy":"","updateDate":"","userid":"13700000001","username":"张三","venderRemark":"","venderid":"1","vendername":"山东华能电厂","volatilization":"30"}""")) },
        // FragmentFinished's item click (the unloading appointment in a bundle)
        "/UI/UnloadingDetailActivity" to { withBundle("data", android.os.Bundle().apply { putParcelable("data", model<com.example.yunmeibao.yunmeibao.home.moudel.Unloading>("""{"id":"1","appointmentnum":"YY20240510001","platenum":"鲁A12345","driverName":"张三","mobile":"13700000001","venderId":"1","venderName":"山东华能电厂","venderCoord":"117.1201,36.6512","venderAddress":"山东省济南市历城区","companyName":"兖州煤业","mine":"兖州煤矿","appointmnetProduct":"动力煤","appointmentdate":"2024-05-10","appointAddress":"山东省济宁市兖州区","createDate":"2024-05-09 08:00:00","updateDate":"2024-05-10 12:00:00","miningTime":"2024-05-10 06:00:00","tons":"33.5","rough":"49.5","tare":"16","unloadtons":"33.5","location":"山东省济南市历城区","picture":"","poundPic":"","signaturePic":"","bankCard":"","remark":"","status":"5","buttons":[]}""")) }) },
        // NowDispatchActivity's 完成信息 button
        "/UI/UploadPoundActivity" to { withString("title", "完成信息").withString("status", "1").withString("unloadtons", "33.5").withString("location", "山东省济南市历城区").withString("picture", "").withString("appointmentNum", "YY20240510001").withString("coord", "117.1201,36.6512") },
        // CarAllmangerActivity's item click on a fleet
        "/UI/VehicleListActivity" to { withSerializable("data", model<com.example.yunmeibao.yunmeibao.smartcar.moudel.CarAllmangerData>("""{"id":"1","createTime":"2024-05-10 08:00:00","updateTime":"","parentId":"13700000001","userId":"13700000001","contactName":"张三","contactPhone":"13700000001","fleetName":"默认车队"}""")) },
        // NewPeopleGuideActivity's item click on a guide video
        "/UI/VideoViewActivity" to { withString("url", "http://api.example/file/guide.mp4") },
        // FragmentFind's 会员中心 row
        "/UI/VipCenterActivity" to { withSerializable("data", model<com.example.yunmeibao.yunmeibao.find.moudel.ScoreInfoMoudel>("""{"code":"200","msg":"操作成功","data":{"continuityCount":"1","signList":[],"score":"120","phone":"13700000001","level":"普通会员","realityName":"张三","levelList":[{"isCurrent":"1","max_score":"500","min_score":"0","describtion":"普通会员"},{"isCurrent":"0","max_score":"2000","min_score":"501","describtion":"黄金会员"}]}}""")).withInt("proNum", 24) },
        // nothing calls it: the weather the screen reads, as the server's home weather answer
        "/UI/WeatnerActivity" to { withSerializable("weather", model<com.example.yunmeibao.yunmeibao.home.moudel.HomeWeatherMoudel>("""{"code":"200","msg":"操作成功","data":{"background":"","todayQlty":{"aqi":"75","co":"0.6","no2":"32","o3":"88","pm10":"90","pm25":"55","qlty":"良","so2":"8"},"weaterList":[{"city":"济南","date":"05月10日","indexBg":"","max":"28","min":"16","nowTemp":"24","qlty":"良","thumbnail":"","updateTime":"08:00","wea":"晴"},{"city":"济南","date":"05月11日","indexBg":"","max":"26","min":"15","nowTemp":"","qlty":"良","thumbnail":"","updateTime":"08:00","wea":"多云"}]}}""")) },
        // ZhinengActivity's item click
        "/UI/ZhinengDeatilActivity" to { withInt("position", 0).withSerializable("zhinengData", model<com.example.yunmeibao.yunmeibao.home.moudel.ZhinengData>("""{"updateDate":"2024-05-10 08:00:00","venderAddress":"山东省济南市历城区","mineName":"兖州煤矿","mineCoord":"116.8288,35.5531","venderLng":"117.1201","type":"动力煤","mineAddress":"山东省济宁市兖州区","venderName":"山东华能电厂","appointmentdate":"2024-05-10 00:00:00","venderLat":"36.6512","id":"1","companyname":"兖州煤业","orderTaken":"0","mobile":"13700000002","createDate":"2024-05-09 08:00:00","freight":"80"}""")) },
        // ZhinengDeatilActivity's 确定 button
        "/UI/ZhinengPayActivity" to { withSerializable("zhinengData", model<com.example.yunmeibao.yunmeibao.home.moudel.ZhinengData>("""{"updateDate":"2024-05-10 08:00:00","venderAddress":"山东省济南市历城区","mineName":"兖州煤矿","mineCoord":"116.8288,35.5531","venderLng":"117.1201","type":"动力煤","mineAddress":"山东省济宁市兖州区","venderName":"山东华能电厂","appointmentdate":"2024-05-10 00:00:00","venderLat":"36.6512","id":"1","companyname":"兖州煤业","orderTaken":"0","mobile":"13700000002","createDate":"2024-05-09 08:00:00","freight":"80"}""")) },
    )

    @Test
    fun everyRouteOpensItsScreen() {
        app.user("13700000001", "pass01")
        app.startMain()
        app.login("13700000001", "pass01")
        val routes = HashMap<String, RouteMeta>().also { `ARouter$$Group$$UI`().loadInto(it) }
        assertEquals(227, routes.size)
        // the certificate screens open from the personal homepage, which hands them the user's personal data
        val fromHomepage = mapOf("/UI/DriverCardActivity" to R.id.rel_driver_card,
            "/UI/EmploymentCardActivity" to R.id.rel_emp_card, "/UI/IdCardSubActivity" to R.id.rel_idcard)
        val failed = mutableListOf<String>()
        for ((path, meta) in routes.toSortedMap()) {
            while (app.nextStarted() != null) continue
            val opened = runCatching {
                val row = fromHomepage[path]
                if (row != null) {
                    ARouter.getInstance().build("/UI/PersonalHomepageActivity").navigation()
                    app.follow()
                    app.click(row)
                } else {
                    val postcard = ARouter.getInstance().build(path)
                    extras[path]?.let { postcard.it() }
                    postcard.navigation()
                }
                app.follow().also { it.finish() }.javaClass
            }
            if (opened.getOrNull() != meta.destination) failed.add("$path: ${opened.exceptionOrNull()?.let { e ->
                "$e @ " + e.stackTrace.filter { it.className.startsWith("com.example") }.take(2).joinToString(" < ") } ?: opened.getOrNull()}")
        }
        assertEquals("", failed.joinToString("\n"))
    }
}
