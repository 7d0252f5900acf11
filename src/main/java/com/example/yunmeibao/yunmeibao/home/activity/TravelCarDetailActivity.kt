/*
 * Shows one vehicle's recorded trip on an AMap map, with its start and end times, its price, start
 * and end markers, a route line and the two end addresses. The trip comes either as a serialized
 * TravelCarMoudel passed in the intent or from TravelCarViewMoudel.loadCarTravelHistory when an
 * "id" extra is present. Both paths end in loadTravel, which needs aMap and both GeocodeSearch
 * fields set by initData first. The embedded MapView has no lifecycle of its own, so the activity
 * forwards create, resume, pause, destroy and save-state calls to it.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Message
import android.util.Log
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.TravelCarMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.TravelCarViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_car_travel_detail.*
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The ViewModel comes from providerVMClass and the layout from layoutResId; BaseActivity is
 * expected to call initView and then initData.
 */
class TravelCarDetailActivity : BaseActivity<TravelCarViewMoudel>() {
    var aMap: AMap? = null
    /**
     * Start and end addresses each use their own GeocodeSearch, because a listener belongs to one
     * instance and each listener writes to a different text view.
     */
    var geocodeSearch: GeocodeSearch? = null
    var geocodeSearchEnd: GeocodeSearch? = null
    var myLocationStyle: MyLocationStyle? = null

    /**
     * Holds the trip being drawn; loadTravel dereferences it and its data with !!, so a null here
     * ends in the catch that closes the screen.
     */
    var travelCarMoudel: TravelCarMoudel? = null
    /**
     * map_view.onCreate must run with the saved state before the map is used, so it comes right
     * after the base call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        map_view.onCreate(savedInstanceState)
    }

    /**
     * The "id" extra picks the title: absent or empty means a trip passed in directly, present
     * means a lookup by id.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        if (StringUtils.isEmpty(intent.getStringExtra("id")))
            base_title.setTitle("轨迹查询")
        else
            base_title.setTitle("查询详情")
        base_title.setOnBack()
    }

    /**
     * Builds the map and geocoders first because loadTravel uses all of them, then picks the data
     * source from the "id" extra.
     */
    override fun initData() {
        geocodeSearch = GeocodeSearch(this)
        if (aMap == null) {
            aMap = map_view.getMap()

        }
        geocodeSearch = GeocodeSearch(this)
        geocodeSearchEnd = GeocodeSearch(this)
        tv_car_num.text = intent.getStringExtra("carNum")
        tv_travel_time.text = intent.getStringExtra("time")
        if (StringUtils.isEmpty(intent.getStringExtra("id"))){
            // The cast throws if the "data" extra is missing or of another type; that happens
            // outside loadTravel's try block.
            travelCarMoudel = intent.getSerializableExtra("data") as TravelCarMoudel
            loadTravel()
        }else{
            loadCarTravelHistory()
        }
    }

    /**
     * Sends the id to the ViewModel as a one-entry map; only onSuccess stores the result and draws
     * it, and onError does nothing.
     */
    private fun loadCarTravelHistory() {
        val map = HashMap<String, String>()
        map.put("id", intent.getStringExtra("id").toString())
        viewModel.loadCarTravelHistory(map, object : AndCallBackImp<TravelCarMoudel>() {
            override fun onSuccess(data: TravelCarMoudel) {
              travelCarMoudel = data
                loadTravel()
            }

            override fun onError(data: TravelCarMoudel) {

            }

        })

    }

    /**
     * Draws the trip in one of two formats chosen by data.type. A type matching neither branch
     * draws nothing and raises no error. Any exception inside, such as an empty point list at
     * get(0), a null data or a non-numeric field, closes the activity and shows a short toast.
     */
    private fun loadTravel() {
        try {
            when (travelCarMoudel!!.data!!.type) {
                "1" -> {
                    // coordinates of this type arrive as degrees multiplied by 600000
                    val GPS_CODOR = 600000.0
                    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    // gtm is passed to Date as a long, so it is read as milliseconds since the
                    // epoch; the first and last points give the start and end times.
                    tv_start_time.text = formatter.format(Date(travelCarMoudel!!.data!!.content1.get(0).gtm.toLong()))
                    tv_end_time.text = formatter.format(Date(travelCarMoudel!!.data!!.content1.get(travelCarMoudel!!.data!!.content1.size - 1).gtm.toLong()))
                    tv_price.text = travelCarMoudel!!.data!!.money
                    val marker_one: MarkerOptions = MarkerOptions()
                    val converter = CoordinateConverter(this)
                    converter.from(CoordinateConverter.CoordType.GPS)
                    // For example a stored lat of 18000000 divided by 600000 gives 30.0 degrees
                    // before conversion.
                    val geoLng = LatLng(travelCarMoudel!!.data!!.content1.get(0).lat.toDouble() / GPS_CODOR, travelCarMoudel!!.data!!.content1.get(0).lon.toDouble() / GPS_CODOR)
                    // The same converter instance, set to GPS as its source on the line above, is
                    // reused below for the end point and every route point.
                    converter.coord(geoLng)
                    val desLatLng = converter.convert()
                    try {
                        val lp = LatLonPoint(desLatLng.latitude, desLatLng.longitude)
                        val query = RegeocodeQuery(lp, 500F, GeocodeSearch.AMAP) // 第一个参数表示一个LatLonPoint，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
                        // The lookup runs asynchronously with a 500 m radius; the start address
                        // appears only when a result with a formatted address arrives.
                        geocodeSearch!!.getFromLocationAsyn(query)
                        geocodeSearch!!.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode : Int) {
                                regeocodeResult?.regeocodeAddress?.formatAddress?.let { tv_start_location.text = it }
                            }
                            override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode : Int) {

                            }
                        })
                    }catch (e: Exception){
                        e.printStackTrace()
                        Log.i("TAG", "---" + e.toString())
                    }
                    marker_one.position(desLatLng)
                    // Centers on the start point at zoom 14 first; the bounds animation at the end
                    // of this branch then reframes the whole route.
                    aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(desLatLng))
                    aMap!!.moveCamera(CameraUpdateFactory.zoomTo(14f))
                    var bitmap_station_blue = BitmapFactory.decodeResource(resources, R.mipmap.iv_location_start)
                    var bitmapDescriptor_station_blue: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap_station_blue)
                    aMap!!.addMarker(marker_one.icon(bitmapDescriptor_station_blue))
                    val marker_two: MarkerOptions = MarkerOptions()
                    CoordinateConverter(this).from(CoordinateConverter.CoordType.GPS)
                    var geoLng2 = LatLng(travelCarMoudel!!.data!!.content1.get(travelCarMoudel!!.data!!.content1.size - 1).lat.toDouble() / GPS_CODOR, travelCarMoudel!!.data!!.content1.get(travelCarMoudel!!.data!!.content1.size - 1).lon.toDouble() / GPS_CODOR)
                    // The end point goes through the same GPS-source converter as the start point,
                    // not through the converter built on the line above.
                    converter.coord(geoLng2)
                    geoLng2 = converter.convert()
                    marker_two.position(geoLng2)
                    try {
                        val lp = LatLonPoint(geoLng2.latitude, geoLng2.longitude)
                        val query = RegeocodeQuery(lp, 500F, GeocodeSearch.AMAP) // 第一个参数表示一个LatLonPoint，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
                        geocodeSearchEnd!!.getFromLocationAsyn(query)
                        geocodeSearchEnd!!.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode : Int) {
                                // Only a non-null formatted address replaces the end location
                                // text; a failed lookup leaves it unchanged.
                                regeocodeResult?.regeocodeAddress?.formatAddress?.let { tv_end_location.text = it }
                            }

                            override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode : Int) {

                            }
                        })
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                    var bitmap_station_green = BitmapFactory.decodeResource(resources, R.mipmap.iv_location_end)
                    var bitmapDescriptor_station_green: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap_station_green)
                    aMap!!.addMarker(marker_two.icon(bitmapDescriptor_station_green))

                    var lontitude: MutableList<LatLng> = ArrayList()
                    // Every stored point is scaled by GPS_CODOR and converted with the shared
                    // converter, so the route uses the same coordinates as the two markers.
                    for (i in 0..travelCarMoudel!!.data!!.content1.size - 1) {
                        CoordinateConverter(this).from(CoordinateConverter.CoordType.BAIDU)
                        val sourceLatLng = LatLng(travelCarMoudel!!.data!!.content1.get(i).lat.toDouble() / GPS_CODOR, travelCarMoudel!!.data!!.content1.get(i).lon.toDouble() / GPS_CODOR)
                        converter.coord(sourceLatLng)
                        lontitude.add(converter.convert())
                    }
                    // Draws the route as one 10 px line colored from R.color.text_check.
                    aMap!!.addPolyline(PolylineOptions().addAll(lontitude).width(10f).color(resources.getColor(R.color.text_check)))
                    //实例化位置
                    val bc = LatLngBounds.Builder()
                    for (i in 0..lontitude.size - 1) {
                        bc.include(lontitude.get(i))
                    }
                    // Fits all route points in view with 100 px padding; with one point the bounds
                    // shrink to that point.
                    aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), 100))
                }
                "2" -> {
                    // In this format eventtime is shown as stored, with no date formatting.
                    tv_start_time.text = travelCarMoudel!!.data!!.content2.get(0).eventtime
                    tv_end_time.text = travelCarMoudel!!.data!!.content2.get(travelCarMoudel!!.data!!.content2.size - 1).eventtime
                    tv_price.text = travelCarMoudel!!.data!!.money
                    val marker_one: MarkerOptions = MarkerOptions()
                    val converter = CoordinateConverter(this)
                    converter.from(CoordinateConverter.CoordType.GPS)
                    // These coordinates are used as degrees without scaling, then converted from
                    // GPS like type "1".
                    val geoLng = LatLng(travelCarMoudel!!.data!!.content2.get(0).lat.toDouble(), travelCarMoudel!!.data!!.content2.get(0).lng.toDouble())
                    converter.coord(geoLng)
                    val desLatLng = converter.convert()
                    marker_one.position(desLatLng)
                    aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(desLatLng))
                    aMap!!.moveCamera(CameraUpdateFactory.zoomTo(14f))
                    var bitmap_station_blue = BitmapFactory.decodeResource(resources, R.mipmap.iv_location_start)
                    var bitmapDescriptor_station_blue: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap_station_blue)
                    aMap!!.addMarker(marker_one.icon(bitmapDescriptor_station_blue))
                    // Addresses come straight from the stored points, so this branch does no
                    // reverse geocoding.
                    tv_start_location.text = travelCarMoudel!!.data!!.content2.get(0).address
                    val marker_two: MarkerOptions = MarkerOptions()
                    CoordinateConverter(this).from(CoordinateConverter.CoordType.BAIDU)
                    val geoLng2 = LatLng(travelCarMoudel!!.data!!.content2.get(travelCarMoudel!!.data!!.content2.size - 1).lat.toDouble(), travelCarMoudel!!.data!!.content2.get(travelCarMoudel!!.data!!.content2.size - 1).lng.toDouble())
                    converter.coord(geoLng2)
                    // The end marker uses the same converter, still set to GPS as its source.
                    marker_two.position(converter.convert())
                    var bitmap_station_green = BitmapFactory.decodeResource(resources, R.mipmap.iv_location_end)
                    var bitmapDescriptor_station_green: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap_station_green)
                    aMap!!.addMarker(marker_two.icon(bitmapDescriptor_station_green))
                    tv_end_location.text = travelCarMoudel!!.data!!.content2.get(travelCarMoudel!!.data!!.content2.size - 1).address
                    var lontitude: MutableList<LatLng> = ArrayList()
                    // Builds the route from every content2 point, converted the same way as the
                    // markers.
                    for (i in 0..travelCarMoudel!!.data!!.content2.size - 1) {
                        CoordinateConverter(this).from(CoordinateConverter.CoordType.BAIDU)
                        val sourceLatLng = LatLng(travelCarMoudel!!.data!!.content2.get(i).lat.toDouble(), travelCarMoudel!!.data!!.content2.get(i).lng.toDouble())
                        converter.coord(sourceLatLng)
                        lontitude.add(converter.convert())
                    }
                    aMap!!.addPolyline(PolylineOptions().addAll(lontitude).width(10f).color(resources.getColor(R.color.text_check)))
                    //实例化位置
                    val bc = LatLngBounds.Builder()
                    for (i in 0..lontitude.size - 1) {
                        bc.include(lontitude.get(i))
                    }
                    // Same framing as type "1": all route points fit with 100 px padding.
                    aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), 100))
                }
            }
        }catch (e: Exception){
            // Closes the screen and tells the user with a toast when the trip could not be drawn.
            finish()
            Utils.ToastNewShort("暂无轨迹")
        }


    }

    override fun providerVMClass(): Class<TravelCarViewMoudel> = TravelCarViewMoudel::class.java
    override fun layoutResId(): Int = R.layout.activity_car_travel_detail
    /**
     * No handler messages are handled here.
     */
    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * The MapView lifecycle calls follow the base calls so the map resumes, pauses and is freed
     * along with the activity.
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

    /**
     * Lets the MapView add its own state to the bundle that onCreate later gets back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map_view.onSaveInstanceState(outState)
    }
}
