/*
 * Shows one waybill's details. On start it requests the detail record and the freight trajectory
 * through InvoiceViewMoudel, fills text and image views from the detail and from values kept in
 * MMKV, and draws the trajectory on an AMap MapView as a polyline with start and end markers.
 * State passes through fields: initData assigns aMap and both map-drawing callbacks dereference
 * it, the detail callback stores invoiceDetailData for getDriveRoute, and imgList collects the two
 * photo URLs that the click handlers preview by index. getDriveRoute converts Baidu coordinates
 * and sends a driving query whose result arrives in onDriveRouteSearched.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.MotionEvent
import android.view.View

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
import com.amap.api.services.route.DrivePath
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.DriveStep
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.FreightTrajectoryMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceDetailData
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceDetailMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.InvoiceViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_invoice_detail.*

import java.util.ArrayList
import java.util.HashMap

class InvoiceDetailActivity : BaseActivity<InvoiceViewMoudel>(), RouteSearch.OnRouteSearchListener {
    /**
     * Map controller taken from map_view in initData; it stays null until then, and every aMap!!
     * dereference below depends on that assignment having happened.
     */
    var aMap: AMap? = null
    /**
     * Holds only the most recently added marker, since each add overwrites it; earlier markers
     * remain on the map.
     */
    var marker: Marker? = null
    /**
     * Set by the loadData success callback; getDriveRoute reads its mineCoord and shouCoord, so it
     * is only meaningful after that response.
     */
    var invoiceDetailData: InvoiceDetailData? = null
    /**
     * Photo URLs in the order loadData appends them: index 0 is the loading picture, index 1 the
     * unloading picture, matching the indices passed to previewImg in initEvent.
     */
    var imgList = ArrayList<String>()
    /**
     * Created on each getDriveRoute call that gets as far as a route query, with this activity as
     * its listener.
     */
    private var routeSearch: RouteSearch? = null
    override fun layoutResId(): Int = R.layout.activity_invoice_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AMap's MapView must receive the activity's onCreate bundle before the map is used; the
        // other lifecycle overrides at the end forward the rest.
        map_view.onCreate(savedInstanceState)
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("运单详情")
        base_title.setOnBack()
        initEvent()
        loadData()
        drawDriveRoute()

        // The result callback is empty, so the dial action in initEvent runs whether or not
        // CALL_PHONE was granted.
        PermissionX.init(this).permissions(
            Manifest.permission.CALL_PHONE
        ).request { _, _, _ -> }

    }

    private fun loadData() {
        val map: HashMap<String, String> = HashMap();
        // The string template turns a missing extra into the literal text null rather than an
        // empty value.
        map["freightId"] = "${intent.getStringExtra("id")}"
        map["appointmentId"] = "${intent.getStringExtra("appointmentId")}"
        getViewModel().loadDetail(map, object : AndCallBackImp<InvoiceDetailMoudel>() {
            override fun onSuccess(data: InvoiceDetailMoudel) {
                invoiceDetailData = data.data
                // Reporter name, phone and company come from local MMKV storage, not from the
                // response; the empty-string default covers a key that was never written.
                tv_yubaoren.text = MMKV.defaultMMKV().getString("realityname", "") + ""
                tv_yubaoren_phone.text = MMKV.defaultMMKV().getString("user_phone", "") + ""
                tv_company.text = MMKV.defaultMMKV().getString("companyname", "") + ""
                tv_createDate.text = data.data.createDate
                tv_product.text = data.data.appointmentProduct
                tv_address_mine.text = data.data.loadingAddress
                tv_address_vender.text = data.data.unloadingAddress
                tv_plateNum.text = data.data.truckNumber
                tv_drivername.text = data.data.driverName+" "+data.data.driverMobile
                tv_tons.text = data.data.weight + " 吨"
                tv_price.text = data.data.price + " 元/吨"
                tv_total_price_de.text = data.data.currentTotalPrice + " 元"
                // Appended on every success, so the 0 and 1 indices used for preview hold only
                // while this callback runs once.
                imgList.add(data.data.loadPicture)
                imgList.add(data.data.unloadPicture)
                GlideUtils.loadImg(mContext, data.data.loadPicture, iv_zhuangPic, R.mipmap.invoice_que)
                GlideUtils.loadImg(mContext, data.data.unloadPicture, iv_xiePic, R.mipmap.invoice_que)
                // Shows the price change only when an earlier total exists, e.g. lastTotalPrice
                // 500 and currentTotalPrice 450 read "500 元改为 " then "450 元"; otherwise both views
                // keep their layout text.
                if(!StringUtils.isEmpty(data.data.lastTotalPrice)){
                    tv_priceedt1.text = data.data.lastTotalPrice+" 元改为 "
                    tv_priceedt2.text = data.data.currentTotalPrice + " 元"
                }
                tv_time_wc.text = data.data.completeTime
                tv_time_js.text = data.data.settlementTime
                tv_time_kp.text = data.data.invoicingTime
                // The remarks block stays hidden unless the response carries remarks.
                if(!StringUtils.isEmpty(data.data.remarks)){
                    ll_fail.visibility = VISIBLE
                    tv_fail.text = data.data.remarks
                }
            }

            // Errors are ignored, so the views keep whatever the layout defines.
            override fun onError(data: InvoiceDetailMoudel) {

            }
        })
    }

    private fun drawDriveRoute() {
        val map: HashMap<String, String> = HashMap();
        // Keyed by waybillId, a different extra from the two loadData sends.
        map["waybillId"] = "${intent.getStringExtra("waybillId")}"

        getViewModel().getFreightTrajectory(map, object : AndCallBackImp<FreightTrajectoryMoudel>() {
            override fun onSuccess(data: FreightTrajectoryMoudel) {
                val latLngList = ArrayList<LatLng>()
                val trackList = data.data.trackList
                for (i in trackList.indices) {
                    latLngList.add(LatLng(trackList[i].lat.toDouble(), trackList[i].lng.toDouble()))
                }
                val markerOptionsStart = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_start))
                    .position(
                        LatLng(
                            data.data.startMarker.lat.toDouble(), data.data.startMarker.lon.toDouble()
                        )
                    )
                // Both end markers are placed even when the track is empty, using the lat and lon
                // fields of startMarker and endMarker.
                marker = aMap!!.addMarker(markerOptionsStart)
                val markerOptionsEnd = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_end))
                    .position(
                        LatLng(
                            data.data.endMarker.lat.toDouble(), data.data.endMarker.lon.toDouble()
                        )
                    )
                marker = aMap!!.addMarker(markerOptionsEnd)
                // With no track points the method stops after the markers: no line is drawn and
                // the camera keeps its position.
                if (latLngList.size == 0) {
                    return
                } else {
                    aMap!!.addPolyline(
                        PolylineOptions().addAll(latLngList).width(10f).setUseTexture(false)
                            .geodesic(false).color(Color.argb(200, 0, 0, 255))
                    )
                    // The bounds enclose every track point, and the 30 px padding keeps the line
                    // off the map edges.
                    val builder = LatLngBounds.Builder()
                    for (i in latLngList.indices) {
                        val latLng = latLngList[i]
                        builder.include(latLng)
                    }
                    aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 30))
                }
            }

            override fun onError(data: FreightTrajectoryMoudel) {

            }
        })

    }

    private fun initEvent() {
        iv_zhuangPic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the photo list at index 0, the loading picture.
                Utils.previewImg(mContext as Activity,imgList,0)
            }

        })
        iv_xiePic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the same list at index 1, the unloading picture.
                Utils.previewImg(mContext as Activity,imgList,1)
            }

        })

        iv_phone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PopUtils.popDialog(
                    mContext,
                    "温馨提示",
                    "确定拨打电话" + MMKV.defaultMMKV().getString("user_phone", ""),
                    "取消",
                    "确定",
                    true,
                    object : PopUtils.ClickButton {
                        override fun clickCancle(cancle: String?) {
                        }

                        override fun clickSure(sure: String?) {
                            // Dials the number stored under user_phone, the same one shown in
                            // tv_yubaoren_phone, and only after the user confirms the dialog.
                            PhoneUtils.call(MMKV.defaultMMKV().getString("user_phone", ""))
                        }
                    }
                )
            }

        })
    }

    override fun initData() {
        // The result is not checked, so map setup below proceeds whether or not location
        // permission was granted.
        PermissionX.init(this).permissions(
            Manifest.permission.ACCESS_FINE_LOCATION
        ).request { _, _, _ -> }
        // Assigned once, so a later call keeps the same controller.
        if (aMap == null) {
            aMap = map_view.map
        }
        aMap!!.uiSettings.setRotateGesturesEnabled(false)
        aMap!!.uiSettings.setZoomControlsEnabled(false)
        // 触摸地图时阻止外层 ScrollView 拦截事件，抬起后恢复
        aMap!!.setOnMapTouchListener(object : AMap.OnMapTouchListener {
            override fun onTouch(p0: MotionEvent) {
                // The map sits inside mscrollView; while a finger is down the scroll view is told
                // not to intercept, so drags pan the map, and on ACTION_UP it may scroll again.
                if (p0.action === MotionEvent.ACTION_UP) {
                    mscrollView.requestDisallowInterceptTouchEvent(false)
                } else {
                    mscrollView.requestDisallowInterceptTouchEvent(true)
                }
            }

        })
    }

    /**
     * Builds a driving route between the loading and unloading coordinates, or marks a single
     * point when only one is known.
     */
    @Throws(AMapException::class)
    private fun getDriveRoute() {
        var lat1: String? = null
        var lon1: String? = null
        var lat2: String? = null
        var lon2: String? = null
        var qidian: LatLonPoint? = null
        var zhongdian: LatLonPoint? = null
        // A coordinate that is empty or starts with N counts as absent; the || short-circuits, so
        // mineCoord!! is reached only when it is non-empty.
        if (StringUtils.isEmpty(invoiceDetailData?.mineCoord) || invoiceDetailData?.mineCoord!!.startsWith("N")) {
            if (StringUtils.isEmpty(invoiceDetailData?.shouCoord)) {
                return
            } else {
                // shouCoord is read as latitude,longitude, whereas mineCoord below is read as
                // longitude,latitude, e.g. "116.40,39.90" gives lon1 116.40 and lat1 39.90.
                lat2 = invoiceDetailData!!.shouCoord.split(",")[0]
                lon2 = invoiceDetailData!!.shouCoord.split(",")[1]
                // The stored coordinates are in Baidu's system and are converted before AMap draws
                // them.
                var converter =
                    CoordinateConverter(this).apply {
                        from(CoordinateConverter.CoordType.BAIDU)
                    }
                var sourceLatLng: LatLng? = if (lat2 != null && lon2 != null) {
                    LatLng(lat2.toDouble(), lon2.toDouble())
                } else {
                    null
                }
                sourceLatLng = converter.coord(sourceLatLng).convert()
                val markerOptions2 = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_end)).position(sourceLatLng!!)

                marker = aMap?.addMarker(markerOptions2)
                // With only the destination known, the map centres on it at zoom 11 and no route
                // is searched.
                aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(sourceLatLng, 11f))
                return
            }
        }
        // With only the loading point known, it is marked and centred the same way.
        if (StringUtils.isEmpty(invoiceDetailData?.shouCoord)) {
            lon1 = invoiceDetailData!!.mineCoord.split(",")[0]
            lat1 = invoiceDetailData!!.mineCoord.split(",")[1]
            var converter =
                CoordinateConverter(this).apply {
                    from(CoordinateConverter.CoordType.BAIDU)
                }
            var sourceLatLng: LatLng? = if (lat1 != null && lon1 != null) {
                LatLng(lat1.toDouble(), lon1.toDouble())
            } else {
                null
            }
            sourceLatLng = converter.coord(sourceLatLng).convert()
            val markerOptions1 = MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_start)).position(sourceLatLng!!)

            marker = aMap?.addMarker(markerOptions1)
            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(sourceLatLng, 11f))
            return
        }
        lat2 = invoiceDetailData!!.shouCoord.split(",")[0]
        lon2 = invoiceDetailData!!.shouCoord.split(",")[1]
        lon1 = invoiceDetailData!!.mineCoord.split(",")[0]
        lat1 = invoiceDetailData!!.mineCoord.split(",")[1]
        var converter =
            CoordinateConverter(this).apply {
                from(CoordinateConverter.CoordType.BAIDU)
            }
        var sourceLatLng: LatLng? = if (lat1 != null && lon1 != null) {
            LatLng(lat1.toDouble(), lon1.toDouble())
        } else {
            null
        }
        // coord() and convert() are split across two lines here but do the same conversion as
        // above; the result becomes the route's start point.
        converter.coord(sourceLatLng)
        val desLatLng = converter.convert()
        var lat = desLatLng.latitude
        var lon = desLatLng.longitude
        qidian = LatLonPoint(lat, lon)

        var converter2 =
            CoordinateConverter(this).apply {
                from(CoordinateConverter.CoordType.BAIDU)
            }
        var sourceLatLng2: LatLng? = if (lat2 != null && lon2 != null) {
            LatLng(lat2.toDouble(), lon2.toDouble())
        } else {
            null
        }
        converter2.coord(sourceLatLng2)
        val desLatLng2 = converter2.convert()
        lat = desLatLng2.latitude
        lon = desLatLng2.longitude
        zhongdian = LatLonPoint(lat, lon)
        //开始路线查询
        val fromAndTo = RouteSearch.FromAndTo(qidian, zhongdian)

        // The privacy flags are set before RouteSearch is constructed, since AMap's search
        // services check them.
        ServiceSettings.updatePrivacyShow(mContext, true, true);
        ServiceSettings.updatePrivacyAgree(mContext, true);
        routeSearch = RouteSearch(this)
        routeSearch!!.setRouteSearchListener(this)
        //车行路线规划
        val query = RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, "")
        routeSearch!!.calculateDriveRouteAsyn(query)
    }

    override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {
    }

    /**
     * errorCode is not examined; result!! requires a non-null result.
     */
    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
        LogUtils.e("请求高德数据成功")
        var paths: List<DrivePath> = result!!.getPaths()
        var latLongList = ArrayList<LatLng>()
        // Concatenates every step polyline of every returned path into one point list, so several
        // alternative paths would be joined end to end.
        for (drivePath: DrivePath in paths) {
            var steps: List<DriveStep> = drivePath.getSteps()
            for (driveStep: DriveStep in steps) {
                var latLongPointList: List<LatLonPoint> = driveStep.getPolyline()
                for (latLonPoint: LatLonPoint in latLongPointList) {
                    var lat = latLonPoint.getLatitude()
                    var lon = latLonPoint.getLongitude()
                    latLongList.add(LatLng(lat, lon))
                }
            }
        }

        // The markers use the first and last points of that list, which must therefore contain at
        // least one point or indexing throws.
        val markerOptionsStart = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_start))
            .position(latLongList[0])
        marker = aMap!!.addMarker(markerOptionsStart)
        val markerOptionsEnd = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_end))
            .position(latLongList[latLongList.size - 1])
        marker = aMap!!.addMarker(markerOptionsEnd)

        aMap!!.addPolyline(
            PolylineOptions().addAll(latLongList).width(10f).setUseTexture(false)
                .geodesic(false).color(Color.argb(200, 0, 0, 255))
        )
        val builder = LatLngBounds.Builder()
        for (i in latLongList.indices) {
            val latLng = latLongList[i]
            builder.include(latLng)
        }
        // Same fitting as drawDriveRoute, but with 100 px padding.
        aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100))
    }

    override fun onBusRouteSearched(p0: BusRouteResult?, p1: Int) {
    }

    override fun onWalkRouteSearched(p0: WalkRouteResult?, p1: Int) {
    }

    /**
     * The view-model class BaseActivity uses for getViewModel().
     */
    override fun providerVMClass(): Class<InvoiceViewMoudel> = InvoiceViewMoudel::class.java
    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * onResume, onPause, onDestroy and onSaveInstanceState are forwarded to map_view so the map
     * renders, pauses and releases with the activity.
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
