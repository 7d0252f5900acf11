/*
 * Robolectric test that walks the UI group's whole ARouter table and opens every route's screen in
 * turn. A route counts as failed if its screen throws, if a different class opens, or if it shows
 * clickable views with no height. extras maps a route path to a Postcard builder that adds the
 * extras that screen reads as it opens. model builds those extra objects from JSON with Gson. The
 * single test logs in once, visits routes in path order, finishes each screen and gathers every
 * problem into one list, so one run reports every broken route at once.
 */
package com.example.yunmeibao.yunmeibao

import android.view.View
import android.view.ViewGroup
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
    /**
     * One AppDriver for the single test; close releases it afterwards.
     */
    private val app = AppDriver()

    @After
    fun close() = app.close()

    /** A model object as a caller hands it on, read from the server's JSON. */
    private inline fun <reified T> model(json: String): T = Gson().fromJson(json, T::class.java)

    /** The extras a route's callers pass, for the screens that read them as they open. */
    private val extras: Map<String, Postcard.() -> Unit> = mapOf(
        // NetBusinessActivity's 开票 when the user has no billing information yet (also BillingInformationDetailActivity's 添加)
        "/UI/AddBillingInformationActivity" to { withString("type", "0") },
        // OwnerVipDetailActivity's 全程追踪 on a waybill
        "/UI/AllTrackActivity" to { withString("appointmentNum", "YY202405200001") },
        // AppointmentLoadingActivity's 装货厂家, with the chosen loading day
        "/UI/AppointLoadingFactoryActivity" to { withString("appointmentTime", "2024-05-20") },
        // CarListActivity's item click hands the car on as a Parcelable
        "/UI/CarDetailActivity" to { withParcelable("data", model<com.example.yunmeibao.yunmeibao.car.moudel.Car>("""{"realityname":"张三",
            "date":"2024-05-20 08:00:00","logisticscom":"","mobile":"13700000001","length":"13","trailernumber":"鲁A1234挂",
            "boxheight":"1.5","platenum":"鲁A12345","plateColor":"黄色","carowner":"张三","vehiclelicence":"","tiepiece":"0",
            "vehiclePower":"柴油","width":"2.5","carlabel":"","id":"1","vehicleType":"重型半挂牵引车","height":"4","status":"1",
            "certificatesStatus":"1","carAxle":"6"}""")) },
        // CarStopTimeActivity's query result: the plate and the stop points the server answered
        "/UI/CarStopTimeDetailActivity" to { withString("carNum", "鲁A12345").withSerializable("data",
            model<com.example.yunmeibao.yunmeibao.home.moudel.CarStopMoudel>("""{"code":"200","msg":"执行成功","data":{"parkSize":"1",
            "parkInfo":[{"adr":"山东省济南市历城区","bte":"20240520080000","ete":"20240520100000","lat":"36.68","lon":"117.12",
            "parkMins":"120"}]}}""")) },
        // OwnerVipDetailActivity's 查看预警 on a waybill
        "/UI/CheckWarningActivity" to { withString("appointmentNum", "YY202405200001") },
        // FragmentCommonWaitAgree's item click: the unloading approval's type and the upload in a bundle
        "/UI/CommonDetailActivity" to { withString("type", "1").withBundle("data", android.os.Bundle().apply {
            // The key data is used twice: the route receives a Bundle under data, and the
            // ShipperUpload sits inside that Bundle, again under data, so the screen unpacks two
            // levels. model is reified, so Gson gets the concrete class. Gson ignores JSON keys
            // the class lacks, and fields the JSON omits keep Gson's defaults, which is null for
            // object fields.
            putSerializable("data", model<com.example.yunmeibao.yunmeibao.home.moudel.ShipperUpload>("""{"id":"1",
                "createDate":"2024-05-20 08:00:00","appointmentdate":"2024-05-20","drivername":"张三","mobile":"13700000001",
                "vendername":"济南钢厂","companyname":"济南物流有限公司","appointmentproduct":"煤炭","appointmentProduct":"煤炭",
                "mines":"一号矿","tons":"30","divernumber":"鲁A12345","itineraryCard":"","healthCard":"","covidCertificate":"",
                "contiguityInspection":"","reason":"","status":"1","operationtime":"2024-05-20 09:00:00"}"""))
        }) },
        // AllMenuActivity's 一键预约 when the factory's notice is unread
        "/UI/CommonSafeNotesActivity" to { withString("type", "2").withSerializable("NoticeFlag",
            model<com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagData>("""{"id":"1","venderId":"88","noticeStatus":"1",
                "noticeUrl":"http://app.example/notice.html","limitTime":"3","signFlag":"0","answerFlag":"0"}"""))
            .withSerializable("OneKeyData", model<com.example.yunmeibao.yunmeibao.home.moudel.OneKeyData>("""{"vendername":"济南钢厂",
                "mines":"一号矿","companyid":"7","companyname":"济南物流有限公司","venderid":"88","appointmentProduct":"煤炭",
                "checkCarAxle":"0","poundSwitch":"0","invoiceSwitch":"0","sealAuth":"0"}""")).withString("code", "200") },
        // MyDispatchActivity's item click hands the order on
        "/UI/DispatchDeatilActivity" to { withSerializable("TransportData", model<com.example.yunmeibao.yunmeibao.home.moudel.TransportData>(
            """{"venderName":"济南钢厂","venderAddress":"山东省济南市历城区","createDate":"2024-05-20 08:00:00","goodsName":"煤炭",
            "companyName":"济南物流有限公司","startDate":"2024-05-20","endDate":"2024-05-22","venderCoord":"36.68,117.12",
            "forecasterMobile":"13700000002","dispatchId":"1","id":"1","unloadingAddress":"山东省济南市历下区"}""")) },
        // FragmentDispatchAll's item click: the loading appointment as a Parcelable in a bundle
        "/UI/DispatchDetailActivity" to { withBundle("data", android.os.Bundle().apply {
            // Here the nested value is a Parcelable Loading rather than a Serializable, because
            // the screen reads it with the same kind it was put as. The empty buttons array makes
            // that list present but empty, not null.
            putParcelable("data", model<com.example.yunmeibao.yunmeibao.home.moudel.Loading>("""{"appointmentid":"1",
                "appointmentnum":"YY202405200001","divernumber":"鲁A12345","venderId":"88","vendername":"济南钢厂",
                "venderCoord":"36.68,117.12","venderAddress":"山东省济南市历城区","shipperMobile":"13700000002",
                "companyname":"济南物流有限公司","appointmentproduct":"煤炭","appointmentdate":"2024-05-20","appointAdress":"山东省济南市历下区",
                "saleReceiveAddress":"山东省济南市历下区","createDate":"2024-05-20 08:00:00","updateDate":"2024-05-20 10:00:00",
                "driver":"张三","driverMobile":"13700000001","tons":"30","unloadtons":"","location":"","picture":"","zhuangPic":"",
                "xiePic":"","xiePicture":"","itineraryCard":"","healthCard":"","covidCertificate":"","contiguityInspection":"",
                "reason":"","status":"1","orderId":"1","buttons":[]}"""))
        }) },
        // QueryDischargeActivity's query result: the vehicle's emission record
        "/UI/EmissionsQueryResultsActivity" to { withSerializable("findCarNumModel",
            model<com.example.yunmeibao.yunmeibao.home.moudel.FindCarNumModel>("""{"code":"200","msg":"执行成功","data":{
            "platenum":"鲁A12345","brandType":"重型半挂牵引车","vehicleIdentificationNumber":"LZZ1CLVB0JA123456",
            "engineNumber":"E123456","registerDate":"2020-01-01","fuelType":"1","plateColor":"1"}}""")) },
        // EnvironmentListActivity's item click hands the emission report on
        "/UI/EnvironmentDetailActivity" to { withSerializable("environmentData",
            model<com.example.yunmeibao.yunmeibao.home.moudel.EnvironmentData>("""{"platenum":"鲁A12345",
            "createDate":"2024-05-20 08:00:00","engineNumber":"E123456","vehicleIdentificationNumber":"LZZ1CLVB0JA123456",
            "registerDate":"2020-01-01","remark":"","updateDate":"2024-05-20 10:00:00","vehicleLicense":"","inventory":"",
            "plateColor":"1","fuelType":"1","status":"1","brandType":"重型半挂牵引车"}""")) },
        // VehicleListActivity's item click: the vehicle and its fleet
        "/UI/EveryVehicleDriversActivity" to { withSerializable("vehicleListBean",
            model<com.example.yunmeibao.yunmeibao.smartcar.moudel.VehicleListBean>("""{"id":"1","createTime":"2024-05-20 08:00:00",
            "updateTime":"2024-05-20 08:00:00","parentId":"0","userId":"13700000001","fleetId":"1","plateNum":"鲁A12345",
            "status":"0","driverPhone":"13700000001","driverName":"张三"}"""))
            .withSerializable("fleetBean", model<com.example.yunmeibao.yunmeibao.smartcar.moudel.FleetBean>("""{"id":"1",
            "createTime":"2024-05-20 08:00:00","updateTime":"2024-05-20 08:00:00","parentId":"0","userId":"13700000001",
            "contactName":"张三","contactPhone":"13700000001","fleetName":"默认车队"}""")) },
        // FactoryRuleActivity's item click, for a rule with a picture
        "/UI/FactoryPicActivity" to { withString("detailPic", "http://app.example/factory.png") },
        // FeedBackListActivity's item click hands the feedback on
        "/UI/FeedBackDetailActivity" to { withSerializable("FeedbackData", model<com.example.yunmeibao.yunmeibao.home.moudel.FeedbackData>(
            """{"id":"1","createDate":"2024-05-20 08:00:00","updateDate":"2024-05-21 08:00:00","remarks":"排队时间太长",
            "userid":"13700000001","type":"1","feedBackType":"功能建议","picOne":"","picTwo":"","picThree":"",
            "answer":"已收到，谢谢"}""")) },
        // FragmentYundan1's 查看位置 on a waybill in transit
        "/UI/FindCarPositionActivity" to { withString("plateNum", "鲁A12345") },
        // GoodSourceListActivity's item click
        "/UI/GoodSourceDetailActivity" to { withSerializable("goodslistData", model<com.example.yunmeibao.yunmeibao.home.moudel.GoodsListData>("""{"id":"1","good_name":"块煤","type_id":"1","typeName":"动力煤","good_price":"650","vendername":"鲁南煤业","venderId":"1","vender_id":"1","venderAddress":"山东省济宁市任城区","venderCoord":"35.41,116.59","pic":"","on_shelf":"1","order_times":"0","create_date":"2023-05-01 08:00:00"}""")) },
        // GoodsOwnerVipActivity's one-month purchase
        "/UI/GoodsOwnerPayActivity" to { withString("month", "1") },
        // GoodSourceDetailActivity's 意向下单 button
        "/UI/IntentionOrderActivity" to { withSerializable("goodslistData", model<com.example.yunmeibao.yunmeibao.home.moudel.GoodsListData>("""{"id":"1","good_name":"块煤","type_id":"1","typeName":"动力煤","good_price":"650","vendername":"鲁南煤业","venderId":"1","vender_id":"1","venderAddress":"山东省济宁市任城区","venderCoord":"35.41,116.59","pic":"","on_shelf":"1","order_times":"0","create_date":"2023-05-01 08:00:00"}""")) },
        // AppointmentLoadingActivity's submit, once the tons are checked
        "/UI/LoadPayActivity" to { withString("price", "20").withString("platenum", "鲁A12345").withString("mobile", "13700000002").withString("driverName", "张三").withString("venderId", "1").withString("venderName", "鲁南煤业").withString("companyName", "济宁运输有限公司").withString("appointmentProduct", "块煤").withString("appointmentDate", "2023-05-01").withString("tons", "30").withString("poundPic", "").withString("unloadAddress", "山东省临沂市").withString("unloadAddressId", "1").withString("phoneNumber", "").withString("supplyNoticeId", "") },
        // DispatchManagerAdapter's 装车照片 button
        "/UI/LoadPictureActivity" to { withString("picture", "").withString("id", "1").withString("orderId", "1") },
        // LoadingManagerAdapter's 完成信息 button
        "/UI/LoadPoundActivity" to { withString("title", "完成信息").withString("status", "1").withString("unloadtons", "30").withString("location", "山东省济宁市任城区").withString("picture", "").withString("venderId", "1").withString("platenum", "鲁A12345").withString("appointmentNum", "ZH20230501001").withString("coord", "35.41,116.59").withString("id", "1") },
        // FragmentLoadAll's 查看磅单 button, with the loading's pound
        "/UI/LoadPoundDetailActivity" to { withSerializable("loadpounddetail", model<com.example.yunmeibao.yunmeibao.home.moudel.LoadPoundDetailData>("""{"serialNumber":"BD001","platenum":"鲁A12345","appointmentProduct":"块煤","grossWeight":"49.5","tare":"17.2","netWeight":"32.3","companyName":"济宁运输有限公司","venderName":"鲁南煤业","poundTime":"2023-05-01 10:00:00","tareTime":"2023-05-01 09:00:00","roughTime":"2023-05-01 10:00:00"}""")) },
        // FragmentLoadAll's item click
        "/UI/LoadingDetailActivity" to { withBundle("data", android.os.Bundle().apply { putParcelable("data", model<com.example.yunmeibao.yunmeibao.home.moudel.Loading>("""{"appointmentid":"1","appointmentnum":"ZH20230501001","divernumber":"鲁A12345","venderId":"1","vendername":"鲁南煤业","venderCoord":"35.41,116.59","venderAddress":"山东省济宁市任城区","companyname":"济宁运输有限公司","appointmentproduct":"块煤","appointmentdate":"2023-05-01","appointAdress":"山东省济宁市任城区","saleReceiveAddress":"山东省临沂市","createDate":"2023-05-01 08:00:00","updateDate":"2023-05-01 09:00:00","driver":"张三","driverMobile":"13700000002","tons":"30","unloadtons":"","location":"","picture":"","zhuangPic":"","xiePic":"","xiePicture":"","itineraryCard":"","healthCard":"","covidCertificate":"","contiguityInspection":"","reason":"","status":"1","orderId":"1","buttons":[]}""")) }) },
        // LoadingForecastListActivity's item click
        "/UI/LoadingForecastDetailActivity" to { withSerializable("content", model<com.example.yunmeibao.yunmeibao.home.moudel.Content>("""{"id":"1","appointmentdate":"2023-05-01","appointmentnum":"YB001","companyname":"济宁运输有限公司","createDate":"2023-04-30 08:00:00","vendername":"鲁南煤业","venderid":"1","totalVehicle":"5","totalTons":"150","type":"块煤","transportation":"汽运","remarks":"","venderRemark":"","status":"1"}""")) },
        // UnloadingDetailActivity's 修改 button
        "/UI/ModifyPoundActivity" to { withString("id", "1").withString("rough", "49.5").withString("tare", "17.2").withString("poundPic", "") },
        // FragmentMessage's item click
        "/UI/MsgListybActivity" to { withString("typeId", "7").withString("title", "系统消息") },
        // FragmentNetBusinessWait's item click
        "/UI/NetBusinessDetail" to { withBundle("data", android.os.Bundle().apply { putSerializable("data", model<com.example.yunmeibao.yunmeibao.home.moudel.NetBusinessData>("""{"id":"1","platenum":"鲁A12345","createDate":"2023-05-01 08:00:00","loadDate":"2023-05-01","shipperName":"济宁运输有限公司","shipperPhone":"13700000003","vendername":"鲁南煤业","mineralname":"块煤","attribute":"山东省临沂市","remarks":"","operateTime":"","status":"6"}""")) }) },
        // FragmentOrderWaitAgree's item click
        "/UI/OrderDetailActivity" to { withSerializable("OrderFragmentList", model<com.example.yunmeibao.yunmeibao.home.moudel.OrderFragmentList>("""{"id":"1","orderNumber":"DD20230501001","startDate":"2023-05-01","endDate":"2023-05-31","goodsName":"块煤","goodsId":"1","goodsTypeName":"动力煤","goodsTypeId":"1","forecaster":"张三","forecasterMobile":"13700000001","numberOfCar":"5","tons":"150","companyName":"济宁运输有限公司","venderId":"1","venderName":"鲁南煤业","venderAddress":"山东省济宁市任城区","venderCoord":"35.41,116.59","unloadingAddress":"山东省临沂市","status":"1","goodsPrice":"650","salePrice":"680","operatime":"","createDate":"2023-05-01 08:00:00"}""")) },
        // IntentionOrderActivity's submit
        "/UI/OrderSuccessActivity" to { withSerializable("goodslistData", model<com.example.yunmeibao.yunmeibao.home.moudel.GoodsListData>("""{"id":"1","good_name":"块煤","type_id":"1","typeName":"动力煤","good_price":"650","vendername":"鲁南煤业","venderId":"1","vender_id":"1","venderAddress":"山东省济宁市任城区","venderCoord":"35.41,116.59","pic":"","on_shelf":"1","order_times":"0","create_date":"2023-05-01 08:00:00"}""")) },
        // OrderTrackActivity's item click
        "/UI/OrderTrackDetailActivity" to { withSerializable("data", model<com.example.yunmeibao.yunmeibao.home.moudel.Trackdata>("""{"appointmentid":"1","appointmentnum":"ZH20230501001","divernumber":"鲁A12345","venderId":"1","vendername":"鲁南煤业","venderAddress":"山东省济宁市任城区","saleReceiveAddress":"山东省临沂市","appointAdress":"山东省济宁市任城区","companyname":"济宁运输有限公司","appointmentproduct":"块煤","appointmentdate":"2023-05-01","createDate":"2023-05-01 08:00:00","updateDate":"2023-05-01 09:00:00","driver":"张三","driverMobile":"13700000002","tons":"30","picture":"","xiePicture":"","reason":"","status":"1","buttons":[]}""")) },
        // PoundListActivity's item click
        "/UI/PoundDetailActivity" to { withSerializable("pounddetail", model<com.example.yunmeibao.yunmeibao.home.moudel.PoundListContent>("""{"id":"1","appointmentnum":"XH20230501001","serialNumber":"BD001","poundTime":"2023-05-01 10:00:00","enterTime":"2023-05-01 09:00:00","outTime":"2023-05-01 10:00:00","platenum":"鲁A12345","appointmentProduct":"块煤","mine":"鲁南煤矿","grossWeight":"49.5","tare":"17.2","netWeight":"32.3","buckleGangue":"0","buckleMiscellaneous":"0","buckleWater":"0","companyName":"济宁运输有限公司","venderName":"鲁南煤业","venderId":"1"}""")) },
        // QueueXHDetailActivity's 排队区 button
        "/UI/QueueCallNumActivity" to { withSerializable("dataxh", model<com.example.yunmeibao.yunmeibao.home.moudel.QueueData>("""{"recordId":"1","divernumber":"鲁A12345","incoming":false,"createDate":"2023-05-01 08:00:00","venderName":"鲁南煤业","mines":"鲁南煤矿","appointmentDate":"2023-05-01","appointmentProduct":"块煤"}""")).withString("venderid", "1").withString("type", "0") },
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

    /** The shown views with a click listener that the layout gives no height (pushed below a list or a full-height view). */
    private fun squeezed(v: View): List<View> = if (!v.isShown) emptyList() else
        listOfNotNull(v.takeIf { it.hasOnClickListeners() && it.height == 0 }) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { squeezed(v.getChildAt(it)) } else emptyList())

    @Test
    fun everyRouteOpensItsScreen() {
        // One login serves every route, so each screen opens for the same signed-in user.
        app.user("13700000001", "pass01")
        app.startMain()
        app.login("13700000001", "pass01")
        // loadInto fills the map with each path of the UI group, keyed to its RouteMeta, whose
        // destination is the activity class that path should open.
        val routes = HashMap<String, RouteMeta>().also { `ARouter$$Group$$UI`().loadInto(it) }
        // The count pins the table: adding or removing a route fails here until the number is
        // changed, and a new route that reads extras also needs an entry in extras.
        assertEquals(227, routes.size)
        // the certificate screens open from the personal homepage, which hands them the user's personal data
        val fromHomepage = mapOf("/UI/DriverCardActivity" to R.id.rel_driver_card,
            "/UI/EmploymentCardActivity" to R.id.rel_emp_card, "/UI/IdCardSubActivity" to R.id.rel_idcard)
        // Problems from all routes collect here instead of failing at the first bad route.
        val failed = mutableListOf<String>()
        // toSortedMap visits paths in alphabetical order, so the failure list comes out in the
        // same order on every run.
        for ((path, meta) in routes.toSortedMap()) {
            // nextStarted is called until it returns null, which drops intents still queued from
            // the previous route so the follow below picks up the one started for this path.
            while (app.nextStarted() != null) continue
            // runCatching keeps one crashing screen from ending the loop; its exception turns into
            // a failure line at the comparison below.
            val opened = runCatching {
                val row = fromHomepage[path]
                // The three certificate screens are not opened from their own postcard; the row
                // click on the homepage starts them with the data they read.
                if (row != null) {
                    ARouter.getInstance().build("/UI/PersonalHomepageActivity").navigation()
                    // The homepage is followed first so that the row click lands on it.
                    app.follow()
                    app.click(row)
                } else {
                    val postcard = ARouter.getInstance().build(path)
                    // postcard.it() runs the builder with the postcard as receiver and adds that
                    // route's extras; a path with no entry opens with none.
                    extras[path]?.let { postcard.it() }
                    postcard.navigation()
                }
                // squeezed skips any view that is not shown, together with its whole subtree. It
                // reports each shown view that has a click listener but a height of 0; a button
                // below a full-height list would give "path: btn_x is 0 px high", and a view
                // without an id is printed through its toString. These lines are added even when
                // the right class opened.
                app.follow().also { screen ->
                    for (v in squeezed(screen.window.decorView)) failed.add("$path: ${if (v.id == View.NO_ID) v
                        else app.app.resources.getResourceEntryName(v.id)} is 0 px high")
                    // Finishing each screen keeps the back stack from growing over all the routes;
                    // the block then yields the screen's class for the comparison.
                    screen.finish()
                }.javaClass
            }
            // A class equal to meta.destination passes. Otherwise the line names either the
            // exception with its first two stack frames from com.example, joined by " < ", or the
            // class that opened instead.
            if (opened.getOrNull() != meta.destination) failed.add("$path: ${opened.exceptionOrNull()?.let { e ->
                "$e @ " + e.stackTrace.filter { it.className.startsWith("com.example") }.take(2).joinToString(" < ") } ?: opened.getOrNull()}")
        }
        // Comparing with an empty string puts all failure lines, one per line, into a single
        // assertion message.
        assertEquals("", failed.joinToString("\n"))
    }
}
