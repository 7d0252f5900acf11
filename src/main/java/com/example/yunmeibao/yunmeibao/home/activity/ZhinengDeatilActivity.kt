/*
 * Shows one freight order passed in by intent, plots its mine and vendor points or the driving
 * route between them on an AMap map, and lets the user take the order. initView fills the title
 * bar and share data, registers this activity as the payment fragment's password callback, renders
 * the order from the intent extra, and starts async server queries for balance, price and the
 * order's taken status. The taken state can be switched on from three places: the status reply, a
 * successful charge, or an OK result from ZhinengPayActivity. Each one hides btn_sure and shows
 * the call and appointment actions. Every lifecycle event the map view needs is forwarded by this
 * activity.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.CoordinateConverter.CoordType
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.moudel.ShareInfo
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.ZhinengViewMoudel
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.utils.ShareUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_zhineng_detail.*

class ZhinengDeatilActivity : BaseActivity<ZhinengViewMoudel>(), RouteSearch.OnRouteSearchListener, PayPwdView.InputCallBack {
    // Taken from map_view in initData. getDriveRoute reaches it through safe calls, but
    // onDriveRouteSearched uses !!, so it must be set before a route result arrives.
    var aMap: AMap? = null
    // Start coordinates as text, split out of the "longitude,latitude" string in mineCoord.
    private var lat1: String? = null
    private var lon1: String? = null
    // End coordinates as text, copied from venderLat and venderLng.
    private var lat2: String? = null
    private var lon2: String? = null
    // Created only when both ends of the order are known; this activity is its listener.
    private var routeSearch: RouteSearch? = null
    private var qidian: LatLonPoint? = null
    private var zhongdian: LatLonPoint? = null
    private var moneyEnable = "0"
    // Filled by the queryPrice reply. It stays "0" until that reply arrives, and payOrder sends
    // whatever value it holds at that moment.
    private var price = "0"
    // Holds only the most recently added marker; every addMarker call overwrites it.
    var marker: Marker? = null
    var zhinengData: ZhinengData? = null
    // Built on first access, which is the callback registration in initView, so onInputFinish is
    // wired before any password can be entered.
    private val fragment by lazy {
        PayFragment()
    }
    // Filled by setShareInfo and handed to the share popup when the title bar's right image is
    // tapped.
    var shareInfo: ShareInfo = ShareInfo()
    var bitmap: Bitmap? = null
    override fun initView() {
        removeAllBaseTopLayout()
        setTitle()
        setShareInfo()
        //子布局中的自定义点击的输入密码完成的回调
        fragment.setPaySuccessCallBack(this@ZhinengDeatilActivity)
        initEvent()
        loadData()
        // Both queries are asynchronous; their results land in fields and nothing here waits for
        // them.
        queryMoney()
        queryPrice()
        // Only CALL_PHONE is requested here; fine location is requested separately in initData.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.CALL_PHONE
            )
            .request { _, _, _ -> }
    }

    private fun setTitle() {
        base_title.setOnBack()
        base_title.setTitle("订单详情")
        base_title.setRightImgVisiable(VISIBLE)
        base_title.setRightImg(R.mipmap.icon_about_share)
        base_title.setImgOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ShareUtils().showPop(mContext, mTencent, shareInfo)
            }
        })
    }

    private fun setShareInfo() {
        // The decoded launcher icon goes on shareInfo as an in-memory thumbnail, next to the
        // remote image address.
        bitmap = BitmapFactory.decodeResource(
            this.resources,
            R.drawable.ic_launcher
        )
        shareInfo.shareTitle = "云到—智能物流调运专家！"
        shareInfo.shareTxt = "关于大宗商品智慧物流，您想要的，这里都有。"
        shareInfo.shareUrl = "http://www.app-share.example/static/download/download.html"
        shareInfo.shareImg = "http://203.0.113.6:82/file/mobile/images/ymb.png"
        shareInfo.bitmap = bitmap
    }

    private fun queryMoney() {
        val map: MutableMap<String, String> = HashMap()
        // The user id comes from MMKV under "user_id", with an empty default. Prefixing "" turns
        // the nullable result into a String for the map.
        map["userId"] = "" + MMKV.defaultMMKV().getString("user_id", "")
        viewModel.queryMoney(map, object : AndCallBackImp<MoneyInfoMoudel>() {
            override fun onSuccess(data: MoneyInfoMoudel) {
                moneyEnable = data.data.enabled
            }

            override fun onError(data: MoneyInfoMoudel) {

            }
        })
    }

    private fun queryPrice() {
        val map: MutableMap<String, String> = HashMap()
        // Type "8" is the same value payOrder sends, so the price fetched here is the one charged.
        map["type"] = "8"
        viewModel.queryPrice(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                price = data.data
            }

            override fun onError(data: EmptyDataMoudel) {

            }
        })
    }

    private fun loadData() {

        // The extra must be present: every field read below uses !!, so a missing extra ends in an
        // exception.
        zhinengData = intent.getSerializableExtra("zhinengData") as ZhinengData?
        val pos = intent.getIntExtra("position", 1)

        // The position defaults to 1, so the logo only appears when the caller passes 0
        // explicitly.
        if (pos == 0){
            zhineng_logo.setVisibility(VISIBLE)
        }

        platenum.setText(zhinengData!!.mineName)
        appointmentdate.setText("")
        // An empty address falls back to the name, on both the mine line and the vendor line.
        if (StringUtils.isEmpty(zhinengData!!.mineAddress)){
            appointmentdate.setText(zhinengData!!.mineName)
        }else{
            appointmentdate.setText(zhinengData!!.mineAddress)
        }
        if (StringUtils.isEmpty(zhinengData!!.venderAddress)){
            companyName.setText(zhinengData!!.venderName)
        }else{
            companyName.setText(zhinengData!!.venderAddress)
        }
        createDate.setText(zhinengData!!.updateDate)
        tons.setText(zhinengData!!.type)
        // Keeps the text before the first space, e.g. "day time" becomes "day". A value without a
        // space is kept whole, and a null value throws.
        appointdata.setText(zhinengData!!.appointmentdate!!.split(" ")[0])
        appointfactory.setText(zhinengData!!.venderName)
        supply.setText(zhinengData!!.companyname)
        // Both calls read zhinengData, so they must run after it is assigned above.
        orderTakenStatus()
        getDriveRoute()
    }

    private fun orderTakenStatus() {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = "" + MMKV.defaultMMKV().getString("user_id", "")
        // A null id is sent as the text "null".
        map["supplyNoticeId"] = "" + zhinengData?.id
        viewModel.orderTakenStatus(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                // A reply of "1" marks the order as already taken for this user, so the confirm
                // button gives way to the call and quick-appointment actions.
                if (data.data=="1"){
                    btn_sure.setVisibility(View.GONE)
                    lv_call_phone.setVisibility(View.VISIBLE)
                    lv_quick_yuyue.setVisibility(View.VISIBLE)
                }
            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    private fun initEvent() {
        lv_call_phone.setOnClickListener {
        }
        lv_quick_yuyue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the appointment screen through ARouter with the same order object.
                ARouter.getInstance()
                    .build("/UI/AppointmentUnloadingActivity")
                    .withSerializable("zhinengData",zhinengData)
                    .navigation()
            }

        })
        btn_sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                this@ZhinengDeatilActivity.onClick(btn_sure)
                val intent = Intent(this@ZhinengDeatilActivity,ZhinengPayActivity::class.java)
                intent.putExtra("zhinengData",zhinengData)
                // Request code 1002 is matched in onActivityResult to switch into the taken state.
                startActivityForResult(intent, 1002)
            }

        })

    }

    override fun providerVMClass(): Class<ZhinengViewMoudel>? {
        return ZhinengViewMoudel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MapView must receive onCreate with the saved state before its map is used; the overrides
        // below forward its other lifecycle events.
        map_view.onCreate(savedInstanceState)
    }

    override fun initData() {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
            .request { _, _, _ -> }
        // Reuses an existing map reference instead of fetching it again.
        if (aMap == null){
            aMap = map_view.map
        }
        // Rotate gestures and the zoom buttons are turned off; pinch zoom is left unchanged.
        aMap!!.uiSettings.isRotateGesturesEnabled = false
        aMap!!.uiSettings.isZoomControlsEnabled = false
    }

    // Picks one of four cases from whether mineCoord and venderLat are empty. A vendor point alone
    // gets an end marker, and a mine point alone gets a start marker. With neither, nothing is
    // drawn. With both, an async route search is started, and its result arrives in
    // onDriveRouteSearched. venderLng is never checked, so venderLat alone decides the case. Every
    // point is converted from Baidu to AMap coordinates first.
    private fun getDriveRoute() {
        /******起点和终点********/
        if (StringUtils.isEmpty(zhinengData?.mineCoord)&&!StringUtils.isEmpty(zhinengData?.venderLat)){
            //没有出发地，但是终点有地址
            lat2 = zhinengData?.venderLat
            lon2 = zhinengData?.venderLng
            val context: Context = this
            val converter2 = CoordinateConverter(context)
            //CoordType.GPS或者CoordType.MapBar
            converter2.from(CoordType.BAIDU)
            val latLng2: LatLng? =
                if (lat2 != null && lon2 != null) LatLng(lat2!!.toDouble(), lon2!!.toDouble()) else null
            converter2.coord(latLng2)
            val converted2 = converter2.convert()
            val options2 = MarkerOptions().icon(
                BitmapDescriptorFactory
                    .fromResource(R.mipmap.img_map_end)
            )
                .position(converted2)
            //终点markder
            marker = aMap?.addMarker(options2)
            // With a single point, the camera centres on it at zoom level 11.
            aMap?.moveCamera(
                CameraUpdateFactory
                    .newLatLngZoom(converted2, 11f)
            )
        }else if (!StringUtils.isEmpty(zhinengData?.mineCoord)&&StringUtils.isEmpty(zhinengData?.venderLat)){
            //有出发地，但是终点无地址
            lon1 = zhinengData?.mineCoord?.substring(0,zhinengData!!.mineCoord!!.indexOf(","))
            // mineCoord holds longitude before latitude. For "116.40,39.90" the comma is at index
            // 6, so lon1 is "116.40" and lat1 starts at index 7, giving "39.90". Without a comma,
            // indexOf returns -1 and substring(0, -1) throws.
            lat1 = zhinengData?.mineCoord?.substring(lon1!!.length + 1,zhinengData!!.mineCoord!!.length)

            val context: Context = this
            val converter2 = CoordinateConverter(context)
            //CoordType.GPS或者CoordType.MapBar
            converter2.from(CoordType.BAIDU)
            val latLng2: LatLng? =
                if (lat1 != null && lon1 != null) LatLng(lat1!!.toDouble(), lon1!!.toDouble()) else null
            converter2.coord(latLng2)
            val converted2 = converter2.convert()
            val options2 = MarkerOptions().icon(
                BitmapDescriptorFactory
                    .fromResource(R.mipmap.img_map_start)
            )
                .position(converted2)
            //起点marker
            marker = aMap?.addMarker(options2)
            aMap?.moveCamera(
                CameraUpdateFactory
                    .newLatLngZoom(converted2, 11f)
            )
        }else if (StringUtils.isEmpty(zhinengData?.mineCoord)&&StringUtils.isEmpty(zhinengData?.venderLat)){

        }else{
            //有出发地，有终点
            lon1 = zhinengData?.mineCoord?.substring(0,zhinengData!!.mineCoord!!.indexOf(","))
            lat1 = zhinengData?.mineCoord?.substring(lon1!!.length + 1,zhinengData!!.mineCoord!!.length)

            // Vendor coordinates come as separate latitude and longitude fields, unlike the
            // combined mine string.
            lat2 = zhinengData?.venderLat
            lon2 = zhinengData?.venderLng

            val context: Context = this
            val converter = CoordinateConverter(context)
            //CoordType.GPS或者CoordType.MapBar
            converter.from(CoordType.BAIDU)
            val latLng: LatLng? =
                if (lat1 != null && lon1 != null) LatLng(lat1!!.toDouble(), lon1!!.toDouble()) else null
            converter.coord(latLng)
            val startLatLng = converter.convert()
            // The converted point is rewrapped as a LatLonPoint, the type the route search API
            // takes.
            val startPoint = LatLonPoint(startLatLng.latitude, startLatLng.longitude)

            val converter2 = CoordinateConverter(context)
            //CoordType.GPS或者CoordType.MapBar
            converter2.from(CoordType.BAIDU)
            val latLng2: LatLng? =
                if (lat2 != null && lon2 != null) LatLng(lat2!!.toDouble(), lon2!!.toDouble()) else null
            converter2.coord(latLng2)
            val endLatLng = converter2.convert()
            val endPoint = LatLonPoint(endLatLng.latitude, endLatLng.longitude)

            val fromAndTo = RouteSearch.FromAndTo(
                startPoint,
                endPoint
            )
            // Privacy display and consent are recorded before RouteSearch is constructed, because
            // the AMap search SDK requires both before its service classes can be created.
            ServiceSettings.updatePrivacyShow(mContext, true, true)
            ServiceSettings.updatePrivacyAgree(mContext, true)
            routeSearch = RouteSearch(this)
            routeSearch!!.setRouteSearchListener(this)
            // No waypoints and no avoid areas are passed, and the avoid-road text is empty.
            val query = RouteSearch.DriveRouteQuery(
                fromAndTo,
                0,
                null,
                null,
                ""
            )
            // Returns at once; the result arrives later through onDriveRouteSearched.
            routeSearch!!.calculateDriveRouteAsyn(query)
        }
    }

    override fun layoutResId(): Int {
        return R.layout.activity_zhineng_detail
    }

    override fun processHandlerMsg(msg: Message) {
    }


    // The map view must get resume, pause, destroy and save-state events from its host; each
    // override forwards one after calling super.
    override fun onResume() {
        super.onResume()
        map_view.onResume()
    }


    override fun onPause() {
        super.onPause()
        map_view.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        map_view.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map_view.onSaveInstanceState(outState)
    }


    // Only driving routes are requested in this activity, so the bus, ride and walk callbacks have
    // nothing to handle.
    override fun onBusRouteSearched(p0: BusRouteResult?, p1: Int) {

    }

    override fun onDriveRouteSearched(routeResult: DriveRouteResult?, rCode: Int) {
        LogUtils.e("请求高德数据成功")
        // A failure code or null result leaves the map with no markers and no route in the
        // two-point case.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || routeResult == null) return
        val drivePath = routeResult!!.paths
        val steps: MutableList<LatLng> = ArrayList()
        // Every polyline point of every step of every path goes into one list, so several returned
        // paths would be drawn as one continuous line.
        for (paths in drivePath) {
            for (step in paths.steps) {
                for (latLo in step.polyline) {
                    val latitude = latLo.latitude
                    val longitude = latLo.longitude
                    steps.add(LatLng(latitude, longitude))
                }
            }
        }
        // Guards steps[0] and the bounds build, since both need at least one point.
        if (steps.isEmpty()) return
        // The markers sit on the first and last route points, which can differ slightly from the
        // requested start and end.
        val optionsStart = MarkerOptions().icon(
            BitmapDescriptorFactory
                .fromResource(R.mipmap.img_map_start)
        )
            .position(steps[0])
        marker = aMap!!.addMarker(optionsStart)
        //最后终点
        val optionsEnd = MarkerOptions().icon(
            BitmapDescriptorFactory
                .fromResource(R.mipmap.img_map_end)
        )
            .position(steps[steps.size - 1])
        marker = aMap!!.addMarker(optionsEnd)
        // The route is drawn 10 pixels wide in blue at alpha 200 of 255.
        aMap!!.addPolyline(PolylineOptions().addAll(steps).width(10f).setUseTexture(false).geodesic(false)
            .color(Color.argb(200, 0, 0, 255)))
        val bc = LatLngBounds.Builder()
        for (i in steps.indices) {
            bc.include(steps[i])
        }
        // Animates the camera to fit every route point, with 100 pixels of padding.
        aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), 100))
    }

    override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {

    }

    override fun onWalkRouteSearched(p0: WalkRouteResult?, p1: Int) {

    }

    // Called by PayPwdView once the password is complete. The string template turns a null result
    // into the text "null".
    override fun onInputFinish(result: String?) {
        payOrder("$result")
    }

    // Charges type "8" with the current price and the order id. On success it closes the payment
    // fragment and applies the same button swap as orderTakenStatus.
    private fun payOrder(psw: String) {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = "" + MMKV.defaultMMKV().getString("user_id", "")
        map["type"] = "8"
        map["platenum"] = ""
        map["price"] = "$price"
        map["password"] = "$psw"
        map["supplyNoticeId"] = "${zhinengData?.id}"
        viewModel.charging(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                fragment.dismiss()
                Utils.ToastNewLong(data.msg)
                btn_sure.setVisibility(View.GONE)
                lv_call_phone.setVisibility(View.VISIBLE)
                lv_quick_yuyue.setVisibility(View.VISIBLE)

            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so only an OK result from the pay screen started with 1002
        // switches to the taken state.
        if (requestCode == 1002 && resultCode == -1){
            btn_sure.setVisibility(View.GONE)
            lv_call_phone.setVisibility(View.VISIBLE)
            lv_quick_yuyue.setVisibility(View.VISIBLE)
        }
    }


}
