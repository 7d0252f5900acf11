/*
 * Builds a loading-service screen that shows three fixed 4-column icon grids, a short transport
 * list fetched through TransportViewMoudel, and a banner whose picture and click target depend on
 * the current time. initData fills the three MenuData lists, binds each to its adapter and
 * RecyclerView, then calls loadData and initEvent, which registers the click handlers. Each grid
 * handler looks its item up in the same list it was bound with, so a tap position is also a list
 * index. Navigation goes through ARouter path strings or Utils.goNext.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.TransportAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingForecastAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.example.yunmeibao.yunmeibao.home.moudel.TransportModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.TransportViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.gyf.immersionbar.ImmersionBar
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import java.io.Serializable
import java.text.SimpleDateFormat

class LoadingServiceActivity : BaseActivity<TransportViewMoudel>() {
    /**
     * Each list is filled once in initData and then read by position in the matching click handler
     * in initEvent, so its order must stay in step with what the adapter shows.
     */
    var quickListTools = ArrayList<MenuData>()
    var appointmentTools = ArrayList<MenuData>()
    var distributionLists = ArrayList<MenuData>()

    /**
     * Three separate instances of the same adapter type, one per grid, so each grid keeps its own
     * data and its own click listener.
     */
    private val toolsAdapter by lazy {
        UnloadingForecastAdapter()
    }

    private val appointAdapter by lazy {
        UnloadingForecastAdapter()
    }

    private val distributionAdapter by lazy {
        UnloadingForecastAdapter()
    }
    /**
     * Backs the vertical transport list; its data is replaced by the response in loadData, and it
     * also holds the "more" footer.
     */
    private val transportAdapter by lazy { TransportAdapter() }
    override fun initView() {

        // Removes the base class's top bar and makes the status bar transparent, so this layout
        // draws its own header, including the iv_back button wired in initEvent.
        removeAllBaseTopLayout()
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()

    }

    override fun initData() {
        // Asks for both location permissions with an empty result callback, so the screen loads
        // the same way whether they are granted or denied.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,//授予精确位置
                Manifest.permission.ACCESS_COARSE_LOCATION //授予粗略位置
            )
            .request { _, _, _ -> }

        // Only the label and the icon are filled; every other MenuData field is an empty string.
        // The click handlers switch on menu_name, so each label here must match one of their cases
        // exactly.
        appointmentTools.add(
            MenuData(
                "",
                "",
                "",
                "",
                "预约装货",
                "",
                R.mipmap.icon_load
            )
        )
        appointmentTools.add(
            MenuData(
                "",
                "",
                "",
                "",
                "装货管理",
                "",
                R.mipmap.icon_forecast_record
            )
        )

        distributionLists.add(
            MenuData(
                "",
                "",
                "",
                "",
                "我的派单",
                "",
                R.mipmap.dispatch2
            )
        )
        distributionLists.add(
            MenuData(
                "",
                "",
                "",
                "",
                "我要装货",
                "",
                R.mipmap.dispatch5
            )
        )
        distributionLists.add(
            MenuData(
                "",
                "",
                "",
                "",
                "运单管理",
                "",
                R.mipmap.dispatch3
            )
        )

        quickListTools.add(
            MenuData(
                "",
                "",
                "",
                "",
                "轨迹查询",
                "",
                R.mipmap.icon_track_query
            )
        )
        quickListTools.add(
            MenuData(
                "",
                "",
                "",
                "",
                "车辆定位",
                "",
                R.mipmap.icon_vehicle_positioning
            )
        )
        quickListTools.add(
            MenuData(
                "",
                "",
                "",
                "",
                "停车查询",
                "",
                R.mipmap.icon_parking_query
            )
        )
        quickListTools.add(
            MenuData(
                "",
                "",
                "",
                "",
                "排放查询",
                "",
                R.mipmap.icon_emissions_query
            )
        )

        // All three grids use 4 columns, so a list of up to four items fits on one row.
        val appointRecycleView = findViewById<RecyclerView>(R.id.appoint_recycle)
        appointRecycleView.layoutManager= GridLayoutManager(getActivity(),4)
        appointRecycleView.adapter=appointAdapter
        appointAdapter.setNewInstance(appointmentTools)

        val toolsRecycleView = findViewById<RecyclerView>(R.id.tools_recycle)
        toolsRecycleView.layoutManager = GridLayoutManager(getActivity(), 4)
        toolsRecycleView.adapter = toolsAdapter
        toolsAdapter.setNewData(quickListTools)

        val distributionRecycleView = findViewById<RecyclerView>(R.id.distribution_recycle)
        distributionRecycleView.layoutManager = GridLayoutManager(getActivity(), 4)
        distributionRecycleView.adapter = distributionAdapter
        distributionAdapter.setNewData(distributionLists)

        val reyView = findViewById<RecyclerView>(R.id.rey_view)

        reyView.layoutManager = LinearLayoutManager(this@LoadingServiceActivity)
        reyView.adapter = transportAdapter
        // The tapped item is cast to Serializable before it is passed under the key TransportData;
        // an item type that is not Serializable would throw ClassCastException here.
        transportAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                ARouter.getInstance().build("/UI/TransportDeatilActivity")
                    .withSerializable("TransportData", transportAdapter.data[i] as Serializable)
                    .navigation()
            }

        })
        //填充FootView
        val footView = layoutInflater.inflate(R.layout.item_foot, null)
        // The footer is inflated with no parent and added to the adapter, so its "more" text opens
        // the full transport list screen.
        transportAdapter.addFooterView(footView)
        val moreView = footView.findViewById<TextView>(R.id.tv_more)
        moreView.setOnClickListener {
            ARouter.getInstance().build("/UI/TransportActivity")
                .navigation()
        }
        // Runs last, after every adapter is attached to its RecyclerView, so the response has
        // somewhere to render and the handlers find their adapters ready.
        loadData()
        initEvent()
    }


    override fun layoutResId() = R.layout.activity_loading_service

    override fun providerVMClass() = TransportViewMoudel::class.java

    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * Requests one page from the view model and fills the transport list on success; an error
     * leaves the list as it was, holding only the footer.
     */
    private fun loadData() {
        val map = HashMap<String, String>()
        // Asks for page 1 with page size 5, so this list is only a preview and the footer link
        // leads to the full list.
        map["pageNum"] = "1"
        map["pageSize"] = "5"
        (getViewModel() as TransportViewMoudel).loadZhinengList(
            map,
            object : AndCallBackImp<TransportModel>() {
                override fun onSuccess(data: TransportModel) {
                    // Replaces the adapter contents with a mutable copy of the returned items, so
                    // the click handler reads data[i] from this new list.
                    transportAdapter.setNewInstance(data.data.toMutableList())
                }

                override fun onError(data: TransportModel) {

                }
            })
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            kotlin.run { finish() }
        }

        // The window bounds are parsed as local midnight in the default time zone, so the end
        // bound is the very start of the end day, and any later moment on that day already falls
        // outside the window.
        val sdf = SimpleDateFormat("yyyy-MM-dd")

//结束时间戳
        var ts = sdf.parse("2023-05-08").time

        //开始时间戳
        var ts2 = sdf.parse("2023-05-01").time
        // Read once and captured by the click lambda below, so the banner image and its click
        // target use the same instant, even if the screen stays open past a window bound.
        var ts3 =System.currentTimeMillis();

        // Inclusive range check, ts2 <= now <= ts. For example, now == ts2 exactly picks banner1,
        // and now == ts + 1 ms picks the default banner.
        if(ts3 <= ts && ts3 >= ts2){
            findViewById<ImageView>(R.id.iv_loading_service_banner).setImageResource(R.mipmap.unloading_service_banner1)
        }else{
            findViewById<ImageView>(R.id.iv_loading_service_banner).setImageResource(R.mipmap.unloading_service_banner)
        }
        findViewById<ImageView>(R.id.iv_loading_service_banner).setOnClickListener {

            // Repeats the same test on the captured ts3, so a tap opens the page that matches the
            // image being shown.
            if(ts3 <= ts && ts3 >= ts2){
                Utils.goNext("/UI/LuckyTurnDriverActivity")

            }else{
                Utils.goNext("/UI/ZhinengActivity")
            }

        }

        // menu_name of the tapped item picks the route. A label with no case here does nothing.
        appointAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // Reads from appointmentTools rather than from the adapter, which relies on the
                // grid showing that list in unchanged order.
                val message = appointmentTools[i]

                when (message.menu_name) {

                    "预约装货" -> {
                        ARouter.getInstance().build("/UI/AppointmentLoadingActivity")
                            .navigation()
                    }
                    "装货统计" -> Utils.ToastNewLong("装货统计")
                    "装货管理" -> ARouter.getInstance().build("/UI/DispatchManagerActivity").navigation()
                }

            }
        })





     toolsAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {

                // The two query routes receive a type string ("0" or "1") and a title that repeats
                // the menu label; the other two routes get no extras.
                val message = quickListTools[i]

                when (message.menu_name) {
                    "轨迹查询" -> {
                        ARouter.getInstance().build("/UI/TravelCarActivity")
                            .withString("type", "0")
                            .withString("title", "轨迹查询")
                            .navigation()
                    }
                    "车辆定位" -> {
                        ARouter.getInstance().build("/UI/CarLocationActivity")
                            .navigation()
                    }
                    "停车查询" -> {
                        ARouter.getInstance().build("/UI/CarStopTimeActivity")
                            .withString("type", "1")
                            .withString("title", "停车查询")
                            .navigation()
                    }
                    "排放查询" -> {
                        ARouter.getInstance().build("/UI/QueryDischargeActivity")
                            .navigation()
                    }
                }

            }
        })

        // The waybill entry opens the same route as the appointment grid's management entry, but
        // adds type "1" to it.
        distributionAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {

                val message = distributionLists[i]

                when (message.menu_name) {

                    "我的派单"->ARouter.getInstance().build("/UI/MyDispatchActivity").navigation()

                    "我要装货"-> ARouter.getInstance().build("/UI/GaoLoadingActivity").navigation()

                    "运单管理"->ARouter.getInstance().build("/UI/DispatchManagerActivity").withString("type","1").navigation()

                }


            }
        })
    }
}
