/*
 * Shows the detail screen for one loading queue record: which vehicle it is, the loading date, the
 * vendor, whether the vehicle is inside the queue area, and the distance and time to the vendor.
 * initData reads the record from the intent and fills the static fields, then loadData asks
 * QueueViewMoudel for the live detail. The success callback stores the vendor id, name and
 * coordinates in fields and then starts loadLocation. The location callback stores the device
 * location and fills in the distance text. The navigation, queue-map and queue-area buttons read
 * those fields when tapped, so what each one does depends on how far that chain has run.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.QueueDetailZHMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.QueueZHData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.QueueViewMoudel
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import java.math.BigDecimal

/**
 * The activity holds mutable state that the asynchronous callbacks write and the click listeners
 * read, and every write happens on whatever thread the callbacks use.
 */
class QueueZHDetailActivity : BaseActivity<QueueViewMoudel>() {

    /**
     * Null until the detail request succeeds; the queue-map link and the queue-area screen both
     * read it.
     */
    var venderid: String?=null
    /**
     * Vendor position as "longitude,latitude" text, taken from receiveCoordinate. Null or empty
     * means the vendor has no position, which blocks navigation and the distance estimate.
     */
    var venderlatlon: String?=null
    var venderName: String?=null

    /**
     * Record passed in under the intent key "data". loadData and the appointment-date line use !!
     * on it, so it must be present.
     */
    var queueZHData: QueueZHData?=null

    override fun layoutResId(): Int {
        return R.layout.activity_queue_deatilxh
    }

    override fun providerVMClass(): Class<QueueViewMoudel>? {
        return QueueViewMoudel::class.java
    }

    /**
     * Removes the base class's top layout so that the layout's own BaseTitle is used instead, then
     * wires the title and the click handlers.
     */
    override fun initView() {
        removeAllBaseTopLayout()

        setTitle()
        initEvent()
    }

    // 设置标题
    private fun setTitle() {
        findViewById<BaseTitle>(R.id.base_title).setTitle("装货系统详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setRightText("厂矿规则")
        findViewById<BaseTitle>(R.id.base_title).setRightOnClickListener(QueueZHDetailActivitySetTitleClosure)
    }

    private fun initEvent() {

        // These two labels get fixed prefixes only; the record values go into other views in
        // initData.
        var tv_data = findViewById<TextView>(R.id.tv_data) as TextView
        tv_data.text="装货日期:  "
        var tv_company = findViewById<TextView>(R.id.tv_company) as TextView
        tv_company.text="装货厂家:  "

        //导航点击
        findViewById<QMUIRoundButton>(R.id.bt_navigation).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        // amapLocation is only set once loadLocation has reported success, so
                        // tapping before a fix arrives, or after a failed one, stops here.
                        if(null == amapLocation){
                            Utils.ToastNewShort("暂无当前位置，无法导航")
                            return
                        }

                        // The vendor coordinate is only set when the detail response has a receive
                        // address, so records with no address stop here.
                        if(null == venderlatlon || venderlatlon?.length!! == 0){
                            Utils.ToastNewShort("暂无厂家位置，无法导航")
                            return
                        }

                        // The text is split on a comma, with index 1 used as latitude and index 0
                        // as longitude. For example, "116.4,39.9" becomes LatLng(39.9, 116.4).
                        var latlongs = venderlatlon?.split(",")
                        // 终点
                        val end = Poi(venderName, LatLng(latlongs!![1].toDouble(), latlongs!![0].toDouble()), "")
                        // 构造导航参数
                        val mAmapNaviParams = AmapNaviParams(
                                null,
                                null,
                                end,
                                AmapNaviType.DRIVER
                        )

                        // 使用内置语音播报
                        mAmapNaviParams.setUseInnerVoice(true)

                        // 多路线导航模式
                        mAmapNaviParams.setMultipleRouteNaviMode(true)

                        // 退出导航时销毁导航引擎
                        mAmapNaviParams.setNeedDestroyDriveManagerInstanceWhenNaviExit(true)

                        // 启动导航
                        AmapNaviPage.getInstance().showRouteActivity(this@QueueZHDetailActivity, mAmapNaviParams, null)



                    }

                })


        //排队地图
        findViewById<QMUIRoundButton>(R.id.bt_queuemap).setOnClickListener(

                object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        // Opens the queue map web page with type=1 plus the vendor id and record
                        // id. Kotlin string concatenation writes "null" for any value that has not
                        // been loaded yet.
                        Utils.goWeb("/UI/WebActivity",0,"排队地图","http://queue.example//file/map/index.html?"+"type=1&"+"venderid="+venderid+"&appointId="+queueZHData?.recordId)


                    }

                })

        //排队区
        findViewById<QMUIRoundButton>(R.id.bt_queuearea).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        // Passes the whole record, the vendor id and type "1" on to the
                        // call-number screen. The button is only made visible when the record is
                        // inside the queue area.
                        ARouter.getInstance().build("/UI/QueueCallNumActivity").withSerializable("datazh",queueZHData).withString("venderid",venderid).withString("type","1").navigation()

                    }

                })

        var queue_wenti = findViewById<ImageView>(R.id.queue_wenti)
        queue_wenti.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                PopUtils.popDialogLeft(mContext, "温馨提示",
                        "1.为方便用户导航，当前位置指手机定位，非车辆定位，与GPS/北斗定位器无关。\n" +
                                "2.距离和时间为估算值，仅供参考。",
                        "取消", "确定", false, QueueZHDetailActivityInitEventClosure4x1())


            }
        })
    }

    override fun initData() {

        // A missing extra leaves this null, and the !! on the following lines would then throw.
        queueZHData = intent.getSerializableExtra("data") as QueueZHData?

        var platenum = findViewById<TextView>(R.id.platenum)
        platenum.text = queueZHData?.divernumber

        var createDate = findViewById<TextView>(R.id.createDate)
        createDate.text = queueZHData?.createDate

        var tons = findViewById<TextView>(R.id.tons)
        tons.text = queueZHData?.appointmentproduct


        var appointmentdate = findViewById<TextView>(R.id.appointmentdate)
        // Keeps the first ten characters of loadingDate, so a shorter string throws
        // StringIndexOutOfBoundsException.
        var creadateStr: String = queueZHData!!.loadingDate.substring(0, 10)
        appointmentdate.text = creadateStr


        var companyName = findViewById<TextView>(R.id.companyName)
        companyName.text = queueZHData?.vendername

        var mine = findViewById<TextView>(R.id.mine)
        mine.text = queueZHData?.companyName

        //是否已进入排队区
        if (queueZHData?.incoming == true){
            // A null record or a null incoming flag falls through to the red "outside" state.
            findViewById<TextView>(R.id.incoming).text = "排队区内"
            findViewById<TextView>(R.id.incoming).setTextColor(resources.getColor(R.color.colorPrimaryDark))

        }else{

            findViewById<TextView>(R.id.incoming).text = "排队区外"
            findViewById<TextView>(R.id.incoming).setTextColor(resources.getColor(R.color.red))

        }

        // Called last so that queueZHData is already set when loadData reads its recordId.
        loadData()
    }

    //加载排队详情 显示 详情
    private fun loadData() {

        // The request body is left empty; the record is identified only by the recordId argument
        // passed after the callback.
        var params: MutableMap<String, String> = HashMap()

        viewModel.getQueueZHdetail(params, object : AndCallBackImp<QueueDetailZHMoudel>() {
            override fun onSuccess(data: QueueDetailZHMoudel) {

                // Stored so the queue-map and queue-area buttons can use it later.
                venderid = data.data.venderid


                // When the vehicle is inside the queue area, the navigation strip is hidden and
                // the queue number is shown in red.
                if(queueZHData != null && queueZHData?.incoming!!) {


                    findViewById<LinearLayout>(R.id.lv_navigation).visibility = GONE


                    var content: String

                    if (data.data.currentAppointmentnum.length > 0){

                        content = "<font color='#666666' >你已进入排队区，你的排队号为</font><font color='#ff0000' > " + data.data.appointmentnum + " </font>"

                    }else{

                        content = "<font color='#666666' >你已进入排队区，你的排队号为</font><font color='#ff0000' > " + data.data.appointmentnum + " </font>"
                    }

                    var tv_queuecar_num = findViewById<TextView>(R.id.tv_queuecar_num)
                    tv_queuecar_num.text = Html.fromHtml(content)

                    findViewById<QMUIRoundButton>(R.id.bt_queuearea).visibility = VISIBLE

                }else{

                    // When the vehicle is outside the queue area, the navigation strip is shown
                    // and the queue-area button is hidden.
                    findViewById<LinearLayout>(R.id.lv_navigation).visibility = VISIBLE


                    var content = "<font color='#666666' >你尚未进入排队区</font>"

                    var tv_queuecar_num = findViewById<TextView>(R.id.tv_queuecar_num)
                    tv_queuecar_num.text = Html.fromHtml(content)

                    findViewById<QMUIRoundButton>(R.id.bt_queuearea).visibility = GONE

                }

                //该项为当前定位样式
                var tv_myAddress = findViewById<TextView>(R.id.tv_myAddress)

                // Placeholder text; loadLocation overwrites it with the address on success or with
                // a failure message.
                tv_myAddress.text = "正在定位当前位置"

                var tv_distance = findViewById<TextView>(R.id.tv_distance)
                tv_distance.text = "正在定位当前位置"



                //暂无厂家位置
                if(data.data.receiveAddress == null || data.data.receiveAddress?.length == 0){

                    // With no vendor address, venderlatlon stays unset, so the location callback
                    // returns before setDistance and this message stays.
                    var tv_venderAddress = findViewById<TextView>(R.id.tv_venderAddress)
                    tv_venderAddress.text = "暂无厂家位置"

                    var distance = findViewById<TextView>(R.id.tv_distance)
                    distance.text = "暂无厂家位置，无法计算距离和时间"

                    var time = findViewById<TextView>(R.id.tv_time)
                    time.text = ""


                    // Location is still requested without a vendor address, so the current address
                    // and the hiddenNav request still happen.
                    loadLocation()

                }else{

                    var tv_venderAddress = findViewById<TextView>(R.id.tv_venderAddress)
                    tv_venderAddress.text = data.data.receiveAddress

                    venderName = data.data.venderName

                    // Must be set before loadLocation runs, because the location callback checks
                    // it to decide whether to call setDistance.
                    venderlatlon = data.data.receiveCoordinate

                    loadLocation()

                }

                //当前排队车辆
                var currentVehiclesCount = data.data.queuedVehiclesCount

                // The cutoff is strict: 21 cars shows the "many vehicles" wording, and 20 shows
                // the "few vehicles" wording.
                if(currentVehiclesCount>20){

                    var content = "<font color='#666666' >当前排队</font><font color='#ff0000' > " + currentVehiclesCount.toString() + " </font><font color='#666666' >辆车，排队车辆较多，请合理安排时间，注意行车安全</font>"
                    var tv_queuecar_toatol = findViewById<TextView>(R.id.tv_queuecar_toatol)
                    tv_queuecar_toatol.text = Html.fromHtml(content)

                }else{

                    var content = "<font color='#666666' >当前排队</font><font color='#ff0000' > " + currentVehiclesCount.toString() + " </font><font color='#666666' >辆车，排队车辆较少，请合理安排时间，注意行车安全</font>"

                    var tv_queuecar_toatol = findViewById<TextView>(R.id.tv_queuecar_toatol)
                    tv_queuecar_toatol.text = Html.fromHtml(content)

                }






            }

            override fun onError(data: QueueDetailZHMoudel) {
            }
        }, queueZHData!!.recordId)


    }

    /**
     * Last location reported by loadLocation. The navigation button and setDistance read it.
     */
    var amapLocation: AMapLocation? = null;
    //隐藏导航栏
    private fun hiddenNav(lat: Double, lng: Double) {

        // Sends the current coordinates and vendor name. A null vendor name is sent as the text
        // "null" by toString.
        var params: MutableMap<String, String> = HashMap()

        params.put("lat", lat.toString())
        params.put("lng", lng.toString())
        params.put("venderName", venderName.toString())


        viewModel.hiddenNav(params, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {

                // The layout is hidden only when the server reports success; onError leaves the
                // strip in whatever state loadData set.
                findViewById<LinearLayout>(R.id.lv_navigation).visibility = GONE

            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })

    }

    private fun setDistance() {

        // Only reached from the location callback after it has checked that venderlatlon is
        // non-empty and the location is non-null.
        var latlongs = venderlatlon?.split(",")


        var latLong = LatLng(latlongs!![1].toDouble(), latlongs!![0].toDouble())
        // Never null when called from loadLocation, because the callback returns before this point
        // on a null location.
        var lng1 = if (null == amapLocation) null else LatLng(amapLocation!!.latitude, amapLocation!!.longitude)


        var calculateLineDistance = (AMapUtils.calculateLineDistance(
                lng1, latLong
        ))

        // Converts the straight-line metres into kilometres, rounded half up to one decimal place.
        // For example, 12345 m gives 12.345, which becomes 12.3.
        var kmyou = BigDecimal(calculateLineDistance.toDouble().toString()).divide(BigDecimal(1000.0.toString()), 1, BigDecimal.ROUND_HALF_UP).toDouble()

        var myAddress = findViewById<TextView>(R.id.tv_distance)

        myAddress.text = "距目的地" + kmyou + "公里,大约需要"

        // 按每公里一分钟估算行驶时间
        var toInt = kmyou.toInt()
        // The whole kilometres are treated as minutes. For example, 125.4 km gives 125 minutes,
        // which splits into 2 hours and 5 minutes and displays "2 小时5 分钟"; 120 km displays only "2
        // 小时".
        var hour = toInt / 60
        var minutes = toInt % 60
        if (hour == 0) {
            findViewById<TextView>(R.id.tv_time).text = minutes.toString() + " 分钟"
        } else {
            if (minutes > 0) {
                findViewById<TextView>(R.id.tv_time).text = hour.toString() + " 小时" + minutes.toString() + " 分钟"
            } else {
                findViewById<TextView>(R.id.tv_time).text = hour.toString() + " 小时"
            }
        }

    }

    private fun loadLocation() {
        // Any exception thrown while starting the location request is printed, and the "locating"
        // placeholders stay on screen.
        try {
            LocationUtils.getInstance().getLoacattion(activity, object : LocationUtils.OnLocationChangedListener {
                override fun onSuccess(lat: Double, lng: Double, location: AMapLocation?) {
                    // Stored before the null check so the navigation button sees the same value
                    // that is shown here.
                    amapLocation = location
                    findViewById<TextView>(R.id.tv_myAddress).text = amapLocation?.address
                    // Runs on every successful fix, before the vendor check, so it is also called
                    // for records without a vendor position.
                    hiddenNav(lat, lng)
                    // Without a location or a vendor coordinate, no distance can be computed, so
                    // the "locating" text stays in tv_distance.
                    if (location == null || venderlatlon == null || venderlatlon?.length == 0) {
                        return
                    }
                    setDistance()
                }

                override fun onFail(errcode: Int, errinfo: String) {
                    // Replaces all three placeholders, and amapLocation stays null so the
                    // navigation button keeps refusing.
                    findViewById<TextView>(R.id.tv_myAddress).text = "暂无当前位置"
                    findViewById<TextView>(R.id.tv_distance).text = "定位失败"
                    findViewById<TextView>(R.id.tv_time).text = ""
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The base class requires this override; this screen does not handle any messages.
     */
    override fun processHandlerMsg(msg: Message) {
    }
}
