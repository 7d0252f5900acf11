/*
 * Shows a four-column grid of transport query tools and opens the matching screen for a tapped
 * tile. initData fills quickListTools with four MenuData entries and hands that same list to the
 * adapter. Only after that does it call initEvent, so the click handler indexes into exactly the
 * list on screen. The tapped entry's menu_name picks the ARouter path. The track and parking
 * routes also pass a type flag ("0" or "1") and the tapped name as title.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingForecastAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.gyf.immersionbar.ImmersionBar
import com.weldalia.www.kotlinmvputils.base.BaseActivity

/**
 * des：运输保障首页
 */
class TransportQueryActivity : BaseActivity<EmptyDataViewModel>() {
    /**
     * Tile source list. A tapped grid position is looked up directly in it, so its order must stay
     * the same as the list given to the adapter.
     */
    var quickListTools: ArrayList<MenuData> = ArrayList()
    /**
     * Created lazily, on first access in initData, where it is attached to the RecyclerView.
     */
    private val toolsAdapter by lazy { UnloadingForecastAdapter() }
    override fun initView() {
        removeAllBaseTopLayout()
        // Uses ImmersionBar to make the status bar transparent for this screen.
        ImmersionBar.with(this).transparentStatusBar().init()
    }

    override fun initData() {
        // Only the fifth argument (menu_name) and the icon differ between tiles. The click handler
        // matches on that name, so renaming a tile here means renaming its when branch too.
        quickListTools.add(MenuData("", "", "", "", "轨迹查询", "", R.mipmap.icon_track_query))
        quickListTools.add(MenuData("", "", "", "", "车辆定位", "", R.mipmap.icon_vehicle_positioning))
        quickListTools.add(MenuData("", "", "", "", "停车查询", "", R.mipmap.icon_parking_query))
        quickListTools.add(MenuData("", "", "", "", "排放查询", "", R.mipmap.icon_emissions_query))
        val toolsRecycle = findViewById<RecyclerView>(R.id.tools_recycle)
        // Four columns keep the four tools in one row. A fifth entry would wrap onto a second row.
        toolsRecycle.layoutManager = GridLayoutManager(activity, 4)
        toolsRecycle.adapter = toolsAdapter
        toolsAdapter.setNewData(quickListTools)

        // Listeners are wired after the adapter is attached and filled.
        initEvent()
    }
    private fun initEvent() {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        toolsAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Reads the name from quickListTools at the tapped position. Any name without a
                // branch below does nothing.
                val menu_name = quickListTools[position].menu_name
                when (menu_name) {
                    "轨迹查询" -> {
                        // Track query passes type "0" and the tapped name as title.
                        ARouter.getInstance().build("/UI/TravelCarActivity")
                            .withString("type","0")
                            .withString("title",menu_name)
                            .navigation()
                    }
                    "车辆定位" -> {
                        // Opens vehicle location with no extras.
                        ARouter.getInstance().build("/UI/CarLocationActivity")
                            .navigation()
                    }

                    "停车查询" -> {
                        // Parking query passes type "1" and the tapped name as title.
                        ARouter.getInstance().build("/UI/CarStopTimeActivity")
                            .withString("type","1")
                            .withString("title",menu_name)
                            .navigation()
                    }
                    "排放查询" -> {
                        // Opens emissions query with no extras.
                        ARouter.getInstance().build("/UI/QueryDischargeActivity")
                            .navigation()
                    }

                    "排队地图" -> {}

                    else -> {}
                }
            }
        })

    }


    override fun layoutResId(): Int {
        return R.layout.activity_transport_query
    }

    override fun providerVMClass(): Class<EmptyDataViewModel> {
        return EmptyDataViewModel::class.java
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
