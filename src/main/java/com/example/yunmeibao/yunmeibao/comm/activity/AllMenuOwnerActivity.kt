/*
 * Shows a screen of four icon grids and routes a tap on an entry to another screen. Each grid is a
 * RecyclerView with its own adapter and its own list of menu entries. initView fills the four
 * lists in a fixed order and hands each list to its adapter. initData registers one click listener
 * per adapter, which finds the tapped entry by position in the matching list and switches on its
 * label. Most entries open a screen through an ARouter path, either directly or through
 * Utils.goNext, while the mall entry launches a WeChat mini program; every tap then reports the
 * label to the view model.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Message

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.AllMenuMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingForecastAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV

class AllMenuOwnerActivity : BaseActivity<AllMenuMoudel>() {

    /**
     * The adapters are created lazily, on first access, which happens in setRecy when each one is
     * attached to its RecyclerView.
     */
    private val myIconAdapter1: UnloadingForecastAdapter by lazy { UnloadingForecastAdapter() }
    private val myIconAdapter2: UnloadingForecastAdapter by lazy { UnloadingForecastAdapter() }
    private val myIconAdapter3: UnloadingForecastAdapter by lazy { UnloadingForecastAdapter() }
    private val myIconAdapter4: UnloadingForecastAdapter by lazy { UnloadingForecastAdapter() }

    /**
     * The click listeners index these lists by adapter position, so the order of the add calls
     * decides which entry each grid cell maps to.
     */
    var myIconList1: ArrayList<MenuData> = arrayListOf()
    var myIconList2: ArrayList<MenuData> = arrayListOf()
    var myIconList3: ArrayList<MenuData> = arrayListOf()
    var myIconList4: ArrayList<MenuData> = arrayListOf()

    override fun initView() {
        setTitle()
        setNetError(findViewById<NestedScrollView>(R.id.scroll_view))
        // The adapters are attached while still empty and only receive their lists through
        // setNewInstance at the end of this method.
        setRecy()
        // The label text is also the key that the click listeners match on, so renaming a label
        // here without changing its when branch leaves the tap recorded but not routed.
        myIconList1.add(MenuData("", "", "", "", "卸货预报", "", R.mipmap.icon_huozhu_1))
        myIconList1.add(MenuData("", "", "", "", "预报记录", "", R.mipmap.icon_huozhu_2))
        myIconList1.add(MenuData("", "", "", "", "卸货批准", "", R.mipmap.icon_huozhu_3))

        myIconList2.add(MenuData("", "", "", "", "装货预报", "", R.mipmap.icon_huozhu_4))
        myIconList2.add(MenuData("", "", "", "", "预报记录", "", R.mipmap.icon_huozhu_5))
        myIconList2.add(MenuData("", "", "", "", "装货批准", "", R.mipmap.icon_huozhu_6))
        myIconList2.add(MenuData("", "", "", "", "装货白名单", "", R.mipmap.icon_huozhu_7))
        myIconList2.add(MenuData("", "", "", "", "上架货品", "", R.mipmap.icon_huozhu_8))
        myIconList2.add(MenuData("", "", "", "", "订单中心", "", R.mipmap.icon_huozhu_9))
        myIconList2.add(MenuData("", "", "", "", "运单追踪", "", R.mipmap.icon_huozhu_10))

        myIconList3.add(MenuData("", "", "", "", "轨迹查询", "", R.mipmap.icon_siji_8))
        myIconList3.add(MenuData("", "", "", "", "车辆定位", "", R.mipmap.icon_siji_9))
        myIconList3.add(MenuData("", "", "", "", "停车查询", "", R.mipmap.icon_siji_10))
        myIconList3.add(MenuData("", "", "", "", "排放查询", "", R.mipmap.icon_siji_11))

        myIconList4.add(MenuData("", "", "", "", "货主VIP", "", R.mipmap.icon_huozhu_11))
        myIconList4.add(MenuData("", "", "", "", "智能派车", "", R.mipmap.icon_siji_12))
        myIconList4.add(MenuData("", "", "", "", "商城", "", R.mipmap.icon_siji_13))
        myIconList4.add(MenuData("", "", "", "", "金融服务", "", R.mipmap.icon_huozhu_12))
        myIconList4.add(MenuData("", "", "", "", "云到赏金", "", R.mipmap.icon_huozhu_13))

        myIconAdapter1.setNewInstance(myIconList1)
        myIconAdapter2.setNewInstance(myIconList2)
        myIconAdapter3.setNewInstance(myIconList3)
        myIconAdapter4.setNewInstance(myIconList4)
    }

    private fun setTitle() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("更多服务")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    private fun setRecy() {
        findViewById<RecyclerView>(R.id.recycle_1).adapter = myIconAdapter1
        findViewById<RecyclerView>(R.id.recycle_2).adapter = myIconAdapter2
        findViewById<RecyclerView>(R.id.recycle_3).adapter = myIconAdapter3
        findViewById<RecyclerView>(R.id.recycle_4).adapter = myIconAdapter4
    }


    override fun initData() {
        // Only the position argument is used, to index myIconList1; the adapter and view
        // parameters are ignored.
        myIconAdapter1.setOnItemClickListener { adapter, view, position ->
            val data = myIconList1[position]
            // The second label in this list also appears in myIconList2. Each listener switches
            // only over its own list, so the same text opens a different list screen in each grid.
            when (data.menu_name) {
                "卸货预报" -> {
                    Utils.goNext("/UI/UnloadingForecastActivity")
                }
                "预报记录" -> {
                    ARouter.getInstance().build("/UI/UnLoadingForecastListActivity").navigation()
                }
                "卸货批准" -> {
                    Utils.goNext("/UI/UploadAgreeMangerActivity")
                }
            }

            // This runs after the when, so taps whose label has no branch are still recorded.
            operateRecord(data.menu_name)
        }

        myIconAdapter2.setOnItemClickListener { adapter, view, position ->
            val data = myIconList2[position]

            when (data.menu_name) {
                "装货预报" -> {
                    Utils.goNext("/UI/LoadingForecastActivity")
                }
                "预报记录" -> {
                    ARouter.getInstance().build("/UI/LoadingForecastListActivity").navigation()
                }
                "装货批准" -> {
                    Utils.goNext("/UI/LoadAgreeMangerActivity")
                }
                "装货白名单" -> {
                    ARouter.getInstance().build("/UI/LoadingWhiteListActivity").navigation()
                }
                "上架货品" -> {
                    Utils.goNext("/UI/GoodSourceListActivity")
                }
                "订单中心" -> {
                    Utils.goNext("/UI/OrderAgreeMangerActivity")
                }
                "运单追踪" -> {
                    Utils.goNext("/UI/OrderTrackActivity")
                }
            }
            operateRecord(data.menu_name)
        }

        myIconAdapter3.setOnItemClickListener { adapter, view, position ->
            val data = myIconList3[position]
            when (data.menu_name) {
                "轨迹查询" -> {
                    // The string extras "type" and "title" are read by the target screen. The
                    // "停车查询" entry further down passes the type "1" to a different route.
                    ARouter.getInstance().build("/UI/TravelCarActivity").withString("type", "0")
                            .withString("title", "轨迹查询").navigation()
                }

                "车辆定位" -> {
                    ARouter.getInstance().build("/UI/CarLocationActivity").navigation()
                }

                "停车查询" -> {
                    ARouter.getInstance().build("/UI/CarStopTimeActivity").withString("type", "1")
                            .withString("title", "停车查询").navigation()
                }

                "排放查询" -> {
                    ARouter.getInstance().build("/UI/QueryDischargeActivity").navigation()
                }
            }

            operateRecord(data.menu_name)
        }

        myIconAdapter4.setOnItemClickListener { adapter, view, position ->
            val data = myIconList4[position]
            when (data.menu_name) {
                "货主VIP" -> {
                    Utils.goNext("/UI/MyOrderActivity")
                }

                "智能派车" -> {
                    Utils.goNext("/UI/PaicheActivity")
                }
                "金融服务" -> {
                    Utils.goNext("/UI/LogFinanceActivity")
                }
                "云到赏金" -> {
                    Utils.goNext("/UI/YunDaoSJActivity")
                }
                "商城" -> {
                    // A new API object is built on each tap of this entry, and the result of
                    // sendReq is not checked, so a failed launch is silent.
                    val api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")

                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                    req.miniprogramType = 0
                    api.sendReq(req)
                }
            }
            operateRecord(data.menu_name)
        }
    }

    /**
     * Builds the report from the tapped label plus three values saved in MMKV, then sends it
     * through the view model.
     */
    private fun operateRecord(title: String) {
        val map = HashMap<String, String>()
        // When a key is missing, getString falls back to the empty default. The + "" turns the
        // nullable result into a non-null String, so a null would arrive as the text "null".
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["title"] = title
        map["role"] = MMKV.defaultMMKV().getString("menuRole", "") + ""
        // Both callbacks are empty, so the outcome of the report is ignored. Navigation has
        // already started by the time this call is made.
        viewModel.operateRecord(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onError(data: EmptyDataMoudel) {
            }

            override fun onSuccess(data: EmptyDataMoudel) {
            }

        })
    }

    /**
     * Tells BaseActivity which view model class to create; the instance is reached as viewModel in
     * operateRecord.
     */
    override fun providerVMClass(): Class<AllMenuMoudel> {
        return AllMenuMoudel::class.java
    }

    /**
     * The layout must contain scroll_view, base_title and recycle_1 to recycle_4, because
     * findViewById looks each of them up without a null check.
     */
    override fun layoutResId(): Int {
        return R.layout.activity_all_menu
    }

    /**
     * Handler messages are accepted but ignored.
     */
    override fun processHandlerMsg(msg: Message) {
    }


}
