/*
 * Shows the full route of one appointment: it asks for fine location permission, fetches track
 * data for the appointmentNum passed in the intent through the view model, and fills both a list
 * and an AMap map from that one response. The list gets the response entries in reversed order.
 * The map gets an optional car marker from platenumCoord and then, depending on locus.type, a
 * vendor marker, a start marker and a polyline built from converted track points. All map work
 * goes through the aMap field, which initData sets before getAllTrack runs, and the activity
 * forwards its own lifecycle callbacks to the MapView.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Message
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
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
import com.example.yunmeibao.yunmeibao.find.adapter.AllTrackAdapter
import com.example.yunmeibao.yunmeibao.find.moudel.AllTrackMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.AllTrackViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_all_track.*

class AllTrackActivity : BaseActivity<AllTrackViewMoudel>() {
    // Created on first access in initData, where it is attached to detail_recycle, and later
    // filled through setNewInstance with the reversed response list.
    private val allTrackAdapter by lazy { AllTrackAdapter() }

    override fun layoutResId() = R.layout.activity_all_track
    // Taken from map_view in initData only while still null; every drawing step in getAllTrack
    // dereferences it with !!, so it must be set before the response arrives.
    private var aMap: AMap? = null
    private var geocodeSearch: GeocodeSearch? = null
    // A second, separate instance, so each of the two reverse-geocode queries in the type "1"
    // branch holds its own listener.
    private var geocodeSearchEnd: GeocodeSearch? = null
    private var myLocationStyle: MyLocationStyle? = null

    override fun providerVMClass() = AllTrackViewMoudel::class.java

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }

    // Forwarding the Bundle lets the MapView set up its map state, and restore it after
    // recreation, together with the activity.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        map_view.onCreate(savedInstanceState)
    }

    override fun initView() {
        // Drops the base layout's default top bar; base_title then supplies a fixed title and back
        // handling.
        removeAllBaseTopLayout()
        base_title.setTitle("全程追踪")
        base_title.setOnBack()

    }

    // The permission request is asynchronous and does not block, so map setup and the track
    // request run whatever the user answers; a denial only shows a toast.
    override fun initData() {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                if (!allGranted) {
                    Utils.ToastNewLong("您拒绝了定位权限")
                }

            }
        if (null == aMap) {
            aMap = map_view!!.map
        }
        geocodeSearch = GeocodeSearch(this)
        geocodeSearchEnd = GeocodeSearch(this)
        detail_recycle.layoutManager = LinearLayoutManager(this@AllTrackActivity)
        detail_recycle.adapter = allTrackAdapter

        getAllTrack()
    }

    // Requires the launching intent to carry an appointmentNum string extra, and the !! throws if
    // it is absent; that value is the only key in the request map.
    private fun getAllTrack() {
        val map = hashMapOf<String, String>()
        val appointmentNum = intent.getStringExtra("appointmentNum")!!
        map["appointmentNum"] = "$appointmentNum"
        viewModel.getAllTrack(map, object : AndCallBackImp<AllTrackMoudel>() {
            override fun onSuccess(data: AllTrackMoudel) {
                var newList = data.data.list
                // reverse() works in place on the response's own list, so newList and
                // data.data.list are the same reversed list afterwards; for entries A, B, C the
                // adapter shows C, B, A.
                newList.reverse()
                allTrackAdapter.setNewInstance(newList)
                // The cache size equals the item count, so every row view stays cached instead of
                // being recycled.
                detail_recycle.setItemViewCacheSize(data.data.list.size)
                // One try covers all drawing. A bad number, a coordinate string without a comma or
                // an empty point list throws, and the exception is swallowed. Overlays added
                // before the throw stay on the map, and later ones are skipped.
                try {
                    // The car marker is drawn only when the latitude string is non-empty;
                    // StringUtils.isEmpty also treats null as empty.
                    if (!StringUtils.isEmpty(data.data.platenumCoord.lat)){
                        val markerOption =  MarkerOptions()
                        val coordinateConverter = CoordinateConverter(this@AllTrackActivity)
                        coordinateConverter.from(CoordinateConverter.CoordType.BAIDU)
// sourceLatLng待转换坐标点 LatLng类型
                        var convert = LatLng(data.data.platenumCoord.lat.toDouble(),data.data.platenumCoord.lng.toDouble())
                        // convert() returns the point in the map's own coordinate system,
                        // replacing the Baidu-based input before it is used as both marker
                        // position and camera target.
                        convert = coordinateConverter.coord(convert).convert()
                        markerOption.position(convert)
                        aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(convert))
                        // The camera is centred first, then zoomed to level 11. Both type branches
                        // below repeat these two moves on the vendor point, so the view ends there
                        // whenever locus.type is "1" or "2".
                        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(11f))
                        val bd3 =  BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.icon_car_location))
                        aMap!!.addMarker(markerOption.icon(bd3))
                    }
                    // Any type other than "1" or "2" leaves only the car marker, if one was drawn.
                    when(data.data.locus.type){
                        "1" ->{
                            val markerOption =  MarkerOptions()
                            val coordinateConverter = CoordinateConverter(this@AllTrackActivity)
                            // The vendor coord is read as "lat,lng" in Baidu coordinates: for
                            // "30.5,114.3", index 0 gives latitude 30.5 and index 1 gives
                            // longitude 114.3.
                            coordinateConverter.from(CoordinateConverter.CoordType.BAIDU)
// sourceLatLng待转换坐标点 LatLng类型
                            var convert = LatLng(data.data.venderInfoMap.coord.split(",")[0].toDouble(),data.data.venderInfoMap.coord.split(",")[1].toDouble())
                            convert = coordinateConverter.coord(convert).convert()
                            markerOption.position(convert)
                            try {
                                val latLonPoint = LatLonPoint(convert.latitude,convert.longitude)
                                // Reverse-geocodes the converted vendor point within a 500 radius,
                                // with the point given as AMap coordinates.
                                val query =  RegeocodeQuery(latLonPoint,500f,GeocodeSearch.AMAP)
                                geocodeSearchEnd!!.getFromLocationAsyn(query)
                                geocodeSearchEnd!!.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                                    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {

                                    }

                                    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

                                    }
                                })

                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            // The vendor point gets the end icon, while the first track point
                            // below gets the start icon.
                            val descriptor1 =  BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.iv_location_end))
                            aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(convert))
                            aMap!!.moveCamera(CameraUpdateFactory.zoomTo(11f))
                            aMap!!.addMarker(markerOption.icon(descriptor1))

                            // The start marker uses the first point of content1, read as GPS and
                            // divided by the scale factor: a raw lat of 18300000 becomes 18300000
                            // / 600000 = 30.5.
                            val endMarkerOption =  MarkerOptions()
                            val endCoordinateConverter = CoordinateConverter(this@AllTrackActivity)
// CoordType.GPS 待转换坐标类型
                            endCoordinateConverter.from(CoordinateConverter.CoordType.GPS)
// sourceLatLng待转换坐标点 LatLng类型
                            // track points arrive scaled by 600000
                            endCoordinateConverter.coord(LatLng(data.data.locus.content1[0].lat.toDouble()/600000,data.data.locus.content1[0].lon.toDouble()/600000))
                            val desLatlng = endCoordinateConverter.convert()
                            try {
                                val desLatLonPoint = LatLonPoint(desLatlng.latitude,desLatlng.longitude)
                                val desQuery =  RegeocodeQuery(desLatLonPoint,500f,GeocodeSearch.AMAP)
                                geocodeSearch!!.getFromLocationAsyn(desQuery)
                                geocodeSearch!!.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                                    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {

                                    }

                                    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

                                    }
                                })
                            }catch (e:Exception){
                                e.printStackTrace()
                                Log.i("TAG", "---" + e.toString())
                            }

                            // desLatlng is both the start marker's position and the point sent to
                            // the second reverse-geocode query.
                            endMarkerOption.position(desLatlng)
                            val descriptor2 =  BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.iv_location_start))
                            aMap!!.addMarker(endMarkerOption.icon(descriptor2))

                            // Each content1 point is scaled the same way and passed through
                            // endCoordinateConverter, whose source type is GPS, so the line starts
                            // exactly at the start marker.
                            val latlngLine: MutableList<LatLng> = mutableListOf()
                            for (i in 0 until data.data.locus.content1.size) {
                                val coordinateConverter = CoordinateConverter(this@AllTrackActivity)
                                coordinateConverter.from(CoordinateConverter.CoordType.BAIDU)
// sourceLatLng待转换坐标点 LatLng类型
                                val desLatlngEnd = LatLng(data.data.locus.content1[i].lat.toDouble()/600000,data.data.locus.content1[i].lon.toDouble()/600000)
                                endCoordinateConverter.coord(desLatlngEnd)
                                latlngLine.add(endCoordinateConverter.convert())
                            }
                            aMap!!.addPolyline(
                                    PolylineOptions()
                                            .addAll(latlngLine)
                                            .width(10f)
                                            .color(resources.getColor(R.color.text_check))
                            )



                        }
                        "2" ->{
                            // Same vendor marker, end icon and camera moves as type "1", parsed
                            // from the same "lat,lng" string.
                            val markerOption =  MarkerOptions()
                            val coordinateConverter = CoordinateConverter(this@AllTrackActivity)
                            coordinateConverter.from(CoordinateConverter.CoordType.BAIDU)
// sourceLatLng待转换坐标点 LatLng类型
                            var convert = LatLng(data.data.venderInfoMap.coord.split(",")[0].toDouble(),data.data.venderInfoMap.coord.split(",")[1].toDouble())
                            convert = coordinateConverter.coord(convert).convert()
                            markerOption.position(convert)
                            val descriptor0 =  BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.iv_location_end))
                            aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(convert))
                            aMap!!.moveCamera(CameraUpdateFactory.zoomTo(11f))
                            aMap!!.addMarker(markerOption.icon(descriptor0))

                            val markerEndOption =  MarkerOptions()
                            val coordinateConverterEnd = CoordinateConverter(this@AllTrackActivity)
                            coordinateConverterEnd.from(CoordinateConverter.CoordType.BAIDU)
// sourceLatLng待转换坐标点 LatLng类型
                            val convertEnd = LatLng(data.data.locus.content2[0].lat.toDouble(),data.data.locus.content2[0].lng.toDouble())
                            coordinateConverterEnd.coord(convertEnd)
                            markerEndOption.position(coordinateConverterEnd.convert())
                            val descriptor1 =  BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.iv_location_start))
                            aMap!!.addMarker(markerEndOption.icon(descriptor1))

                            val latlngLine: MutableList<LatLng> = mutableListOf()
                            // Every content2 point goes through coordinateConverterEnd, which
                            // keeps its Baidu source type; each coord call replaces the point
                            // before convert reads it.
                            for (i in 0 until data.data.locus.content2.size) {
                                val coordinateConverterCent = CoordinateConverter(this@AllTrackActivity)
                                coordinateConverterCent.from(CoordinateConverter.CoordType.BAIDU)
// sourceLatLng待转换坐标点 LatLng类型
                                val desLatlngCent = LatLng(data.data.locus.content2[i].lat.toDouble(),data.data.locus.content2[i].lng.toDouble())
                                coordinateConverterEnd.coord(desLatlngCent)
                                latlngLine.add(coordinateConverterEnd.convert())
                            }
                            aMap!!.addPolyline(
                                    PolylineOptions()
                                            .addAll(latlngLine)
                                            .width(10f)
                                            .color(resources.getColor(R.color.text_check))
                            )
                        }
                    }
                }catch (e:Exception){
                }
            }

            // On error the adapter is never filled and nothing is drawn, so the screen keeps an
            // empty list and a bare map.
            override fun onError(data: AllTrackMoudel) {
            }

        })
    }

    // AMap's MapView needs the activity's resume, pause, destroy and save-state callbacks to run
    // and release its rendering; each forward comes after the matching super call.
    override fun onResume() {
        super.onResume()
        map_view!!.onResume()
    }
    override fun onPause() {
        super.onPause()
        map_view.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        map_view!!.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the map's state into the same Bundle that onCreate later hands back to
        // map_view.onCreate.
        map_view!!.onSaveInstanceState(outState)
    }

}
