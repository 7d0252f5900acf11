/*
 * Shows a freight waybill's route on an AMap map view. The waybill id from the launching intent is
 * sent through the view model, and the returned track points become a blue polyline between start
 * and end markers, with the camera fitted to the track. The map reference is taken from map_view
 * in initData, and every drawing step goes through it with a non-null assertion, so aMap must be
 * set before the trajectory callback or a route result arrives. A second path reads Baidu-format
 * coordinates from invoiceDetailData, converts them, and either drops one marker or runs an
 * asynchronous driving-route search whose result this activity receives as its own listener.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.os.Message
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
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.FreightTrajectoryMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceDetailData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.InvoiceViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_invoice_detail_map.*

class InvoiceDetailMapActivity : BaseActivity<InvoiceViewMoudel>(), RouteSearch.OnRouteSearchListener {
    // Assigned from map_view.map in initData and then reused, since the null check there keeps the
    // first instance.
    var aMap: AMap? = null
    // Kept as a field so the search object and its listener registration stay referenced while
    // calculateDriveRouteAsyn runs.
    private var routeSearch: RouteSearch? = null
    private var qidian: LatLonPoint? = null
    private var zhongdian: LatLonPoint? = null
    // Raw latitude and longitude text cut from the comma-separated coordinate strings; the 1 pair
    // comes from mineCoord and the 2 pair from shouCoord.
    private var lat1: String? = null
    private var lon1: String? = null
    private var lat2: String? = null
    private var lon2: String? = null
    // Overwritten by each addMarker call, so after a full draw it holds the end marker, not the
    // start one.
    var marker: Marker? = null
    var invoiceDetailData: InvoiceDetailData? = null

    override fun layoutResId(): Int {
        return R.layout.activity_invoice_detail_map
    }

    override fun providerVMClass(): Class<InvoiceViewMoudel> = InvoiceViewMoudel::class.java

    override fun processHandlerMsg(msg: Message) {

    }

    // MapView must receive the activity's bundle in onCreate before it can render; the other
    // lifecycle overrides below forward the matching calls.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        map_view.onCreate(savedInstanceState)
    }

    override fun initView() {
        removeAllBaseTopLayout();
        base_title.setTitle("查看轨迹")
        base_title.setOnBack()
        drawDriveRoute()

        PermissionX.init(this)
            .permissions(
                Manifest.permission.CALL_PHONE
            )
            .request { allGranted, grantedList, deniedList ->
            }

    }


    // Draws the recorded trajectory, not a computed route: each track point is parsed to a LatLng
    // in list order, so the polyline follows the order the server returns.
    private fun drawDriveRoute() {
        var map = HashMap<String, String>()
        // A missing extra makes the nullable string plus "" produce the text "null", so the
        // request always carries a waybillId entry.
        map.put("waybillId", intent.getStringExtra("waybillId") + "")
        viewModel.getFreightTrajectory(map, object : AndCallBackImp<FreightTrajectoryMoudel>() {
            override fun onSuccess(data: FreightTrajectoryMoudel) {
                var list: MutableList<LatLng> = ArrayList()
                // For an empty trackList the range is 0..-1, which runs zero times and leaves the
                // list empty.
                for (i in 0..data.data.trackList.size - 1) {
                    var latLng = LatLng(
                        java.lang.Double.valueOf(data.data.trackList.get(i).lat),
                        java.lang.Double.valueOf(data.data.trackList.get(i).lng)
                    );
                    list.add(latLng);
                }
                // Both markers are placed before the empty-list check below, so a waybill with no
                // track points still shows start and end markers, but no line and no camera move.
                marker = aMap!!.addMarker(
                    MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_start))
                        .position(
                            LatLng(
                                java.lang.Double.valueOf(data.data.startMarker.lat),
                                java.lang.Double.valueOf(
                                    data.data.startMarker.lon
                                )
                            )
                        )
                )
                marker = aMap!!.addMarker(
                    MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_end))
                        .position(
                            LatLng(
                                java.lang.Double.valueOf(data.data.endMarker.lat),
                                java.lang.Double.valueOf(
                                    data.data.endMarker.lon
                                )
                            )
                        )
                )
                // Returning here avoids building LatLngBounds from zero points, which would have
                // nothing to fit the camera to.
                if (list.size == 0) {
                    return
                }
                // Alpha 200 of 255 gives a mostly opaque pure blue line, 10 pixels wide, drawn
                // straight between points rather than along great circles.
                aMap!!.addPolyline(
                    PolylineOptions()
                        .addAll(list)
                        .width(10f)
                        .setUseTexture(false)
                        .geodesic(false)
                        .color(Color.argb(200, 0, 0, 255))
                )
                // The bounds grow to cover every point, so the camera fits the whole track rather
                // than only its ends.
                val builder = LatLngBounds.Builder()
                for (i in list.indices) {
                    builder.include(list.get(i))
                }
                // The 100 is padding in pixels around the bounds, which keeps edge markers from
                // sitting on the screen border.
                aMap!!.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        builder.build(),
                        100
                    )
                )
            }

            override fun onError(data: FreightTrajectoryMoudel) {
            }
        })
    }

    // The location permission result only triggers a toast on refusal; map setup below runs at
    // once, whatever the user answers.
    override fun initData() {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .request { allGranted, grantedList, deniedList ->
                if (!allGranted) {
                    Utils.ToastNewLong("您拒绝了定位权限")
                }
            }

        if (aMap == null) {
            aMap = map_view.map
        }
        // Only rotation gestures and the on-screen zoom buttons are turned off; pinch zoom and
        // panning stay enabled.
        aMap!!.uiSettings.setRotateGesturesEnabled(false)
        aMap!!.uiSettings.setZoomControlsEnabled(false)
    }

    // Declared because building RouteSearch can throw AMapException.
    @Throws(AMapException::class)
    private fun getDriveRoute() {
        if (!StringUtils.isEmpty(invoiceDetailData?.mineCoord)) {
            // Chooses among three outcomes: mineCoord alone gives a start marker, both coordinates
            // give a driving-route search, and a missing mineCoord or one starting with "N" falls
            // through to an end marker from shouCoord.
            if (!invoiceDetailData?.mineCoord!!.startsWith("N")) {
                if (StringUtils.isEmpty(invoiceDetailData?.shouCoord)) {
                    // mineCoord is read as longitude first, e.g. "116.40,39.90" gives lon1
                    // "116.40" and lat1 "39.90"; a string without a comma throws
                    // IndexOutOfBoundsException on index 1.
                    lon1 = invoiceDetailData!!.mineCoord.split(",")[0]
                    lat1 = invoiceDetailData!!.mineCoord.split(",")[1]

                    var converter: CoordinateConverter = CoordinateConverter(this);
                    // 待转换坐标类型
                    converter.from(CoordinateConverter.CoordType.BAIDU);
                    // sourceLatLng待转换坐标点 LatLng类型
                    var sourceLatLng: LatLng? = null

                    if (lat1 != null && lon1 != null) {
                        sourceLatLng = LatLng(java.lang.Double.valueOf(lat1), java.lang.Double.valueOf(lon1))
                    }

                    // The converter maps the Baidu-system point onto AMap's coordinate system so
                    // the marker lines up with the base map.
                    sourceLatLng = converter.coord(sourceLatLng).convert();
                    val markerOptions = MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_start))
                        .position(sourceLatLng!!)
                    marker = aMap?.addMarker(markerOptions)
                    aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(sourceLatLng, 11f))
                    return
                }
                // shouCoord is read in the opposite order to mineCoord, latitude first, so the two
                // strings must follow different formats.
                lat2 = invoiceDetailData!!.shouCoord.split(",")[0]
                lon2 = invoiceDetailData!!.shouCoord.split(",")[1]
                lon1 = invoiceDetailData!!.mineCoord.split(",")[0]
                lat1 = invoiceDetailData!!.mineCoord.split(",")[1]

                var converter: CoordinateConverter = CoordinateConverter(this);
                // 待转换坐标类型
                converter.from(CoordinateConverter.CoordType.BAIDU);
                // sourceLatLng待转换坐标点 LatLng类型
                var sourceLatLng: LatLng? = null

                if (lat1 != null && lon1 != null) {
                    sourceLatLng = LatLng(java.lang.Double.valueOf(lat1), java.lang.Double.valueOf(lon1))
                }

                // Each endpoint gets its own converter, so the start and end conversions do not
                // share source state.
                converter.coord(sourceLatLng);
                // 执行转换操作
                val desLatLng: LatLng = converter.convert();
                val startPoint = LatLonPoint(desLatLng.latitude, desLatLng.longitude)

                var converter1: CoordinateConverter = CoordinateConverter(this);
                converter1.from(CoordinateConverter.CoordType.BAIDU);
                var sourceLatLng1: LatLng? = null

                if (lat2 != null && lon2 != null) {
                    sourceLatLng1 = LatLng(java.lang.Double.valueOf(lat2), java.lang.Double.valueOf(lon2))
                }

                converter1.coord(sourceLatLng1);
                val desLatLng1: LatLng = converter1.convert();
                val endPoint = LatLonPoint(desLatLng1.latitude, desLatLng1.longitude)

                val fromAndTo = RouteSearch.FromAndTo(startPoint, endPoint)
                // The privacy flags are updated before RouteSearch is constructed, because the
                // AMap search service checks them when it is created.
                ServiceSettings.updatePrivacyShow(mContext, true, true)
                ServiceSettings.updatePrivacyAgree(mContext, true)
                routeSearch = RouteSearch(this)
                routeSearch!!.setRouteSearchListener(this)
                // Uses the default single-route driving strategy with no waypoints, no avoided
                // areas and an empty avoided-road string; the result arrives in
                // onDriveRouteSearched.
                val query = RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, "")
                routeSearch!!.calculateDriveRouteAsyn(query)
                return
            }
        }

        // Reached when mineCoord is empty or starts with "N"; with no shouCoord either, nothing is
        // drawn.
        if (StringUtils.isEmpty(invoiceDetailData?.shouCoord)) {
            return
        }
        lat2 = invoiceDetailData!!.shouCoord.split(",")[0]
        lon2 = invoiceDetailData!!.shouCoord.split(",")[1]

        var converter: CoordinateConverter = CoordinateConverter(this);
        // 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.BAIDU);
        // sourceLatLng待转换坐标点 LatLng类型
        var sourceLatLng: LatLng? = null

        if (lat2 != null && lon2 != null) {
            sourceLatLng = LatLng(java.lang.Double.valueOf(lat2), java.lang.Double.valueOf(lon2))
        }

        // Same conversion as the start-only branch, but the marker uses the end icon and the
        // camera zooms to level 11 on it.
        sourceLatLng = converter.coord(sourceLatLng).convert();
        val markerOptions = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_end))
            .position(sourceLatLng!!)
        marker = aMap?.addMarker(markerOptions)
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(sourceLatLng, 11f))
    }

    // MapView pauses and resumes its rendering only when these calls are forwarded from the
    // activity.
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

    // The result code p1 is not read, and p0 must be non-null; every path's steps are flattened
    // into one point list in order.
    override fun onDriveRouteSearched(p0: DriveRouteResult?, p1: Int) {
        LogUtils.e("请求高德数据成功")
        var path = p0!!.paths
        var list: MutableList<LatLng> = ArrayList()
        // With several returned paths, their points are joined end to end into one polyline.
        for (e in path) {
            var steps = e.steps
            for (step in steps) {
                var polyline = step.polyline
                for (point in polyline) {
                    var latLng =
                        LatLng(java.lang.Double.valueOf(point.latitude), java.lang.Double.valueOf(point.longitude))
                    list.add(latLng)
                }
            }
        }
        // An empty point list makes get(0) throw, so this assumes the route result carries at
        // least one step point.
        marker = aMap!!.addMarker(
            MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_start))
                .position(list.get(0))
        )
        marker = aMap!!.addMarker(
            MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_end))
                .position(list.get(list.size - 1))
        )

        // Same styling as the trajectory line, so searched routes and recorded tracks look the
        // same on the map.
        aMap!!.addPolyline(
            PolylineOptions()
                .addAll(list)
                .width(10f)
                .setUseTexture(false)
                .geodesic(false)
                .color(Color.argb(200, 0, 0, 255))
        )
        val builder = LatLngBounds.Builder()
        for (i in list.indices) {
            builder.include(list.get(i))
        }
        // Fits the camera to every route point with 100 pixels of padding, as in the trajectory
        // drawing.
        aMap!!.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                builder.build(),
                100
            )
        )
    }

    override fun onBusRouteSearched(p0: BusRouteResult?, p1: Int) {
    }

    override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {
    }

    override fun onWalkRouteSearched(p0: WalkRouteResult?, p1: Int) {
    }

}
