/*
 * Shows a vehicle's position on an AMap MapView in one of two modes chosen by the "type" intent
 * extra. Mode 1 asks the view model for the last known location of plateNum and fills panel ll_1
 * from the response. Mode 2 fills panel ll_2 and places the marker straight from intent extras.
 * Both paths convert Baidu coordinates into the map's system with CoordinateConverter, centre the
 * camera there and add a car marker. The activity forwards its lifecycle and saved state to the
 * MapView.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.viewmoudel.CarLocationViewMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.CarLocationMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX

class CheckLocationActivity : BaseActivity<CarLocationViewMoudel>() {
    var aMap: AMap? = null
    var myLocationStyle: MyLocationStyle? = null
    var plateNum: String? = null
    var type = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView receives the saved bundle here so it can restore its own state; the
        // overrides below forward the remaining callbacks.
        findViewById<MapView>(R.id.map_view).onCreate(savedInstanceState)
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        // The permission result arrives through a callback. The map setup below runs without
        // waiting for it, and a denial only shows a toast.
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
            .request { allGranted, grantedList, deniedList ->
                if (!allGranted) {
                    Utils.ToastNewLong("您拒绝了定位权限")
                }
            }
        // aMap is read once from the MapView and reused; every later aMap!! depends on this
        // assignment.
        if (aMap == null) {
            aMap = findViewById<MapView>(R.id.map_view).map
        }

        myLocationStyle = MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle!!.myLocationType(1)//定位蓝点模式
        myLocationStyle!!.interval(2000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap!!.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        // The location style is configured, but the my-location layer stays off, so only the car
        // marker is drawn.
        aMap!!.setMyLocationEnabled(false)//是否可触发定位并显示定位层
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(11f));//地图缩放
        plateNum = intent.getStringExtra("plateNum")
        // If the extra is missing, or holds any value other than 1 or 2, type stays -1; then
        // neither panel is shown and no location is loaded.
        type = intent.getIntExtra("type", -1)
        when (type) {
            1 -> {
                findViewById<BaseTitle>(R.id.base_title).setTitle("查看位置")
                findViewById<LinearLayout>(R.id.ll_1).visibility = View.VISIBLE
                getLocation()
            }
            2 -> {
                findViewById<BaseTitle>(R.id.base_title).setTitle("停车超时")
                findViewById<LinearLayout>(R.id.ll_2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.ll_2_plateNum).text = plateNum
                findViewById<TextView>(R.id.ll_2_parkTime).text = intent.getStringExtra("parkTime") + "分钟"
                findViewById<TextView>(R.id.ll_2_beginTime).text = intent.getStringExtra("bte")
                findViewById<TextView>(R.id.ll_2_endTime).text = intent.getStringExtra("ete")
                findViewById<TextView>(R.id.ll_2_location).text = intent.getStringExtra("location")

                var converter = CoordinateConverter(this);
// 待转换坐标类型
                converter.from(CoordinateConverter.CoordType.BAIDU);
// sourceLatLng待转换坐标点 LatLng类型
                val sourceLatLng = LatLng(intent.getStringExtra("lat")?.toDouble()!!, intent.getStringExtra("lng")?.toDouble()!!);
                converter.coord(sourceLatLng);
// 执行转换操作
                var desLatLng = converter.convert();

                // changeLatLng only recentres the camera, so the zoom level of 11 set earlier is
                // kept.
                aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(desLatLng))
                // Each call decodes the icon again and adds another marker, so earlier markers
                // stay on the map.
                var bitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_car_location)
                aMap!!.addMarker(MarkerOptions().position(desLatLng).icon(BitmapDescriptorFactory.fromBitmap(bitmap)))

            }

        }

    }

    /**
     * Sends the plate number under the key platenum. On success it fills the ll_1 texts and plots
     * the returned lat/lon after the same Baidu-to-map conversion used in mode 2. The error
     * callback is empty, so the panel and map stay unchanged.
     */
    private fun getLocation() {
        var map = hashMapOf<String, String>()
        // A null plateNum becomes the text "null" through the string concatenation.
        map["platenum"] = plateNum + ""
        getViewModel().loadCarLocatin(map, object : AndCallBackImp<CarLocationMoudel>() {
            override fun onSuccess(data: CarLocationMoudel) {
                findViewById<TextView>(R.id.ll_1_plateNum).text = plateNum
                findViewById<TextView>(R.id.ll_1_date).text = data.data.lastTime
                findViewById<TextView>(R.id.ll_1_location).text = data.data.address
                var converter = CoordinateConverter(this@CheckLocationActivity);
// 待转换坐标类型
                converter.from(CoordinateConverter.CoordType.BAIDU);
// sourceLatLng待转换坐标点 LatLng类型
                val sourceLatLng = LatLng(data.data.lat.toDouble(), data.data.lon.toDouble());
                converter.coord(sourceLatLng);
// 执行转换操作
                var desLatLng = converter.convert();

                aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(desLatLng))
                var bitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_car_location)
                aMap!!.addMarker(MarkerOptions().position(desLatLng).icon(BitmapDescriptorFactory.fromBitmap(bitmap)))
            }

            override fun onError(data: CarLocationMoudel) {

            }

        })
    }

    /**
     * 同步 MapView 生命周期
     */
    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map_view).onResume()
    }

    /**
     * 同步 MapView 生命周期
     */
    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map_view).onPause()
    }

    /**
     * 同步 MapView 生命周期
     */
    override fun onDestroy() {
        super.onDestroy()

        // The MapView is destroyed after the base class's onDestroy, so no map call should come
        // after this point.
        findViewById<MapView>(R.id.map_view).onDestroy()
    }

    /**
     * 同步 MapView 状态保存
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.map_view).onSaveInstanceState(outState)
    }

    override fun providerVMClass(): Class<CarLocationViewMoudel> {
        return CarLocationViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_check_location
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
