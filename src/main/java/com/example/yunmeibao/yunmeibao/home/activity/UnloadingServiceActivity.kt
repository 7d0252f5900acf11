/*
 * Builds a screen with two four-column grids of fixed menu tiles, a short list loaded through the
 * view model, and a banner whose picture and target depend on the current time. The base class is
 * expected to call initView and then initData. initData fills the tile lists, binds the three
 * adapters, starts the list request and finally calls initEvent to attach the click handlers. Tile
 * clicks are routed by matching each tile's label text, so the labels in initData and in initEvent
 * must stay identical.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.os.Message
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.LogUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingForecastAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.ZhinengAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengData
import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.ZhinengViewMoudel
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.gyf.immersionbar.ImmersionBar
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat

class UnloadingServiceActivity:BaseActivity<ZhinengViewMoudel>() {
    /**
     * Label-bearing tiles for the lower grid; initEvent looks up the tapped tile here by adapter
     * position.
     */
    private var quickListTools = ArrayList<MenuData>()
    private var appointmentTools = ArrayList<MenuData>()
    /**
     * Updated only by loadLocation's success callback; 0.0 until then.
     */
    private var lat: Double = 0.0
    private var lng: Double = 0.0
    private var status: String = "0"
    private var zhinengData: ZhinengData? = null

    /**
     * Lazily created on first use in initData; the two grid adapters are separate instances of the
     * same type.
     */
    private val toolsAdapter: UnloadingForecastAdapter by lazy {
        UnloadingForecastAdapter()
    }
    private val appointAdapter: UnloadingForecastAdapter by lazy {
        UnloadingForecastAdapter()
    }
    private val zhinengAdapter: ZhinengAdapter by lazy {
        ZhinengAdapter()
    }

    fun getQuickListTools(): ArrayList<MenuData> {
        return quickListTools
    }

    /**
     * Click handlers read this field when tapped, so a list set after initData is what positions
     * are matched against, while the grid keeps showing the list it was given.
     */
    fun setQuickListTools(quickListTools: ArrayList<MenuData>) {
        this.quickListTools = quickListTools
    }

    fun getAppointmentTools(): ArrayList<MenuData> {
        return appointmentTools
    }

    fun setAppointmentTools(appointmentTools: ArrayList<MenuData>) {
        this.appointmentTools = appointmentTools
    }

    fun getLat(): Double {
        return lat
    }

    fun setLat(lat: Double) {
        this.lat = lat
    }

    fun getLng(): Double {
        return lng
    }

    fun setLng(lng: Double) {
        this.lng = lng
    }

    fun getStatus(): String {
        return status
    }

    fun setStatus(status: String) {
        this.status = status
    }

    fun getZhinengData(): ZhinengData? {
        return zhinengData
    }

    fun setZhinengData(zhinengData: ZhinengData?) {
        this.zhinengData = zhinengData
    }

    override fun initView() {
        removeAllBaseTopLayout()
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()
    }

    /**
     * The permission result is not awaited here, so the tile and list setup below runs whether or
     * not location access is granted.
     */
    override fun initData() {
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
            .request { allGranted: Boolean, grantedList: List<String?>?, deniedList: List<String?>? -> }
        // Only the label (fifth argument) and icon are filled; the label is the key the click
        // handler switches on.
        appointmentTools.add(MenuData("", "", "", "", "预约卸货", "", R.mipmap.icon_unloading_forecast))
        appointmentTools.add(MenuData("", "", "", "", "卸货管理", "", R.mipmap.icon_forecast_record))
        appointmentTools.add(MenuData("", "", "", "", "龙岗派车", "", R.mipmap.icon_forecast_paiche))

        quickListTools.add(MenuData("", "", "", "", "轨迹查询", "", R.mipmap.icon_track_query))
        quickListTools.add(MenuData("", "", "", "", "车辆定位", "", R.mipmap.icon_vehicle_positioning))
        quickListTools.add(MenuData("", "", "", "", "停车查询", "", R.mipmap.icon_parking_query))
        quickListTools.add(MenuData("", "", "", "", "排放查询", "", R.mipmap.icon_emissions_query))
        // With 4 columns, the three appointment tiles fill one row and leave the fourth cell
        // empty.
        findViewById<RecyclerView>(R.id.appoint_recycle).run {
            layoutManager = GridLayoutManager(activity, 4)
            adapter = appointAdapter
            appointAdapter.setNewInstance(appointmentTools)
        }

        findViewById<RecyclerView>(R.id.tools_recycle).run {
            layoutManager = GridLayoutManager(activity, 4)
            adapter = toolsAdapter
            toolsAdapter.setNewData((quickListTools))
        }
        findViewById<RecyclerView>( R.id.rey_view).run {
            layoutManager = LinearLayoutManager(this@UnloadingServiceActivity)
            adapter = zhinengAdapter
        }
        // The position indexes the adapter's current data, which loadData replaces when the
        // request succeeds.
        zhinengAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/UI/ZhinengDeatilActivity").withSerializable("zhinengData",zhinengAdapter.data.get(position)).navigation()
        }
        // Inflated with no parent, so the footer's root layout params from XML are not applied;
        // its only action is the link to the full list screen.
        val footView: View = layoutInflater.inflate(R.layout.item_foot, null)
        zhinengAdapter.addFooterView(footView)
        footView.findViewById<TextView>(R.id.tv_more).setOnClickListener {
            ARouter.getInstance().build("/UI/ZhinengActivity").navigation()
        }
           // loadData returns before the request finishes, and initEvent attaches its listeners in
           // the meantime.
           loadData()
        initEvent()
    }

    /**
     * On success it stores the coordinates and logs them; failures and thrown exceptions leave lat
     * and lng at their previous values.
     */
    private fun loadLocation(){
        try {
            LocationUtils.getInstance().getLoacattion(activity,object :LocationUtils.OnLocationChangedListener{
                override fun onSuccess(
                    latitude: Double,
                    longitude: Double,
                    amapLocation: AMapLocation?
                ) {
                    lat = latitude
                    lng = longitude
                    LogUtils.e(lat)
                    LogUtils.e(lng)
                    if(status=="0"){

                    }

                }

                override fun onFail(errCode: Int, errInfo: String?) {
                }

            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun loadData() {
        val params = HashMap<String, String>()
        // The + "" turns the nullable result into a String; a null would become the text "null",
        // and a missing key gives the default empty string.
        params["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        params["pageNum"] = "1"
        // Requests only the first page with two entries, which keeps the list on this screen
        // short; the footer link leads to the full list.
        params["pageSize"] = "2"
        getViewModel().loadZhinengList(params, object : AndCallBackImp<ZhinengModel>() {
            // On error the adapter keeps whatever data it already had, which is none on first
            // load.
            override fun onError(data: ZhinengModel) {
            }

            override fun onSuccess(data: ZhinengModel) {
                zhinengAdapter.setNewInstance(data.data.toMutableList())
            }

        })
    }

    private  fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Between startTime and endTime the banner switches to the promotion image and target
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val endTime = sdf.parse("2023-05-08").time
        val startTime = sdf.parse("2023-05-01").time
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis <= endTime && currentTimeMillis >= startTime) {
            findViewById<ImageView>(R.id.iv_unloading_service_banner).setImageResource(R.mipmap.unloading_service_banner1)
        } else {
            findViewById<ImageView>(R.id.iv_unloading_service_banner).setImageResource(R.mipmap.unloading_service_banner)

        }
        // The click reuses the time captured when initEvent ran rather than reading the clock
        // again, so the target always matches the picture that was set.
        findViewById<ImageView>(R.id.iv_unloading_service_banner).setOnClickListener {
            if (currentTimeMillis <= endTime && currentTimeMillis >= startTime) {
                Utils.goNext("/UI/LuckyTurnDriverActivity")
            } else {
                Utils.goNext("/UI/ZhinengActivity")
            }
        }
        // Example: tapping position 1 reads appointmentTools[1], whose label is the second string
        // added in initData, and opens the unloading manager screen.
        appointAdapter.setOnItemClickListener{ adapter, view, position ->
            when(appointmentTools[position].menu_name){
                "预约卸货"->{
                    ARouter.getInstance().build("/UI/AppointmentUnloadingActivity").navigation()

                }
                "卸货管理"->{
                    ARouter.getInstance().build("/UI/UnloadingManagerActivity").navigation()
                }
                "龙岗派车"->{
                    Utils.goNext("/UI/NetBusinessMangerActivity")
                }
                "一键卸货"->{
                    Utils.ToastNewLong("一键卸货")
                }
            }
        }
        // Example: position 2 holds the third quick tile, which opens the parking screen with type
        // "1" and its label as the title; the track screen gets type "0".
        toolsAdapter.setOnItemClickListener{ adapter, view, position ->
            val menuName: String = quickListTools[position].menu_name
            when (menuName) {
                "轨迹查询" -> {
                    ARouter.getInstance().build("/UI/TravelCarActivity").withString("type","0").withString("title","轨迹查询").navigation()
                }
                "车辆定位" -> {
                    ARouter.getInstance().build("/UI/CarLocationActivity").navigation()
                }
                "停车查询" -> {
                    ARouter.getInstance().build("/UI/CarStopTimeActivity").withString("type","1").withString("title","停车查询").navigation()
                }
                "排放查询" -> {
                    ARouter.getInstance().build("/UI/QueryDischargeActivity").navigation()
                }
                "排队地图" -> {
                    if (menuName == "排队地图") {
                    }
                }
            }
        }
    }
    override fun layoutResId(): Int {
        return R.layout.activity_unloading_service
    }

    override fun providerVMClass(): Class<ZhinengViewMoudel> {
        return ZhinengViewMoudel::class.java
    }

    /**
     * Messages sent to this screen's handler are ignored.
     */
    override fun processHandlerMsg(msg: Message) {

    }
}
