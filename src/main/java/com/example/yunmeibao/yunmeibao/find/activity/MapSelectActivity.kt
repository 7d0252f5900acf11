/*
 * Lets the user pick a point on an AMap map and returns its coordinates, address text and
 * province, city and district to the calling screen. A pin is fixed at the screen center, and each
 * time the camera stops moving, the center's coordinates are stored and reverse-geocoded; the
 * geocode callback then fills the address views and region fields. A location callback from
 * LocationUtils fills the same fields and views when the screen starts. Coordinates sent back from
 * the list screen (request code 10) move the camera and run the same lookup. The commit button
 * copies the latest values into the result Intent and finishes.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.permissionx.guolindev.PermissionX
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/*
*    kotlin 版本
*    定位 地图选点页面
**/
class MapSelectActivity : BaseActivity<EmptyDataViewModel>(), GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Set in initData, and later methods dereference it with !!, so they must run only after
     * initData has assigned it.
     */
    var aMap: AMap? = null
    private var adcode: String = ""
    /**
     * Kept as strings because they go straight into the result Intent; the location callback,
     * camera stops and list results all overwrite them, and the last writer wins.
     */
    private var  lat:String = ""
    private var  lon:String = ""
    /**
     * Empty until a location or geocode result arrives, so committing before then returns empty
     * strings for these three.
     */
    private var  province:String = ""
    private var  city:String = ""
    private var  district:String = ""
    private var geocoderSearch: GeocodeSearch? = null
    var marker: Marker? = null
    private var locationMarker: Marker? = null
    private var bitmapDescriptor: BitmapDescriptor? = null

    override fun layoutResId(): Int {
       return R.layout.activity_map_select
    }

    /**
     * The MapView needs the saved state forwarded here before its map is used; the other lifecycle
     * overrides below forward the matching calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<MapView>(R.id.map_view).onCreate(savedInstanceState)
    }


    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("地图选点")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        initEvent()
        loadData()
    }


    private fun initEvent() {
        findViewById<QMUIRoundButton>(R.id.btn_commit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               // The address is read from the detail TextView rather than from a field, so it
               // matches whichever of the location fix or the geocode result wrote that view last.
               var intent = Intent()
                intent.putExtra("lat",lat)
                intent.putExtra("lon",lon)
                intent.putExtra("address",findViewById<TextView>(R.id.tv_address_detail).text.toString())
                intent.putExtra("province",province)
                intent.putExtra("city",city)
                intent.putExtra("district",district)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        findViewById<TextView>(R.id.tv_select).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Request code 10 is the only one onActivityResult acts on.
                var intent = Intent(this@MapSelectActivity,MapListActivity::class.java)
                startActivityForResult(intent,10)
            }
        })

    }



    override fun initData() {

        // The permission request completes asynchronously; the map setup below does not wait for
        // the answer, and a denial only shows a toast.
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
            .request { allGranted, grantedList, deniedList ->
                if (!allGranted){
                    Utils.ToastNewLong("您拒绝了定位权限")
                }
            }


        if (aMap == null) {
            aMap = findViewById<MapView>(R.id.map_view).map
        }
        // Starts at zoom level 12; later camera moves from list results change only the center,
        // not the zoom.
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(12f))
        aMap!!.isMyLocationEnabled = true
        aMap!!.myLocationType = 1
        initMap()
    }

    private fun initMap() {
        // This instance gets no listener; each reverse-geocode call creates its own instance in
        // setCurrentLocationDetails.
        geocoderSearch = GeocodeSearch(this)
       LocationUtils.getInstance().init(mContext)
        LocationUtils.getInstance().getLoacattion(mContext,object : LocationUtils.OnLocationChangedListener {
            override fun onSuccess(latitude: Double, longitude: Double, amapLocation: AMapLocation) {
                try {
                    // Builds the short region text by joining with dashes, e.g. province P, city C
                    // and district D give "P-C-D".
                    findViewById<TextView>(R.id.tv_address_normal).setText(amapLocation.province + "-" + amapLocation.city + "-" + amapLocation.district)
                    // 地址信息
                    findViewById<TextView>(R.id.tv_address_detail).setText(amapLocation.address)
                    //经纬度
                    lat = latitude.toString()
                    lon = longitude.toString()
                    province = amapLocation.province
                    city = amapLocation.city
                    district = amapLocation.district
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            // Failures are ignored, so the views and fields keep their earlier values.
            override fun onFail(errCode: Int, errInfo: String) {

            }
        })

        //监听
        aMap!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener{
            override fun onCameraChange(cameraPosition: CameraPosition) {

            }
            // Runs after every pan or zoom ends; the camera target, which sits under the centered
            // pin, becomes the selected point and is sent for reverse geocoding.
            override fun onCameraChangeFinish(position: CameraPosition) {
                lat = position.target.latitude.toString()
                lon = position.target.longitude.toString()
                setCurrentLocationDetails(position.target.latitude, position.target.longitude)
            }
        })
        aMap!!.setOnMapLoadedListener(object : AMap.OnMapLoadedListener {
            override fun onMapLoaded() {
                // Waits for the map to load so the projection used for screen coordinates is
                // ready; null means the current camera target is used.
                addMarkerInScreenCenter(null)
            }
        })
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private fun addMarkerInScreenCenter(locationLatLng: LatLng?) {
        var locationLatLng = locationLatLng
        locationLatLng = locationLatLng ?: aMap!!.cameraPosition.target
        // Converts the center point to pixels so the marker can be pinned to that screen spot.
        val screenPosition = aMap!!.projection.toScreenLocation(locationLatLng)
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.purple_pin)
        //根据自定义的Marker图标新建一个Option对象，上面指定了Marker的一些属性，可以设置一个对象或者一个ArrayList对象进去
        locationMarker = aMap!!.addMarker(
            MarkerOptions().
            anchor(0.5f, 0.5f).
            icon(bitmapDescriptor))
        // 设置Marker在屏幕上,不跟随地图移动
        locationMarker!!.setPositionByPixels(screenPosition.x, screenPosition.y)
        // Draws this pin above overlays that have a lower z-index.
        locationMarker!!.zIndex = 1f
    }

    private fun setCurrentLocationDetails(latitude: Double, longitude: Double) {
        // Registers this activity as the listener, so every query's answer arrives in
        // onRegeocodeSearched; each answer overwrites the views and fields with no check of which
        // query it belongs to.
        geocoderSearch = GeocodeSearch(applicationContext)
        geocoderSearch!!.setOnGeocodeSearchListener(this)
        val latLonPoint = LatLonPoint(latitude, longitude)
        // 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个 GeocodeSearch.AMAP表示是国测局坐标系还是GPS原生坐标系
        val query = RegeocodeQuery(latLonPoint, 25f, GeocodeSearch.AMAP)
        geocoderSearch!!.getFromLocationAsyn(query)
    }

    override fun providerVMClass(): Class<EmptyDataViewModel> {
        return EmptyDataViewModel::class.java
    }
    override fun processHandlerMsg(msg: Message) {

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

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {

    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // Any other code shows the raw number in a toast and changes nothing.
        if (rCode == 1000) {
            // Without a result address or a formatted address, nothing is updated and no message
            // is shown.
            if (result?.regeocodeAddress != null && result.regeocodeAddress.formatAddress != null) {
                val formatAddress =
                    result.regeocodeAddress.province + "-" + result.regeocodeAddress.city + "-" + result.regeocodeAddress.district
                adcode = result.regeocodeAddress.adCode
                result.regeocodeAddress.aois
                result.regeocodeAddress.pois
                result.regeocodeAddress.businessAreas
                result.regeocodeAddress.crossroads
                Log.i("TAG", "滑动定位" + formatAddress)
                // If setting the summary text throws, the summary view is hidden instead.
                try {
                    findViewById<TextView>(R.id.tv_address_normal).setVisibility(View.VISIBLE)
                    findViewById<TextView>(R.id.tv_address_normal).setText(formatAddress)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    findViewById<TextView>(R.id.tv_address_normal).setVisibility(View.GONE)
                }

                // 地址信息
                findViewById<TextView>(R.id.tv_address_detail).setText(result.regeocodeAddress.formatAddress)
                // Only the region fields are updated here; lat and lon were already set by whoever
                // started this query.
                province = result.regeocodeAddress.province
                city = result.regeocodeAddress.city
                district = result.regeocodeAddress.district
            }
        } else {
            Toast.makeText(this, "error code is $rCode", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes or cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK&&requestCode==10){
            // Expects the list screen to return lat and lon extras as decimal strings, such as
            // "30.25", which are parsed to Double for the camera and the geocode query.
            val latLng = LatLng(java.lang.Double.valueOf(data!!.getStringExtra("lat")), java.lang.Double.valueOf(data.getStringExtra("lon")))
            lat = data.getStringExtra("lat").toString()
            lon = data.getStringExtra("lon").toString()
            // changeLatLng moves only the center and keeps the current zoom level.
            aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
            setCurrentLocationDetails(java.lang.Double.valueOf(data.getStringExtra("lat")), java.lang.Double.valueOf(data.getStringExtra("lon")))
        }
    }
    /**
     * Called from initView and currently has no body.
     */
    private fun loadData() {
    }

}
