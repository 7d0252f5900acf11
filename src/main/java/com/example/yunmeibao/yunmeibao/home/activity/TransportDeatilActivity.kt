/*
 * Shows the details of a transport order passed in the intent and plots a driving route on an AMap
 * map view. loadData fills the text views from the TransportData extra, then starts a location
 * request. The location callback stores the current position in lat1/lon1 and calls getDriveRoute.
 * Without a vendor coordinate only a start marker is placed; otherwise an asynchronous drive-route
 * query runs, and onDriveRouteSearched draws markers and a line and fits the camera. The confirm
 * button sends the stored position and order id, and on success opens the appointment loading
 * screen.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.os.Message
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
import com.amap.api.services.route.DriveStep
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.TransportData
import com.example.yunmeibao.yunmeibao.home.moudel.getAppointmentLoadingInfoModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.TransportViewMoudel
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_transport_detail.*
import java.io.Serializable

/**
 * Registers itself as the route search listener, so drive-route results return to
 * onDriveRouteSearched on this instance.
 */
class TransportDeatilActivity : BaseActivity<TransportViewMoudel>(), RouteSearch.OnRouteSearchListener {

    /**
     * Holds the order shown on this screen, read from the "TransportData" intent extra in loadData
     * and read again by the route and confirm code.
     */
    var transportData: TransportData? = null

    //路线规划相关
    private var qidian: LatLonPoint? = null
    private var zhongdian: LatLonPoint? = null
    private var routeSearch: RouteSearch? = null

    //高德地图
    var aMap: AMap? = null
    /**
     * Holds the last marker added; onDriveRouteSearched overwrites it, so after a route is drawn
     * it refers to the end marker.
     */
    var marker: Marker? = null
    /**
     * Holds the current position as decimal strings, written by the location callback and sent as
     * lat and lng by the confirm request.
     */
    private var lat1: String? = null
    private var lon1: String? = null
    /**
     * Holds the vendor coordinate halves split from venderCoord, e.g. "34.5,113.2" gives lat2
     * "34.5" and lon2 "113.2".
     */
    private var lat2: String? = null
    private var lon2: String? = null

    override fun providerVMClass() = TransportViewMoudel::class.java

    override fun layoutResId(): Int {
        return R.layout.activity_transport_detail
    }

    /**
     * The AMap MapView must receive the activity's lifecycle calls; onCreate passes the saved
     * state on, and the overrides at the end forward the rest.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        map_view.onCreate(savedInstanceState)
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("订单详情")
        base_title.setOnBack()
        initEvent()
        loadData()
    }

    /**
     * Copies the order fields into the text views; an empty commission vendor or unloading address
     * shows "--" instead of blank text. The location lookup starts only after the fields are set.
     */
    private fun loadData() {
        transportData = intent.getSerializableExtra("TransportData") as TransportData?
        createDate.text = transportData!!.createDate
        appointdata.text = transportData!!.startDate + "至" + transportData!!.endDate
        appointfactory.text = transportData!!.venderName
        supply.text = transportData!!.companyName

        // The creator counts as a phone number only when it trims to 11 characters; e.g. createBy
        // "admin" trims to 5 characters, so the forecaster mobile is shown instead.
        phone.text =
            if (StringUtils.isEmpty(transportData!!.createBy) || transportData!!.createBy.trim().length != 11) {
                transportData!!.forecasterMobile
            } else {
                transportData!!.createBy
            }

        product.text = transportData!!.goodsName
        if (StringUtils.isEmpty(transportData!!.commisionVenderName)) {
            commisionVenderName.text = "--"
        } else {
            commisionVenderName.text = transportData!!.commisionVenderName
        }
        if (StringUtils.isEmpty(transportData!!.unloadingAddress)) {
            unloadingAddress.text = "--"
        } else {
            unloadingAddress.text = transportData!!.unloadingAddress
        }
        loadLocation()
    }

    private fun initEvent() {
        btn_sure.setOnClickListener {
            getAppointmentLoadingInfo()
        }
    }


    /**
     * Builds the request from the saved user id, the last stored position and the order id; on
     * success the returned data goes to the appointment loading screen as a Serializable extra,
     * and errors are ignored.
     */
    private fun getAppointmentLoadingInfo() {
        val params: MutableMap<String, String> = mutableMapOf()
        params["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        params["lat"] = lat1.toString()
        params["lng"] = lon1.toString()
        params["orderId"] = transportData?.id.toString()
        this.viewModel.getAppointmentLoadingInfo(params, object :
            AndCallBackImp<getAppointmentLoadingInfoModel>() {
            override fun onSuccess(data: getAppointmentLoadingInfoModel) {
                ARouter.getInstance()
                    .build("/UI/AppointmentLoadingActivity")
                    .withSerializable("LoadingInfoData", data.data as Serializable?)
                    .navigation()
            }

            override fun onError(data: getAppointmentLoadingInfoModel) {
            }

        })
    }

    /**
     * Asks for fine location; a denial only shows a toast and the flow continues. The map is
     * fetched once, rotation gestures are turned off and the zoom buttons are hidden.
     */
    override fun initData() {
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
            .request { allGranted, _, _ ->
                if (!allGranted) {
                    Utils.ToastNewLong("您拒绝了定位权限")
                }
            }
        if (aMap == null) {
            aMap = map_view.map
        }
        aMap!!.uiSettings.isRotateGesturesEnabled = false
        aMap!!.uiSettings.isZoomControlsEnabled = false
    }

    /**
     * Route planning hangs on this callback: the position is stored first and then getDriveRoute
     * runs. A failure or a thrown exception leaves lat1/lon1 untouched and draws no route.
     */
    private fun loadLocation() {
        try {
            LocationUtils.getInstance().getLoacattion(
                getActivity(),
                object : LocationUtils.OnLocationChangedListener {
                    override fun onSuccess(
                        latitude: Double,
                        longitude: Double,
                        amapLocation: AMapLocation?
                    ) {
                        lat1 = latitude.toString()
                        lon1 = longitude.toString()
                        //当前位置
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
     * Branches on the vendor coordinate: without one it only marks the current position at zoom
     * level 11; with one it plans a drive from the current position to the vendor. It is called
     * only from the location callback, right after lat1 and lon1 are set.
     */
    private fun getDriveRoute() {
        if (StringUtils.isEmpty(transportData?.venderCoord)) {
            //获取坐标转换对象
            val converter = CoordinateConverter(this)
            //设置需要转换的类型，这里是百度经纬度
            converter.from(CoordinateConverter.CoordType.BAIDU)
            //设置需要转换的坐标,这里是aMapLocation为定位得到的坐标
            val bdp = if (lat1 != null && lon1 != null) {
                LatLng(lat1?.toDouble()!!, lon1?.toDouble()!!)
            } else {
                null
            }
            converter.coord(bdp)
            val markerOption = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_start))
                .position(bdp!!)
            marker = aMap?.addMarker(markerOption)
            aMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    bdp,
                    11.0f
                )
            ) //改变地图
        } else {
            // venderCoord is read as "lat,lng": the first comma part becomes the end latitude and
            // the second becomes the longitude.
            lat2 = transportData?.venderCoord!!.split(",")[0]
            lon2 = transportData?.venderCoord!!.split(",")[1]
            //获取坐标转换对象
            val converter = CoordinateConverter(this)
            //设置需要转换的类型，这里是百度经纬度
            converter.from(CoordinateConverter.CoordType.BAIDU)
            //设置需要转换的坐标,这里是aMapLocation为定位得到的坐标
            val bdp1 = if (lat1 != null && lon1 != null) {
                com.amap.api.maps.model.LatLng(
                    lat1?.toDouble()!!,
                    lon1?.toDouble()!!
                )
            } else {
                null
            }
            converter.coord(bdp1)
            val startConverted: LatLng = converter.convert()
            val startPoint = LatLonPoint(
                bdp1!!.latitude,
                bdp1.longitude
            )
            //获取坐标转换对象
            val converter1 = CoordinateConverter(this)
            //设置需要转换的类型，这里是百度经纬度
            converter1.from(CoordinateConverter.CoordType.BAIDU)
            //设置需要转换的坐标,这里是厂家坐标
            val bdp22 = if (lat2 != null && lon2 != null) {
                LatLng(lat2?.toDouble()!!, lon2?.toDouble()!!)
            } else {
                null
            }
            converter1.coord(bdp22)
            // The vendor point is converted from Baidu coordinates before it becomes the end point
            // of the route.
            val endConverted: LatLng = converter1.convert()
            val endPoint = LatLonPoint(
                endConverted.latitude,
                endConverted.longitude
            )
            //构造开始位置点信息
            val fromAndTo = RouteSearch.FromAndTo(startPoint, endPoint)
            routeSearch = RouteSearch(this)
            //注册路线规划回调
            routeSearch!!.setRouteSearchListener(this)
            //获取路线
            val query = RouteSearch.DriveRouteQuery(
                fromAndTo,
                0,
                null,
                null, ""
            ) // 第一个参数表示路径规划的起点和终点， // 第二个参数表示驾车模式，第三个表示途经点，第四个表示避让区域，第五个表示避让道路
            routeSearch!!.calculateDriveRouteAsyn(query) // 异步路径规划驾车模式查询
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * Only driving routes are queried, so the bus, ride and walk callbacks stay empty.
     */
    override fun onBusRouteSearched(p0: BusRouteResult?, p1: Int) {
    }

    /**
     * Ignores failed, null or path-less results. Otherwise the steps of every path are
     * concatenated and the polyline points of each step are collected in order; e.g. two paths
     * with three steps of four points each give 24 points. The first point gets the start marker
     * and the last point gets the end marker.
     */
    override fun onDriveRouteSearched(p0: DriveRouteResult?, p1: Int) {
        if (p1 != AMapException.CODE_AMAP_SUCCESS || p0 == null || p0.paths.isNullOrEmpty()) {
            return
        }
        LogUtils.e("请求高德数据成功")
        val path: List<DrivePath> = p0.paths
        val steps1: MutableList<DriveStep> = ArrayList()
        for (per in path) {
            val steps = per.steps
            steps1.addAll(steps)
        }
        val coors: MutableList<LatLng> = ArrayList()
        for (per in steps1) {
            val polyline = per.polyline
            for (per2 in polyline) {
                coors.add(LatLng(per2.latitude, per2.longitude))
            }
        }
        // Steps without polyline points leave nothing to draw, and coors[0] needs at least one
        // point.
        if (coors.isEmpty()) {
            return
        }
        //开始位置
        val markerOption = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_start))
            .position(coors[0])
        marker = aMap!!.addMarker(markerOption)
        //设置结束位置
        val markerOption2 = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_end))
            .position(coors[coors.size - 1])
        marker = aMap!!.addMarker(markerOption2)

        //画线
        aMap!!.addPolyline(
            PolylineOptions().addAll(coors)
                .width(10f) //线的宽度，以像素为单位
                .setUseTexture(false)
                .geodesic(false)
                .color(Color.argb(200, 0, 0, 255))
        )

        // The camera bounds include every route point, so the whole line fits on screen with 100
        // pixels of padding on each side.
        val builder = LatLngBounds.Builder()
        for (i in coors.indices) {
            builder.include(coors[i])
        }
        aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100)) //第二个参数为四周留空宽度
    }

    override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {
    }

    override fun onWalkRouteSearched(p0: WalkRouteResult?, p1: Int) {
    }

    /**
     * Resume, pause, destroy and save-state calls are forwarded to map_view after the base class
     * call, as the MapView requires.
     */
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
}
