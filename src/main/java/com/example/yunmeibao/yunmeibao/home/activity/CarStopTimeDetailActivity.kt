/*
 * Shows a vehicle's recorded parking stops on an AMap map, with a detail panel for one stop.
 * initData reads the plate number and a CarStopMoudel from the launching intent, fills the panel
 * from the last parkInfo entry, centres the camera there and draws one marker per entry. initEvent
 * then adds a marker-click listener that redraws every marker and moves the highlight and panel
 * text to the tapped stop. Each lifecycle call is passed on to map_view.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Message
import android.util.Log
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.CarStopMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.TravelCarViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppTimeUtils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_car_stop_detail.*

class CarStopTimeDetailActivity : BaseActivity<TravelCarViewMoudel>() {
    var aMap: AMap? = null
    // Set in initData from the intent extra "data"; the click listener reads the same parkInfo
    // list, and its order decides which stop is highlighted first.
    var carStopMoudel: CarStopMoudel? = null
    var myLocationStyle: MyLocationStyle? = null
    override fun layoutResId(): Int {
        return R.layout.activity_car_stop_detail
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("停车时长查询")
        base_title.setOnBack()
        img_close.setOnClickListener {
            finish()
        }
    }


    // The controller is fetched only when none exists yet, so a repeat call keeps the same AMap.
    override fun initData() {
        if (aMap == null) {
            //初始化地图控制器对象
            aMap = map_view.map
        }
        tv_car_num.setText(intent.getStringExtra("carNum"))
        carStopMoudel = intent.getSerializableExtra("data") as CarStopMoudel

        // Expects parkInfo to hold at least one entry; index size-1 picks the last stop, so with
        // three stops the panel starts on parkInfo[2].
        tv_start_time.setText(carStopMoudel!!.data.parkInfo.get(carStopMoudel!!.data.parkInfo.size-1).bte)
        tv_end_time.setText(carStopMoudel!!.data.parkInfo.get(carStopMoudel!!.data.parkInfo.size-1).ete)
        tv_stop_time.setText(AppTimeUtils.minConvertDayHourMin(carStopMoudel!!.data.parkInfo.get(carStopMoudel!!.data.parkInfo.size-1).parkMins.toDouble()))
        tv_car_address.setText(carStopMoudel!!.data.parkInfo.get(carStopMoudel!!.data.parkInfo.size-1).adr)



        // Stop coordinates are read as Baidu coordinates and converted before the camera uses
        // them, so the view lines up with the converted marker positions drawn below.
        val converter = CoordinateConverter(this)
        // 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.BAIDU)
        // sourceLatLng待转换坐标点 LatLng类型
        val sourceLatLng = LatLng(carStopMoudel!!.data.parkInfo.get(carStopMoudel!!.data.parkInfo.size-1).lat.toDouble(),carStopMoudel!!.data.parkInfo.get(carStopMoudel!!.data.parkInfo.size-1).lon.toDouble())
        converter.coord(sourceLatLng)
        // Centre on the last stop first, then apply zoom level 14 as a separate camera update.
        aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(converter.convert()))
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(14f))
        // A fresh converter is made for each stop; only the last index gets the checked icon,
        // matching the stop already shown in the panel.
        for(i in 0..carStopMoudel!!.data.parkInfo.size-1){
            val markerOption = MarkerOptions()
            val converter = CoordinateConverter(this)
            // 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.BAIDU)
            // sourceLatLng待转换坐标点 LatLng类型
            val sourceLatLng = LatLng(carStopMoudel!!.data.parkInfo.get(i).lat.toDouble(),carStopMoudel!!.data.parkInfo.get(i).lon.toDouble())
            converter.coord(sourceLatLng)
            markerOption.position(converter.convert())
            // 最后一个停车点默认选中
            var isTheLast=i==carStopMoudel!!.data.parkInfo.size-1
            if(isTheLast){
                val markerBitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.iv_car_stop_check))
                aMap!!.addMarker(markerOption.icon(markerBitmap))
            }else{
                val markerBitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.iv_car_stop))
                aMap!!.addMarker(markerOption.icon(markerBitmap))
            }

        }

        initEvent()
    }

    // Must run after aMap is set in initData, since the listener dereferences it with !!.
    private fun initEvent() {
        // 点击标记时重绘所有标记，选中点高亮并显示其停车信息
        aMap!!.setOnMarkerClickListener { marker ->
            Log.i("tag","---"+marker!!.position)
            // Remove the current markers so the loop below draws each stop exactly once with its
            // new icon.
            aMap!!.clear(true)
            for(i in 0..carStopMoudel!!.data.parkInfo.size-1) {
                val markerOption = MarkerOptions()
                val converter = CoordinateConverter(this)
                // 待转换坐标类型
                converter.from(CoordinateConverter.CoordType.BAIDU)
                // sourceLatLng待转换坐标点 LatLng类型
                val sourceLatLng = LatLng(carStopMoudel!!.data.parkInfo.get(i).lat.toDouble(), carStopMoudel!!.data.parkInfo.get(i).lon.toDouble())
                converter.coord(sourceLatLng)
                val targetLatLng = converter.convert()
                markerOption.position(targetLatLng)
                // Here the flag means "tapped": a stop is selected when its converted position
                // equals the tapped marker's, and the conversion repeats the one used to draw it.
                // If two stops share coordinates, both get the checked icon and the panel ends on
                // the later one.
                var isTheLast = marker.position==targetLatLng
                if (isTheLast) {
                    val markerBitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.iv_car_stop_check))
                    aMap!!.addMarker(markerOption.icon(markerBitmap))
                    // The panel follows the selected stop, e.g. tapping the first of three markers
                    // shows parkInfo[0] while indices 1 and 2 go back to the plain icon.
                    tv_start_time.setText(carStopMoudel!!.data.parkInfo.get(i).bte)
                    tv_end_time.setText(carStopMoudel!!.data.parkInfo.get(i).ete)
                    tv_stop_time.setText(AppTimeUtils.minConvertDayHourMin(carStopMoudel!!.data.parkInfo.get(i).parkMins.toDouble()))
                    tv_car_address.setText(carStopMoudel!!.data.parkInfo.get(i).adr)
                } else {
                    val markerBitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.iv_car_stop))
                    aMap!!.addMarker(markerOption.icon(markerBitmap))
                }
            }

            // Returning true tells AMap the click has been handled by this listener.
            true
        }

    }

    // MapView needs each activity lifecycle call forwarded to it; this override and the four below
    // do so, passing the saved state in here and out in onSaveInstanceState.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * 实现地图生命周期管理
         */
        map_view.onCreate(savedInstanceState)
    }

    override fun providerVMClass(): Class<TravelCarViewMoudel> = TravelCarViewMoudel::class.java


    override fun processHandlerMsg(msg: Message) {

    }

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

        /**
         * 实现地图生命周期管理
         */
        map_view.onSaveInstanceState(outState)
    }
}
