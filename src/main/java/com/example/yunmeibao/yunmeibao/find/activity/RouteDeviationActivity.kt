/*
 * Shows one route-deviation alert on an AMap map. The alert's plate number, deviation text, time
 * and location come from intent string extras. The map gets a vehicle marker from the "lat"/"lng"
 * extras, then getRouteDeviation asks the view model for the trip's track points and, on success,
 * adds start and end markers and a polyline through every point. Every coordinate is treated as
 * Baidu-system and converted with CoordinateConverter before plotting. The MapView's lifecycle
 * calls are forwarded from the activity's own.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Message
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.geocoder.GeocodeSearch
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.RouteDeviationMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.RouteDeviationViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_route_deviation.*

/**
 *    desc   : 路线偏离
 */
class RouteDeviationActivity : BaseActivity<RouteDeviationViewMoudel>() {
    // Taken from map_view in initData and then dereferenced with !! by every later map call,
    // including the network callback, so it must be set before getRouteDeviation runs.
    private var aMap: AMap? = null //地图对象
    private var geocodeSearch: GeocodeSearch? = null // 地理编码搜索
    private var geocodeSearchEnd: GeocodeSearch? = null // 目的地
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forwards the saved state to the MapView so it can create and restore itself; the
        // overrides at the end of the class forward the other lifecycle events the same way.
        map_view.onCreate(savedInstanceState)
    }

    override fun layoutResId(): Int {
        return R.layout.activity_route_deviation
    }
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("路线偏离")
        base_title.setOnBack()
        // Each label takes a string extra as is; a missing extra gives null, which the TextView
        // shows as empty text. The deviation label reads the extra named "version".
        tv_plateNum.text = intent.getStringExtra("plateNum")
        tv_deviation.text = intent.getStringExtra("version")
        tv_warn_time.text = intent.getStringExtra("createDate")
        tv_warn_location.text = intent.getStringExtra("location")

    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun providerVMClass(): Class<RouteDeviationViewMoudel>? {
        return RouteDeviationViewMoudel::class.java
    }

    // The permission request returns at once and its result comes later, so the map setup below
    // runs whether or not access is granted; a denial only shows a toast.
    override fun initData() {
        //1.请求定位权限
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
            .request { allGranted, _, _ ->
                if (!allGranted) {
                    Utils.ToastNewLong("您拒绝了定位权限")
                }
            }
        // Fetches the map from the view only once and reuses it if initData runs again.
        if (aMap == null) {
            aMap = map_view.map
        }
        geocodeSearch = GeocodeSearch(this)
        geocodeSearchEnd = GeocodeSearch(this)
        //车辆位置点
        val markerOption = MarkerOptions()
        //坐标点转换
        val converter = CoordinateConverter(this)
        //  CoordType.BAIDU 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.BAIDU)
        // sourceLatLng待转换坐标点 LatLng类型
        var sourceLatLng =
            LatLng(intent.getStringExtra("lat")!!.toDouble(), intent.getStringExtra("lng")!!.toDouble())
        //设置车辆位置
        sourceLatLng = converter.coord(sourceLatLng).convert()
        markerOption.position(sourceLatLng)
        // Centring and zooming are two separate camera moves: first the converted vehicle
        // position, then zoom level 11.
        aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(sourceLatLng))
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(11f))
        //设置车辆图标
        val bitmapDescriptorStart = BitmapDescriptorFactory.fromBitmap(
            BitmapFactory.decodeResource(
                resources,
                R.mipmap.icon_car_location
            )
        )

        // The vehicle marker is added before any track data is requested, so it stays on the map
        // even when the request fails.
        aMap!!.addMarker(markerOption.icon(bitmapDescriptorStart))
        getRouteDeviation()
    }

    private fun getRouteDeviation() {
        val params = java.util.HashMap<String, String>()
        // The key read here is "appointmentnum" in lower case; the !! throws if that extra is
        // absent, and appending "" leaves the string unchanged.
        params["appointmentNum"] = intent.getStringExtra("appointmentnum")!! + ""
        viewModel.getRouteDeviation(params, object : AndCallBackImp<RouteDeviationMoudel>() {
            override fun onSuccess(data: RouteDeviationMoudel) {
                try {
                    // An empty point list draws nothing. Any exception from parsing or conversion
                    // is caught below, so overlays added before the failure stay on the map.
                    if (!data.data.isEmpty()) {
                        val markerOptionStart = MarkerOptions()
                        val converterStart = CoordinateConverter(this@RouteDeviationActivity)
                        //  CoordType.BAIDU 待转换坐标类型
                        converterStart.from(CoordinateConverter.CoordType.BAIDU)
                        // The first point of the list is the start. With five points, index 0 is
                        // the start, index 4 is the end, and the polyline joins all five. With one
                        // point, both markers sit at the same spot.
                        val sourceLatLngStart = LatLng(
                            data.data!![0].lat.toDouble(),
                            data.data!![0].lng.toDouble()
                        )
                        //设置开始位置
                        converterStart.coord(sourceLatLngStart)
                        // convert() returns the converted point; the converter itself holds the
                        // source type and coordinate set just before it.
                        markerOptionStart.position(converterStart.convert())

                        //设置开始图标
                        val bitmapDescriptorpoint = BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.mipmap.iv_location_start
                            )
                        )
                        aMap!!.addMarker(markerOptionStart.icon(bitmapDescriptorpoint))

                        //结束点
                        val markerOption = MarkerOptions()
                        val converterEnd =
                            CoordinateConverter(this@RouteDeviationActivity)
                        //  CoordType.BAIDU 待转换坐标类型
                        converterEnd.from(CoordinateConverter.CoordType.BAIDU)
                        // The end point uses index size - 1, the last element of the same list.
                        val sourceLatLngEnd = LatLng(
                            data.data!![data.data!!.size - 1].lat.toDouble(),
                            data.data!![data.data!!.size - 1].lng.toDouble()
                        )
                        //设置结束位置
                        converterEnd.coord(sourceLatLngEnd)
                        markerOption.position(converterEnd.convert())

                        //设置结束图标
                        val bitmapDescriptorStart = BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(
                                resources,
                                R.mipmap.iv_location_end
                            )
                        )
                        aMap!!.addMarker(markerOption.icon(bitmapDescriptorStart))

                        //绘制行车轨迹点
                        val DPoints: MutableList<LatLng> = java.util.ArrayList()
                        // Each point gets its own converter set to the Baidu type, so every
                        // polyline vertex is in the same system as the two markers.
                        for (i in data.data!!.indices) {
                            val converterPoint =
                                CoordinateConverter(this@RouteDeviationActivity)
                            //  CoordType.BAIDU 待转换坐标类型
                            converterPoint.from(CoordinateConverter.CoordType.BAIDU)
                            // sourceLatLng待转换坐标点 LatLng类型
                            var sourceLatLngPoint = LatLng(
                                data.data!![i].lat.toDouble(),
                                data.data!![i].lng.toDouble()
                            )
                            //设置轨迹点位置
                            converterPoint.coord(sourceLatLngPoint)
                            DPoints.add(converterPoint.convert())
                        }
                        // A single polyline joins the converted points in list order, drawn 10
                        // wide in the text_check colour.
                        aMap!!.addPolyline(
                            PolylineOptions().addAll(DPoints).width(10f)
                                .color(resources.getColor(R.color.text_check))
                        )
                    }
                } catch (e: java.lang.Exception) {
                }
            }

            // Errors are ignored, so the map keeps only the vehicle marker.
            override fun onError(data: RouteDeviationMoudel) {

            }

        }
        )
    }
    override fun onResume() {
        super.onResume()
        // Resumes map rendering together with the activity.
        map_view.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Pauses map rendering while the activity is not in front.
        map_view.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the map view's resources when the activity is destroyed.
        map_view.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the map view add its own state to the bundle that onCreate later passes back to it.
        map_view.onSaveInstanceState(outState)
    }

}
