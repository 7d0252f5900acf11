/*
 * Shows one dispatch order's details on a map and lets the user pay for it from the wallet. The
 * TransportData extra fills the text views, then a location request, a balance query and a price
 * query start; the location callback stores the start point and address and calls getDriveRoute,
 * which either marks the current position or asks RouteSearch for a drive route that
 * onDriveRouteSearched draws. goPay checks the stored pay-password flag, the price and the balance
 * before opening PayFragment, and the password entered there returns through onInputFinish to
 * payOrder. The activity's lifecycle calls are passed on to the MapView.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DrivePath
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.DispatchPriceMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.TransportData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.DispatchViewMoudel
import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment
import com.example.yunmeibao.yunmeibao.mine.fragment.PayPwdView
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_dispatchdetail.*

class DispatchDeatilActivity : BaseActivity<DispatchViewMoudel>(), RouteSearch.OnRouteSearchListener, PayPwdView.InputCallBack {

    // Read from the intent in loadData; the !! reads there throw NullPointerException if the extra
    // is missing, so the screen requires a TransportData.
    var transportData: TransportData? = null //接货信息
    var aMap: AMap? = null
    var lat1: String? = null //起点纬度
    private var lat2: String? = null //终点纬度


    var lon1: String? = null //起点经度
    private var lon2: String? = null //终点经度

    var marker: Marker? = null
    private var qidian: LatLonPoint? = null //起点
    private var routeSearch: RouteSearch? = null
    private var zhongdian: LatLonPoint? = null //终点

    // Address reported with the latest location fix; payOrder sends it as appointAddress.
    internal var appointAddress: String? = "" //接货地址
    // Stays "0" until queryMoney succeeds, so goPay treats a balance that never arrived as zero.
    internal var moneyEnable: String = "0" //余额
    // Empty until queryPrice succeeds; goPay requests it again while it does not parse as a
    // number.
    internal var price: String = ""
    // Created on first use; initView registers this activity as its callback, so the entered
    // password reaches onInputFinish.
    private val fragment: PayFragment by lazy {
        PayFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView gets the activity's onCreate with the saved state before the map is used;
        // the lifecycle overrides below forward the same way.
        map_view.onCreate(savedInstanceState)
    }

    override fun initView() {

        removeAllBaseTopLayout()
        base_title.setTitle("订单详情")
        base_title.setOnBack()
        fragment.setPaySuccessCallBack(this)
        initEvent()
        loadData()

    }

    private fun loadData() {
        transportData = intent.getSerializableExtra("TransportData") as TransportData?

        createDate.text = transportData!!.createDate

        appointdata.text = transportData!!.startDate + "至" + transportData!!.endDate

        appointfactory.text = transportData!!.venderName

        supply.text = transportData!!.companyName

        phone.text = transportData!!.forecasterMobile

        product.text = transportData!!.goodsName

        // The three requests run independently; their results only land in fields that
        // getDriveRoute and goPay read later.
        loadLocation() //开启定位
        queryMoney() ///获取钱包余额
        queryPrice()


    }

    /**
     * TODO:获取钱包余额
     */
    private fun queryMoney() {

        val map = HashMap<String, String>()
        // Concatenating turns the nullable result into a plain String; a missing key falls back to
        // the empty default.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.queryMoney(map, object : AndCallBackImp<MoneyInfoMoudel>() {

            override fun onSuccess(data: MoneyInfoMoudel) {
                moneyEnable = data.data.enabled


            }

            // Errors are ignored, so moneyEnable keeps its earlier value.
            override fun onError(data: MoneyInfoMoudel) {

            }
        })

    }

    /**
     * TODO:获取订单支付价格
     */
    private fun queryPrice() {

        val map = HashMap<String, String>()
        // toString on a null id puts the text null into the request.
        map["orderId"] = transportData?.id.toString()
        viewModel.queryPrice(map, object : AndCallBackImp<DispatchPriceMoudel>() {

            override fun onSuccess(data: DispatchPriceMoudel) {
                price = data.data.price


            }

            // Ignored; price stays as it was and goPay retries the query on the next tap.
            override fun onError(data: DispatchPriceMoudel) {

            }
        })

    }

    private fun initEvent() {
        btn_sure.setOnClickListener(DispatchDeatilActivityInitEventClosure(this))
    }


    // Checks run in order, and only the first that matches acts: a missing or "0" pay password
    // offers SetPayPwdActivity, an unparsable price only re-queries, a short balance offers
    // RechargeActivity, and otherwise the pay sheet opens.
    internal fun goPay() {
        //点击确认勾选
        if (MMKV.defaultMMKV().getString("payPassword", "0").equals("0")) {
            PopUtils.popDialogTouchOut(mContext, "温馨提示",
                    "您还暂未设置支付密码，请先设置支付密码。", "取消", "确定",
                    false, object : PopUtils.ClickButton {
                override fun clickSure(sure: String?) {

                    ARouter.getInstance().build("/UI/SetPayPwdActivity").navigation()
                }

                override fun clickCancle(cancle: String?) {

                }
            })

        } else if (price.toDoubleOrNull() == null) {
            // Nothing is shown here; the user has to tap again once the price has arrived.
            queryPrice()
        } else if (moneyEnable.toDouble() < price.toDouble()) {
            PopUtils.popDialogTouchOut(mContext, "温馨提示",
                    "您的账户余额不足，是否去充值", "取消", "确定",
                    true, object : PopUtils.ClickButton {
                override fun clickSure(sure: String?) {

                    ARouter.getInstance().build("/UI/RechargeActivity").navigation()
                }

                override fun clickCancle(cancle: String?) {

                }
            })

        } else {

            val bundle = Bundle()
            // The sheet only displays this text; payOrder does not send the price.
            bundle.putString("extra_content", "实付款：¥ " + price)
            fragment?.arguments = bundle

            fragment!!.show(supportFragmentManager, "Pay")
        }


    }


    // The permission request does not block; the map controller is fetched and rotation and zoom
    // buttons are switched off right away, whatever the answer.
    override fun initData() {

        //请求定位权限
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(DispatchDeatilActivityInitDataClosure)

        //获取地图控制器
        if (aMap == null) {
            // aMap is only assigned here; getDriveRoute reaches it with ?. and the route callback
            // with !!.
            aMap = map_view.map
        }
        //设置地图是否可以旋转
        aMap!!.uiSettings.isRotateGesturesEnabled = false
        //设置缩放控件是否显示
        aMap!!.uiSettings.isZoomControlsEnabled = false


    }

    /**
     * TODO:开启定位
     */
    private fun loadLocation() {
        // An exception while starting location is printed and no route is drawn; onFail does
        // nothing either.
        try {
            LocationUtils.getInstance().getLoacattion(activity, object : LocationUtils.OnLocationChangedListener {

                override fun onSuccess(latitude: Double, longitude: Double, amapLocation: AMapLocation?) { //获取定位信息成功
                    lat1 = latitude.toString()
                    lon1 = longitude.toString()
                    appointAddress=amapLocation?.address
                    // Each onSuccess call runs the route step again with the new coordinates.
                    getDriveRoute()
                }

                override fun onFail(errCode: Int, errInfo: String?) {

                }

            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 开始进行路径规划搜索
     */
    private fun getDriveRoute() {

        // With no factory coordinate only the current position is marked; otherwise a drive route
        // from the current position to the factory is requested.
        if (StringUtils.isEmpty(transportData?.venderCoord)) {


            val converter = CoordinateConverter(this)
            converter.from(CoordinateConverter.CoordType.BAIDU)

            val tLatLng = if (lat1 != null && lon1 != null) LatLng(lat1!!.toDouble(), lon1!!.toDouble()) else null;
            converter.coord(tLatLng)

            val markerOptionss = MarkerOptions().icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.img_map_start))
                    .position(checkNotNull(tLatLng))
            // The marker and camera use tLatLng itself, zoomed to level 11.
            marker = aMap?.addMarker(markerOptionss)

            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(tLatLng, 11f))

        } else {


            // venderCoord is read as "lat,lon": "39.9,116.4" gives lat2 "39.9" and lon2 "116.4"; a
            // value without a comma throws IndexOutOfBoundsException at [1].
            lat2 = transportData?.venderCoord!!.split(",")[0]
            lon2 = transportData?.venderCoord!!.split(",")[1]

            val converterYLC = CoordinateConverter(this)
            converterYLC.from((CoordinateConverter.CoordType.BAIDU))
            val tLatLngYLC = if (lat1 != null && lon1 != null) LatLng(lat1!!.toDouble(), lon1!!.toDouble()) else null;
            converterYLC.coord(tLatLngYLC)
            val desLatLngYLC: LatLng = converterYLC.convert()
            // The start point is built from the located coordinates as given, while the end point
            // below uses the converter's output.
            val pointYLC = LatLonPoint(checkNotNull(tLatLngYLC).latitude, tLatLngYLC.longitude)


            val converterCJ = CoordinateConverter(this)
            converterCJ.from(CoordinateConverter.CoordType.BAIDU)
            val tLatLngCJ = if (lat2 != null && lon2 != null) LatLng(lat2!!.toDouble(), lon2!!.toDouble()) else null;
            converterCJ.coord(tLatLngCJ)
            // convert() maps the factory coordinate from the Baidu system into the map's own.
            val desLatLngCJ: LatLng = converterCJ.convert()
            val pointCJ = LatLonPoint(desLatLngCJ.latitude, desLatLngCJ.longitude)

            val fromAndto = RouteSearch.FromAndTo(pointYLC, pointCJ)


            // A new RouteSearch is made on each call with this activity as listener, so the result
            // arrives in onDriveRouteSearched.
            routeSearch = RouteSearch(this)
            routeSearch!!.setRouteSearchListener(this)

            val driveRouteQuery = RouteSearch.DriveRouteQuery(fromAndto, 0, null, null, "")//第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch!!.calculateDriveRouteAsyn(driveRouteQuery)  // 异步路径规划驾车模式查询

        }
    }


    override fun providerVMClass(): Class<DispatchViewMoudel>? {

        return DispatchViewMoudel::class.java
    }

    override fun onResume() {
        super.onResume()
        map_view.onResume() //非常重要
    }

    /**
     * 生命周期函数
     */
    override fun onPause() {
        super.onPause()
        map_view.onPause() //非常重要
    }

    /**
     * 生命周期函数
     */
    override fun onDestroy() {
        super.onDestroy()
        map_view.onDestroy() //非常重要

    }

    /**
     * 生命周期函数
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map_view.onSaveInstanceState(outState)
    }

    override fun layoutResId(): Int {

        return R.layout.activity_dispatchdetail
    }

    /**
     * 驾车路线规划结果回调
     */
    override fun onDriveRouteSearched(p0: DriveRouteResult?, p1: Int) {
        LogUtils.e("请求高德数据成功")

        //解析result获取规划的相关信息
        if (p1 != AMapException.CODE_AMAP_SUCCESS) return
        // A non-success code or a missing path list ends the callback without drawing anything.
        val drivePaths: List<DrivePath> = p0?.paths ?: return

        // The points of every step of every path are joined in order, so with two paths the line
        // runs through the first and then the second.
        val list = ArrayList<LatLng>()
        for (dp in drivePaths) {

            for (drivePath in dp.steps) {
                for (pLatLonPoint in drivePath.polyline) {
                    list.add(LatLng(pLatLonPoint.latitude, pLatLonPoint.longitude))
                }
            }

        }


        // An empty list would make list[0] throw, so nothing is drawn.
        if (list.isEmpty()) return

        //起点标记
        val markerOptionss = MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.img_map_start))
                .position(list[0])
        // marker is overwritten just below, so it ends up holding the end marker.
        marker = aMap!!.addMarker(markerOptionss)

        //终点标记
        val markerOptionse = MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.img_map_end))
                .position(list[list.size - 1])
        marker = aMap!!.addMarker(markerOptionse)

        //路线
        aMap!!.addPolyline(PolylineOptions().addAll(list).width(10f).setUseTexture(false)
                .geodesic(false).color(Color.argb(200, 0, 0, 255)))


        // The bounds cover every route point, and the camera animates to fit them with 100 pixels
        // of padding.
        val builder = LatLngBounds.Builder()
        for (i in list.indices) {
            builder.include(list[i])
        }



        aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100))
    }

    // Only drive routes are requested here, so the bus, ride and walk callbacks do nothing.
    override fun onBusRouteSearched(p0: BusRouteResult?, p1: Int) {

    }

    override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {

    }

    override fun onWalkRouteSearched(p0: WalkRouteResult?, p1: Int) {

    }

    override fun processHandlerMsg(msg: Message) {


    }


    /**
     * 支付密码输入完成的回调
     */
    override fun onInputFinish(result: String?) {

        // A null result becomes the text null through string concatenation.
        payOrder(result + "")
    }

    /**
     * 支付订单
     */
    private fun payOrder(psw: String) {

        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["pwd"] = psw
        // toString on a null dispatchId or orderId sends the text null.
        map["dispatchId"] = transportData?.dispatchId.toString()
        map["appointAddress"] = appointAddress.toString()
        map["orderId"] = transportData?.id.toString()
        viewModel.charging(map, object : AndCallBackImp<EmptyDataMoudel>() {

            // Success leaves this screen: the manager list opens with type "1" and finish() closes
            // this activity.
            override fun onSuccess(data: EmptyDataMoudel) {
                fragment.dismiss()
                Utils.ToastNewLong(data.msg)
                ARouter.getInstance().build("/UI/DispatchManagerActivity")
                        .withString("type","1").navigation()
                finish()
            }

            // The sheet is not dismissed here; only the server message is shown.
            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })

    }


}
