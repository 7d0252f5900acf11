/*
 * Shows one vehicle's position on an AMap map. The MapView gets its own onCreate with the saved
 * state, and the resume, pause, destroy and save-state overrides pass those events on to it.
 * initData asks for fine-location permission, sets up the map camera and location style, reads the
 * plate number from the intent, and then calls getLocation. getLocation asks the view model for
 * the car's location. On success it fills in the plate and address text, converts the returned
 * BAIDU-type coordinates, centres the camera there and adds a car-icon marker.
 */
package com.example.yunmeibao.yunmeibao.smartcar.activity

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Message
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
import com.example.yunmeibao.yunmeibao.smartcar.moudel.FindcarpositionMoudel
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.YundanMangerViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX

class FindCarPositionActivity : BaseActivity<YundanMangerViewMoudel>() {

    var aMap: AMap?=null

    var myLocationStyle: MyLocationStyle? = null
    var plateNum:String?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view must get the saved state here, and it must get the later lifecycle calls in
        // the overrides below.
        findViewById<MapView>(R.id.map_view).onCreate(savedInstanceState)
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        // A denied permission only shows a toast. Map setup and the location request go ahead
        // either way, since the location blue dot is turned off below.
        PermissionX.init(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION)
            .request { allGranted, grantedList, deniedList ->
            if (!allGranted) {
                Utils.ToastNewLong("您拒绝了定位权限")
            }
        }

        // The map is fetched only once and kept in aMap. Every later use relies on it being
        // non-null.
        if (aMap == null) {
            aMap = findViewById<MapView>(R.id.map_view).getMap()
        }

        myLocationStyle = MyLocationStyle() //初始化定位蓝点样式类
        myLocationStyle!!.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE) //定位一次，且将视角移动到地图中心点。
        myLocationStyle!!.interval(2000) //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap!!.setMyLocationStyle(myLocationStyle) //设置定位蓝点的Style
        aMap!!.setMyLocationEnabled(false) // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // changeLatLng later moves only the centre, so the car is shown at this zoom level of 11.
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(11F)) //设置地图缩放级别

        // If the intent has no "plateNum" extra, the plateNum!! in getLocation throws before any
        // request is made.
        plateNum=intent.getStringExtra("plateNum")
        findViewById<BaseTitle>(R.id.base_title).setTitle("查看位置")
        getLocation()
    }

    private fun getLocation() {
        // This map is sent empty; the plate number goes to loadCarLocatin as a separate last
        // argument.
        var param = HashMap<String, String>()
      getViewModel()!!.loadCarLocatin(
            param,
            object : AndCallBackImp<FindcarpositionMoudel>() {
                override fun onSuccess(data: FindcarpositionMoudel) {

                    try {
                        findViewById<TextView>(R.id.ll_1_plateNum).text=plateNum
                        findViewById<TextView>(R.id.ll_1_location).text=data.data.address

                        // The converter is configured in order: source type, then the point, then
                        // convert() returns the point in the map's own coordinates. LatLng takes
                        // latitude first, then longitude.
                        val converter = CoordinateConverter(this@FindCarPositionActivity)
// 待转换坐标类型
                        converter.from(CoordinateConverter.CoordType.BAIDU)
// 待转换坐标点 LatLng类型
                        var latLng = LatLng(data.data.lat_str.toDouble(), data.data.lon_str.toDouble())
                        converter.coord(latLng)
// 执行转换操作
                        latLng = converter.convert()
                        aMap!!.moveCamera(
                            CameraUpdateFactory.changeLatLng(latLng))

                        var carIcon = BitmapFactory.decodeResource(resources, R.mipmap.icon_car_location)
                        var   markerStyle = BitmapDescriptorFactory.fromBitmap(carIcon)
                        // Every success adds one more marker; no earlier marker is removed.
                        aMap!!.addMarker(MarkerOptions().position(latLng).icon(markerStyle))
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }

                // Failures do nothing, so the address and marker stay empty.
                override fun onError(data: FindcarpositionMoudel) {

                }
            },plateNum!!
        )
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map_view).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map_view).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.map_view).onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.map_view).onSaveInstanceState(outState)
    }

    override fun providerVMClass(): Class<YundanMangerViewMoudel> = YundanMangerViewMoudel::class.java
    override fun layoutResId(): Int = R.layout.activity_findcarposition
    override fun processHandlerMsg(msg: Message) {
    }
}
