/*
 * Shows a "more services" screen of four icon grids, each a RecyclerView with its own adapter and
 * list, and routes each tap to a destination chosen by the tapped entry's label. initView sets the
 * title, binds the four adapters to their RecyclerViews, fills the four lists with fixed entries
 * and hands each list to its adapter. initData attaches one click listener per grid; each listener
 * reads the tapped entry from the matching list by position, then navigates through ARouter,
 * Utils.goNext or a WeChat mini program launch. After that it reports the tap through
 * operateRecord. The one-tap unloading entry instead chains two view model requests before
 * choosing a screen.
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
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV

class AllMenuActivity : BaseActivity<AllMenuMoudel>() {

    /**
     * Lazy, so the first access in setRecy creates each adapter; adapter N backs recycle_N and
     * later receives myIconListN.
     */
    private val myIconAdapter1 by lazy { UnloadingForecastAdapter() }
    private val myIconAdapter2 by lazy { UnloadingForecastAdapter() }
    private val myIconAdapter3 by lazy { UnloadingForecastAdapter() }
    private val myIconAdapter4 by lazy { UnloadingForecastAdapter() }

    /**
     * Each list holds one grid's entries; click handlers index it by adapter position, so an
     * entry's index here must match its position in the adapter.
     */
    var myIconList1: ArrayList<MenuData> = ArrayList()
    var myIconList2: ArrayList<MenuData> = ArrayList()
    var myIconList3: ArrayList<MenuData> = ArrayList()
    var myIconList4: ArrayList<MenuData> = ArrayList()

    override fun processHandlerMsg(msg: Message) {}

    override fun providerVMClass(): Class<AllMenuMoudel> = AllMenuMoudel::class.java


    override fun layoutResId(): Int = R.layout.activity_all_menu

    override fun initView() {
        setTitle()
        val scrollView = findViewById<NestedScrollView>(R.id.scroll_view)
        setNetError(scrollView)
        setRecy()
        // These labels are the keys the when blocks in initData switch on; renaming one without
        // its matching case leaves the tile with no navigation, though the tap is still recorded.
        myIconList1.add(MenuData("", "", "", "", "预约卸货", "", R.mipmap.icon_siji_1))
        myIconList1.add(MenuData("", "", "", "", "一键卸货", "", R.mipmap.icon_siji_2))
        myIconList1.add(MenuData("", "", "", "", "卸货管理", "", R.mipmap.icon_siji_3))
        myIconList1.add(MenuData("", "", "", "", "龙岗派单", "", R.mipmap.icon_siji_4))
        myIconList2.add(MenuData("", "", "", "", "预约装货", "", R.mipmap.icon_siji_5))
        myIconList2.add(MenuData("", "", "", "", "装货管理", "", R.mipmap.icon_siji_6))
        myIconList2.add(MenuData("", "", "", "", "我的派单", "", R.mipmap.icon_siji_7))
        myIconList3.add(MenuData("", "", "", "", "轨迹查询", "", R.mipmap.icon_siji_8))
        myIconList3.add(MenuData("", "", "", "", "车辆定位", "", R.mipmap.icon_siji_9))
        myIconList3.add(MenuData("", "", "", "", "停车查询", "", R.mipmap.icon_siji_10))
        myIconList3.add(MenuData("", "", "", "", "排放查询", "", R.mipmap.icon_siji_11))
        myIconList4.add(MenuData("", "", "", "", "商城", "", R.mipmap.icon_siji_12))
        myIconList4.add(MenuData("", "", "", "", "智能派车", "", R.mipmap.icon_siji_13))



        // Each adapter gets the list with the same number, so the grids show these entries in the
        // order they were added.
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
        // Each listener resolves the tapped entry from its own grid's list; for example, position
        // 1 in grid 1 is 一键卸货 and starts oneKeyAppointment rather than plain navigation.
        myIconAdapter1.setOnItemClickListener { adapter, view, position ->
            val manager = myIconList1[position]
            when (manager.menu_name) {
                "预约卸货" -> ARouter.getInstance().build("/UI/AppointmentUnloadingActivity").navigation()
                "一键卸货" -> {
                    oneKeyAppointment()
                }
                "卸货管理" -> ARouter.getInstance().build("/UI/UnloadingManagerActivity").navigation()
                "龙岗派单" -> Utils.goNext("/UI/NetBusinessMangerActivity")
            }
            // Runs after the when for every tap in this grid, whether or not a case matched, and
            // is repeated the same way in the other three listeners.
            operateRecord(manager.menu_name)
        }
        myIconAdapter2.setOnItemClickListener { adapter, view, position ->
            val manager = myIconList2[position]
            when (manager.menu_name) {
                "预约装货" -> ARouter.getInstance().build("/UI/AppointmentLoadingActivity").navigation()
                "装货管理" -> ARouter.getInstance().build("/UI/DispatchManagerActivity").navigation()
                "我的派单" -> ARouter.getInstance().build("/UI/MyDispatchActivity").navigation()
            }
            operateRecord(manager.menu_name)
        }
        myIconAdapter3.setOnItemClickListener { adapter, view, position ->
            val manager = myIconList3[position]
            // 轨迹查询 and 停车查询 open different screens but both pass type and title extras, with type
            // "0" for the first and "1" for the second.
            when (manager.menu_name) {
                "轨迹查询" ->  ARouter.getInstance().build("/UI/TravelCarActivity").withString("type", "0")
                    .withString("title", "轨迹查询")
                    .navigation()
                "车辆定位" -> ARouter.getInstance().build("/UI/CarLocationActivity").navigation()
                "停车查询" -> ARouter.getInstance().build("/UI/CarStopTimeActivity").withString("type", "1")
                    .withString("title", "停车查询")
                    .navigation()
                "排放查询" -> ARouter.getInstance().build("/UI/QueryDischargeActivity").navigation()
            }
            operateRecord(manager.menu_name)
        }

        myIconAdapter4.setOnItemClickListener { adapter, view, position ->
            val manager = myIconList4[position]
            when (manager.menu_name) {
                "商城" -> {
                    // Builds a WeChat API client for the given app id, then sends a request that
                    // opens the release build of the mini program named in userName; the return
                    // value of sendReq is not checked.
                    val iwxapi = WXAPIFactory.createWXAPI(this@AllMenuActivity ,"YOUR_WECHAT_APP_ID")
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                    iwxapi.sendReq(req)//拉起小程序页面
                }
                "智能派车" -> ARouter.getInstance().build("/UI/PaicheActivity").navigation()
            }
            operateRecord(manager.menu_name)
        }
    }

    /**
     * Runs two requests in sequence: first it fetches one-key appointment data for the stored
     * user, then, only when that succeeds, it fetches the notice flag for the vendor named in that
     * data. If either step fails, nothing further happens, because both onError bodies are empty.
     */
    private fun oneKeyAppointment() {
        //一键预约
        val mapPar = java.util.HashMap<String, String>()
        // A missing user_id key yields the "" default, and appending "" turns MMKV's nullable
        // result into the non-null String the map requires.
        mapPar["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.oneKeyAppointment(mapPar, object : AndCallBackImp<OneKeyModel>() {
            override fun onError(data: OneKeyModel) {
            }

            override fun onSuccess(oneKeyData: OneKeyModel) {
                    val mapPar = java.util.HashMap<String, String>()
                    // vendername from the first response is the only input to the second request,
                    // so the notice flag belongs to that vendor.
                    mapPar["venderName"] = oneKeyData.data.vendername

                    viewModel.getNoticeFlag(mapPar, object : AndCallBackImp<NoticeFlagMoudel>() {
                        override fun onError(data: NoticeFlagMoudel) {

                        }

                        override fun onSuccess(dataIn: NoticeFlagMoudel) {
                            // A status of "1" opens the safety notes screen with type "2", both
                            // payloads and the response code, so that screen can continue the
                            // flow. Any other value, including null, goes straight to
                            // AppointmentUnloadingActivity with the same OneKeyData and code.
                            if (dataIn.data.noticeStatus == "1") {// 1 未看
                                ARouter.getInstance().build("/UI/CommonSafeNotesActivity")
                                    .withString("type", "2")
                                    .withSerializable("NoticeFlag", dataIn.data)
                                    .withSerializable("OneKeyData", oneKeyData.data)
                                    .withString("code", oneKeyData.code)
                                    .navigation()
                            }else{
                                ARouter.getInstance().build("/UI/AppointmentUnloadingActivity")
                                    .withSerializable("OneKeyData", oneKeyData.data)
                                    .withString("code", oneKeyData.code)
                                    .navigation()
                            }
                        }


                    })

            }
        })
    }

    /**
     * Sends one usage record per tap, containing the stored user id, phone and menu role plus the
     * tapped label. Both callbacks are empty, so the outcome never affects the screen.
     */
    private fun operateRecord(title: String){
        val mapPar = java.util.HashMap<String, String>()
        mapPar["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        mapPar["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        mapPar["title"] = title
        mapPar["role"] = MMKV.defaultMMKV().getString("menuRole", "") + ""
        viewModel.operateRecord(mapPar, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onError(data: EmptyDataMoudel) {
            }

            override fun onSuccess(data: EmptyDataMoudel) {
            }
        })
    }
}
