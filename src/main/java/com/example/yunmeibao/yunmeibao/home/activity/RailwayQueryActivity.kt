/*
 * Shows railway query tools in a four-column grid and routes taps on them to other screens or
 * toasts. initView hides the base top layout and makes the status bar transparent. initData fills
 * railwayTools, binds it to the adapter and then calls initEvent. The item click handler reads
 * entries back from railwayTools by position.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingForecastAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.RailwayQueryViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.gyf.immersionbar.ImmersionBar
import com.weldalia.www.kotlinmvputils.base.BaseActivity

class RailwayQueryActivity : BaseActivity<RailwayQueryViewMoudel>() {

    /**
     * Holds the rows shown by railwayAdapter. Each initData call appends to it without clearing it
     * first.
     */
    var railwayTools = ArrayList<MenuData>()

    private val railwayAdapter : UnloadingForecastAdapter by lazy { UnloadingForecastAdapter() }


    override fun layoutResId(): Int {
        return R.layout.activity_railway_query
    }

    override fun initView() {
        removeAllBaseTopLayout()
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()

    }

    override fun initData() {
        // The label string must match a branch in initEvent exactly, or taps on this item do
        // nothing.
        railwayTools.add(MenuData("", "", "", "", "车号追踪", "", R.mipmap.driver_number_query_icon))
        val net_recycle = findViewById<RecyclerView>(R.id.net_recycle)
        net_recycle.layoutManager = GridLayoutManager(activity, 4)
        net_recycle.adapter = railwayAdapter
        railwayAdapter.setNewInstance(railwayTools)
        initEvent()
    }


    private fun initEvent(){
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // The position indexes railwayTools directly, so it is only correct while the adapter
        // shows this same list. Names with no matching branch are ignored.
        railwayAdapter.setOnItemClickListener { _, _, position ->
            when(railwayTools[position].menu_name){
                "车号追踪"->{
                    ARouter.getInstance().build("/UI/DriverNumQueryActivity").navigation()
                }
                "电厂铁运查询"->{
                    Utils.ToastNewLong("电厂铁运查询")
                }
            }
        }
    }

    override fun providerVMClass(): Class<RailwayQueryViewMoudel>? {
        return RailwayQueryViewMoudel::class.java
    }

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }
}
