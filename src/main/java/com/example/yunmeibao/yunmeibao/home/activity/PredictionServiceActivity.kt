/*
 * Builds a service screen out of five RecyclerViews (four of them five-column grids of menu
 * tiles), a title bar and a row of fixed image shortcuts, with each tap routed to another screen
 * by an ARouter path. initView fixes the order: the title and image shortcuts are wired, the
 * RecyclerViews receive their lazy adapters, the activity's lists are filled and handed to those
 * adapters, and only then are click listeners attached. Each grid listener looks up the tapped
 * tile in the activity's own list by position and branches on its menu_name text, so the labels
 * built in initTestList and the texts in the when branches must match character for character.
 * initData then requests location permissions and may show a picture popup whose last-shown day is
 * kept in MMKV.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.os.Message
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.DriverRankAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingForecastAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.example.yunmeibao.yunmeibao.home.moudel.TestModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.PredictionServiceModelView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.glide.GlideApp
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat

/**
 * providerVMClass supplies the view model type; in this screen viewModel is only used for the
 * staff-authorization check.
 */
class PredictionServiceActivity : BaseActivity<PredictionServiceModelView>() {

    /**
     * Four grids share one adapter class, but each has its own lazy instance; each is first
     * created when setWithRecyle reads it, and that same instance later receives data and a click
     * listener.
     */
    private val unloadingForecastAdapter by lazy { UnloadingForecastAdapter() }
    private val loadingForecastAdapter by lazy { UnloadingForecastAdapter() }
    private val toolsAdapter by lazy { UnloadingForecastAdapter() }
    private val distributionAdapter by lazy { UnloadingForecastAdapter() }
    private val driverAdapter by lazy { DriverRankAdapter() }


    /**
     * These are the lists the click handlers read by position. They are filled once by
     * initTestList, so replacing or reordering one without calling setNewData again would make a
     * tap resolve to the wrong tile or throw IndexOutOfBoundsException.
     */
    var unloadingLists: ArrayList<MenuData> = arrayListOf()
    var loadingLists: ArrayList<MenuData> = arrayListOf()
    var distributionLists: ArrayList<MenuData> = arrayListOf()
    var driverRank: ArrayList<TestModel> = arrayListOf()
    var quickListTools: ArrayList<MenuData> = arrayListOf()

    override fun layoutResId(): Int = R.layout.activity_prediction_service
    override fun providerVMClass(): Class<PredictionServiceModelView> =
        PredictionServiceModelView::class.java

    /**
     * Listeners index into the lists that initTestList fills, so the lists are populated before
     * setAdapterApply attaches any handler.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        setTitle()
        setWithRecyle()
        initTestList()
        setAdapterApply()
    }

    private fun setAdapterApply() {
        // "卸货预报" and "卸货批准" go straight to goNext with no server check, and "预报记录" opens the
        // unloading record list. Any label without a branch only shows a short toast of its own
        // text.
        unloadingForecastAdapter.setOnItemClickListener { _, view, position ->
            val data = unloadingLists[position]
            when (data.menu_name) {
                "运单中心" ->
                    ARouter.getInstance().build("/UI/OrderCenterActivity")
                        .navigation()
                "预报记录" ->
                    ARouter.getInstance().build("/UI/UnLoadingForecastListActivity")
                        .navigation()
                "卸货预报", "卸货批准" ->
                    goNext(data.menu_name)
                else ->
                    Utils.ToastNewShort(data.menu_name)
            }
        }
        // Mirrors the unloading grid: "预报记录" opens the loading record list, the forecast and
        // approval tiles go through goNext, and anything else shows a toast.
        loadingForecastAdapter.setOnItemClickListener { _, view, position ->
            val data = loadingLists[position]
            when (data.menu_name) {
                "预报记录" ->
                    ARouter.getInstance().build("/UI/LoadingForecastListActivity")
                        .navigation()
                "装货预报", "装货批准" ->
                    goNext(data.menu_name)
                else ->
                    Utils.ToastNewShort(data.menu_name)
            }
        }

        // Only "上架货品" goes through the server-side checkHasStaffAuth; the other two tiles navigate
        // directly through Utils.goNext.
        distributionAdapter.setOnItemClickListener { _, view, position ->
            val data = distributionLists[position]
            when (data.menu_name) {
                "上架货品" ->
                    checkHasStaffAuth(data.menu_name)
                "运单追踪" ->
                    Utils.goNext("/UI/OrderTrackActivity")
                "订单中心" ->
                    Utils.goNext("/UI/OrderAgreeMangerActivity")
                else ->
                    Utils.ToastNewShort(data.menu_name)
            }
        }

        // This when has no else branch, so a tile label not listed here does nothing on tap. The
        // parking and track queries pass type "1" and "0" respectively, plus a title, as route
        // extras.
        toolsAdapter.setOnItemClickListener { adapter,  view, position ->
            val data = quickListTools[position]
            when (data.menu_name) {
                "停车查询" ->
                    ARouter.getInstance().build("/UI/CarStopTimeActivity")
                        .withString("type", "1")
                        .withString("title", "停车查询")
                        .navigation()
                "轨迹查询" ->
                    ARouter.getInstance().build("/UI/TravelCarActivity")
                        .withString("type", "0")
                        .withString("title", "轨迹查询")
                        .navigation()
                "车辆定位" ->
                    ARouter.getInstance().build("/UI/CarLocationActivity")
                        .navigation()
                "排放查询" ->
                    ARouter.getInstance().build("/UI/QueryDischargeActivity").navigation()
            }
        }

    }

    /**
     * Sends the stored user id to the view model's staff-authorization check and acts only inside
     * the callback. On success it opens the screen matching iconName, using goNext's routes plus
     * "上架货品"; a label with no branch does nothing. On error it shows a two-button dialog through
     * PopUtils.
     */
    private fun checkHasStaffAuth(iconName: String?) {
        val param = mutableMapOf<String, String>()
        // Appending "" always yields a non-null String; if getString returns null, Kotlin's
        // String?.plus turns it into the text "null".
        param["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.checkHasStaffAuth(
            param,
            object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    when (iconName) {
                        "卸货预报" ->
                            ARouter.getInstance().build("/UI/UnloadingForecastActivity")
                                .navigation()

                        "卸货批准" ->
                            ARouter.getInstance().build("/UI/UploadAgreeMangerActivity")
                                .navigation()


                        "装货预报" ->
                            ARouter.getInstance().build("/UI/LoadingForecastActivity")
                                .navigation()
                        "装货批准" ->
                            ARouter.getInstance().build("/UI/LoadAgreeMangerActivity")
                                .navigation()
                        "上架货品" ->
                            Utils.goNext("/UI/GoodSourceListActivity")
                        "装货白名单" ->
                            ARouter.getInstance().build("/UI/LoadingWhiteListActivity").navigation()
                        "电子磅单" ->
                            ARouter.getInstance().build("/UI/PoundListActivity").navigation()
                    }
                }

                override fun onError(data: EmptyDataMoudel) {
                    PopUtils.popDialog(
                        mContext,
                        "温馨提示",
                        "你尚未进行企业认证，是否立即进行企业认证？",
                        "取消",
                        "确定",
                        true,
                        object : PopUtils.ClickButton {
                            override fun clickCancle(cancle: String?) {
                            }

                            override fun clickSure(sure: String?) {
                            }
                        }
                    )
                }

            }
        )
    }

    /**
     * Shared route table for the unloading and loading tiles. It runs with no authorization check,
     * and a null or unlisted label does nothing.
     */
    fun goNext(iconName: String?) {
        when (iconName) {
            "卸货预报" ->
                ARouter.getInstance().build("/UI/UnloadingForecastActivity")
                    .navigation()

            "卸货批准" ->
                ARouter.getInstance().build("/UI/UploadAgreeMangerActivity")
                    .navigation()


            "装货预报" ->
                ARouter.getInstance().build("/UI/LoadingForecastActivity")
                    .navigation()
            "装货批准" ->
                ARouter.getInstance().build("/UI/LoadAgreeMangerActivity")
                    .navigation()
            "装货白名单" ->
                ARouter.getInstance().build("/UI/LoadingWhiteListActivity").navigation()
            "电子磅单" ->
                ARouter.getInstance().build("/UI/PoundListActivity").navigation()
        }
    }

    override fun initData() {
        // The permission callback ignores its result, and loadPop runs right after the request
        // without waiting for the user's answer.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ).request(RequestCallback { _, _, _ -> })
        loadPop()
    }

    // Shows the picture popup at most once per day; type "2" inside 2023-05-01..2023-05-08
    private fun loadPop() {
        // The value is read before the placeholder write below. On first run the comparison
        // therefore still sees an empty string, which never equals today's date, so the popup
        // shows.
        val string = MMKV.defaultMMKV().getString("prediction_first", "")
        if(StringUtils.isEmpty(string)){
            MMKV.defaultMMKV().putString("prediction_first", "2021-09-02")
        }

        // Compares yyyy-MM-dd strings. If the stored value equals today's string, the whole block
        // is skipped; otherwise the popup shows and today's string is saved at the end, so a later
        // launch on the same day skips it.
        if(string != TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))) {
            val format = SimpleDateFormat("yyyy-MM-dd")
            // parse returns local midnight of each date, so the range runs from the start of the
            // begin date to the very first instant of the end date. At noon on the end date, the
            // current time is already past mEndTime, so type becomes "1".
            val mEndTime = format.parse("2023-05-08").time
            val mBeginTime = format.parse("2023-05-01").time
            val mCurrentTime = System.currentTimeMillis()
            val type = if(mCurrentTime in mBeginTime..mEndTime) "2" else "1"
            PopUtils.popDialogPicture2(
                mContext,
                type,
                object : PopUtils.ClickButton {
                    override fun clickCancle(cancle: String?) {
                    }

                    override fun clickSure(sure: String?) {
                    }
                }
            )
            // Written only after the popup call, so a day counts as shown once the popup has been
            // requested, whatever button the user presses.
            MMKV.defaultMMKV().putString(
                "prediction_first",
                TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
            )
        }
    }

    /**
     * Builds every tile as a fixed entry. Each entry differs only in its fifth argument, the label
     * the click handlers compare against, and its icon resource. Nothing clears the lists first,
     * so a second call would append duplicate tiles.
     */
    private fun initTestList() {
        unloadingLists.add(
            MenuData(
                "",
                "",
                "",
                "",
                "卸货预报",
                "",
                R.mipmap.icon_unloading_forecast
            )
        )
        unloadingLists.add(
            MenuData(
                "",
                "",
                "",
                "",
                "预报记录",
                "",
                R.mipmap.icon_forecast_record
            )
        )
        unloadingLists.add(
            MenuData(
                "",
                "",
                "",
                "",
                "卸货批准",
                "",
                R.mipmap.icon_work_approval
            )
        )


        loadingLists.add(
            MenuData(
                "",
                "",
                "",
                "",
                "装货预报",
                "",
                R.mipmap.icon_loading_forecast
            )
        )
        loadingLists.add(
            MenuData(
                "",
                "",
                "",
                "",
                "预报记录",
                "",
                R.mipmap.icon_forecast_record
            )
        )
        loadingLists.add(
            MenuData(
                "",
                "",
                "",
                "",
                "装货批准",
                "",
                R.mipmap.icon_work_approval
            )
        )

        distributionLists.add(
            MenuData(
                "",
                "",
                "",
                "",
                "上架货品",
                "",
                R.mipmap.distribution_1
            )
        )
        distributionLists.add(
            MenuData(
                "",
                "",
                "",
                "",
                "订单中心",
                "",
                R.mipmap.distribution_2
            )
        )
        distributionLists.add(
            MenuData(
                "",
                "",
                "",
                "",
                "运单追踪",
                "",
                R.mipmap.distribution_3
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

        // Generates three sample ranking rows. For i = 2, for example, carMum is "豫A12342",
        // driverName is "测试2" and driverCurrent is "33" followed by "2", which gives "332". Rows 1
        // and 3 get "421" and "153".
        for (i in 1..3) {
            val tm = TestModel()
            tm.carMum = "豫A1234$i"
            tm.driverName = "测试$i"
            tm.driverPhone = "1861234500$i"
            when (i) {
                1 -> tm.driverCurrent = "42$i"
                2 -> tm.driverCurrent = "33$i"
                3 -> tm.driverCurrent = "15$i"
            }
            driverRank.add(tm)
        }

        // Each adapter receives its list only after all items are added, so every grid gets its
        // full tile set in a single setNewData call.
        unloadingForecastAdapter.setNewData(unloadingLists)
        loadingForecastAdapter.setNewData(loadingLists)
        distributionAdapter.setNewData(distributionLists)
        driverAdapter.setNewData(driverRank)
        toolsAdapter.setNewData(quickListTools)

    }

    private fun setWithRecyle() {
        val dischargeCargoRecycle = findViewById<RecyclerView>(R.id.discharge_cargo_recycle)
        // With five columns per row, the three unloading tiles fill one row and leave two cells
        // empty; the four tools tiles likewise fit in one row.
        dischargeCargoRecycle.layoutManager = GridLayoutManager(getActivity(), 5)
        dischargeCargoRecycle.adapter = unloadingForecastAdapter

        val loadingRecycle = findViewById<RecyclerView>(R.id.loading_recycle)
        loadingRecycle.layoutManager = GridLayoutManager(getActivity(), 5)
        loadingRecycle.adapter = loadingForecastAdapter

        val distributionRecycle = findViewById<RecyclerView>(R.id.distribution_recycle)
        distributionRecycle.layoutManager = GridLayoutManager(getActivity(), 5)
        distributionRecycle.adapter = distributionAdapter

        val driverRecycler = findViewById<RecyclerView>(R.id.driver_recycler)
        driverRecycler.adapter = driverAdapter

        val toolsRecycle = findViewById<RecyclerView>(R.id.tools_recycle)
        toolsRecycle.layoutManager = GridLayoutManager(getActivity(), 5)
        toolsRecycle.adapter = toolsAdapter

    }

    private fun setTitle() {
        // The same BaseTitle is looked up by id for each call. Its right image opens the
        // add-service route.
        findViewById<BaseTitle>(R.id.base_title).setTitle("货主服务")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setRightImg(R.mipmap.iv_home_add)
        findViewById<BaseTitle>(R.id.base_title).setImgOnClickListener {
            ARouter.getInstance().build("/UI/AddServiceActivity")
                .navigation()
        }

        // mContext!! throws if the base class has not set a context. The GIF skips Glide's disk
        // cache and is center-cropped into iv_lihe, which also opens a web view route when tapped.
        GlideApp.with(mContext!!)
            .asGif()
            .load(R.mipmap.lihe)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(findViewById<ImageView>(R.id.iv_lihe))

        findViewById<ImageView>(R.id.iv_lihe).setOnClickListener {
            ARouter.getInstance().build("/UI/LiheWebviewActivity")
                .navigation()
        }

        // Each service image opens one fixed route. iv_thr_service goes through Utils.goNext,
        // while the others call ARouter directly.
        findViewById<ImageView>(R.id.iv_one_service).setOnClickListener {
            ARouter.getInstance().build("/UI/QuickGoodsActivity")
                .navigation()
        }

        findViewById<ImageView>(R.id.iv_two_service).setOnClickListener {
            ARouter.getInstance().build("/UI/OrderCenterActivity")
                .navigation()
        }

        findViewById<ImageView>(R.id.iv_thr_service).setOnClickListener {
            Utils.goNext("/UI/YundanTrackListActivity")
        }

        findViewById<ImageView>(R.id.iv_four_service).setOnClickListener {
            ARouter.getInstance().build("/UI/JobTypeListActivity")
                .navigation()
        }

        findViewById<ImageView>(R.id.iv_five_service).setOnClickListener {
            ARouter.getInstance().build("/UI/TransportSendActivity")
                .navigation()
        }

        findViewById<ImageView>(R.id.iv_huozhuvip).setOnClickListener {
            ARouter.getInstance().build("/UI/DriversEvaluateActivity")
                .navigation()
        }
    }

    /**
     * Handler messages delivered through the base class are ignored by this screen.
     */
    override fun processHandlerMsg(msg: Message) {

    }


}
