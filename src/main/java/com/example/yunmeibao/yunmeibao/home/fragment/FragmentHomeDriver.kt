/*
 * Builds the driver home screen: several RecyclerView grids and lists, an image banner, a
 * scrolling message strip and a row of shortcut buttons, each filled from view-model requests
 * whose callbacks push results into adapters. initView sets up layout managers, adapters and the
 * locally built shortcut lists. initData then registers with EventBus, attaches click handlers
 * through initEvent and starts the loaders; swipe-to-refresh reruns the loaders but not the popup,
 * the guide or the auto login. Most user actions check Utils.checkLogin first and otherwise open
 * the login route. Values kept in the default MMKV store (user id, phone, password, menu role)
 * feed most request bodies.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.BannerImageAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.HomeMsgAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.HomeNewsListAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.HomeSortAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.ZhinengAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.jingchangAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.kuaijieAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.remenAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.GoodsListData
import com.example.yunmeibao.yunmeibao.home.moudel.HomeBannerMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.HomeMsgMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.HomeNewsData
import com.example.yunmeibao.yunmeibao.home.moudel.HomeNewsMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.HomeSortMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.HomeWeatherMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.example.yunmeibao.yunmeibao.home.moudel.MenuRolesModel
import com.example.yunmeibao.yunmeibao.home.moudel.OneKeyModel
import com.example.yunmeibao.yunmeibao.home.moudel.PopMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentHomeMoudelView
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.example.yunmeibao.yunmeibao.weight.VerticalScrollLayout
import com.huawei.hms.ml.scan.HmsScan
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view model type is supplied through providerVMClass, so every viewModel call in this class
 * goes to a FragmentHomeMoudelView instance.
 */
class FragmentHomeDriver : BaseFragment<FragmentHomeMoudelView>() {

    companion object {
        fun newInstance(): FragmentHomeDriver {
            return FragmentHomeDriver()
        }
    }
    override fun layoutResId() = R.layout.fragment_home_driver
    var homeSortMoudelList: MutableList<HomeSortMoudel> = ArrayList()
    var homeSortMoudelListTuijian: MutableList<HomeSortMoudel> = ArrayList()
    /**
     * Assigned only in the loadHomeMsg success callback; reading it before the first successful
     * response throws UninitializedPropertyAccessException.
     */
    lateinit var homeMsgMoudel: HomeMsgMoudel
    /**
     * Created on first access, which happens when initEvent attaches it to the news adapter, so
     * mContext must be available by then.
     */
    val emptyView by lazy { ListEmptyView(mContext) }
    var homeWeatherMoudel: HomeWeatherMoudel? = null

    private val homeNewsListAdapter by lazy { HomeNewsListAdapter() }
    private val homeMsgdapter by lazy { HomeMsgAdapter() }
    private val homeSortAdapter by lazy { HomeSortAdapter() }
    private val homeSortTuijianAdapter by lazy { HomeSortAdapter() }
    private val goodsourceAdapter by lazy { ZhinengAdapter() }
    private val jinchangAdapter by lazy { jingchangAdapter() }
    private val remenAdapter by lazy { remenAdapter() }
    private val kuaijieAdapter by lazy { kuaijieAdapter() }

    /**
     * Fixed shortcut entries for the three two-column grids. The same list instances are handed to
     * the adapters, and the click handlers index into these lists by position, so list order must
     * match what the adapters show.
     */
    var jinchangTools = ArrayList<MenuData>()
    var remenTools = ArrayList<MenuData>()
    var kuaijieTools = ArrayList<MenuData>()
    /**
     * Each view is looked up with requireView, so this must run after the fragment view exists.
     * Entries are appended rather than replaced, so each call adds them to the same lists once
     * more.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        val scl_view = requireView().findViewById<VerticalScrollLayout>(R.id.scl_view)
        scl_view.setAdapter(homeMsgdapter)
        val rey_sort = requireView().findViewById<RecyclerView>(R.id.rey_sort)
        // Five columns, so a menu of ten items from loadMenuListByRole fills two rows.
        rey_sort.layoutManager = GridLayoutManager(activity, 5)
        rey_sort.adapter = homeSortAdapter
        val rey_view_tj = requireView().findViewById<RecyclerView>(R.id.rey_view_tj)
        rey_view_tj.layoutManager = GridLayoutManager(activity, 5)
        rey_view_tj.adapter = homeSortTuijianAdapter
        val rey_view_tt = requireView().findViewById<RecyclerView>(R.id.rey_view_tt)
        rey_view_tt.layoutManager = LinearLayoutManager(activity)
        rey_view_tt.adapter = homeNewsListAdapter
        val rey_view = requireView().findViewById<RecyclerView>(R.id.rey_view)
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = goodsourceAdapter
        // The fifth argument of each entry holds the same strings that the click handlers in
        // initEvent compare against menu_name, so changing one side without the other breaks
        // routing.
        jinchangTools.add(MenuData("", "", "", "", "1", "", R.mipmap.iv_home_jinchang1))
        jinchangTools.add(MenuData("", "", "", "", "3", "", R.mipmap.iv_home_jinchang3))
        remenTools.add(MenuData("", "", "", "", "热门话题", "极致的产品升级之路", R.mipmap.iv_home_jincremen1))
        remenTools.add(MenuData("", "", "", "", "安全课堂", "守护你出行的每一天", R.mipmap.iv_home_jincremen2))
        kuaijieTools.add(MenuData("", "", "", "", "车辆认证", "", R.mipmap.iv_home_jinckuaijie1))
        kuaijieTools.add(MenuData("", "", "", "", "个人认证", "", R.mipmap.iv_home_jinckuaijie2))
        kuaijieTools.add(MenuData("", "", "", "", "定位器", "", R.mipmap.iv_home_jinckuaijie3))
        kuaijieTools.add(MenuData("", "", "", "", "轨迹查询", "", R.mipmap.iv_home_jinckuaijie4))
        kuaijieTools.add(MenuData("", "", "", "", "找车", "", R.mipmap.iv_home_jinckuaijie5))
        kuaijieTools.add(MenuData("", "", "", "", "账户中心", "", R.mipmap.iv_home_jinckuaijie6))
        val rey_view_jc = requireView().findViewById<RecyclerView>(R.id.rey_view_jc)
        rey_view_jc.layoutManager = GridLayoutManager(activity, 2)
        rey_view_jc.adapter = jinchangAdapter
        jinchangAdapter.setNewInstance(jinchangTools)
        val rey_view_rm = requireView().findViewById<RecyclerView>(R.id.rey_view_rm)
        rey_view_rm.layoutManager = GridLayoutManager(activity, 2)
        rey_view_rm.adapter = remenAdapter
        remenAdapter.setNewInstance(remenTools)
        val rey_view_kj = requireView().findViewById<RecyclerView>(R.id.rey_view_kj)
        rey_view_kj.layoutManager = GridLayoutManager(activity, 2)
        rey_view_kj.adapter = kuaijieAdapter
        kuaijieAdapter.setNewInstance(kuaijieTools)

    }

    /**
     * Order matters: EventBus is registered first, then listeners are attached, then one-time
     * prompts (popup, guide, auto login) run before the data loaders that swipe-to-refresh also
     * reruns.
     */
    override fun initData() {
        // Paired with unregister in onDestroy; getMsg receives posts only between these two calls.
        EventBus.getDefault().register(this)
        initEvent()
        loadPop()
        //新手引导
        newGuide()
        // The empty branch means auto login runs only when a password was stored earlier; with
        // none stored, nothing is sent.
        if (StringUtils.isEmpty(MMKV.defaultMMKV().getString("user_pwd", ""))) {
        } else {
            checkisLogin()
        }
        loadBanner()
        loadHomeAct()
        loadUserInfo()
        getHomenews()
        loadHomeMsg()
        loadMenuListByRole()
    }
    /**
     * Shows the picture guide dialog only while the MMKV key "open_first_home" is empty; taps on
     * its image are handled by NewGuideClickListener.
     */
    private fun newGuide() {
        if (StringUtils.isEmpty(MMKV.defaultMMKV().getString("open_first_home", ""))) {
            var customDialog = CustomDialog(
                mContext,
                R.layout.dialog_pictureguide,
                intArrayOf(R.id.vip_activity_img),
                0,
                true,
                true,
                Gravity.CENTER
            )
            customDialog.show()
            customDialog.setOnDialogItemClickListener(NewGuideClickListener)
        }
    }
    /**
     * Resubmits the stored phone and password as loginName and password; an empty stored phone is
     * sent as an empty string. FragmentHomeDriverCheckisLoginClosure handles the response.
     */
    private fun checkisLogin() {
        var submitInfoData = mutableMapOf<String, String>()
        submitInfoData["loginName"] =
            "${MMKV.defaultMMKV().getString("user_phone", "")}"
        submitInfoData["password"] = "${MMKV.defaultMMKV().getString("user_pwd", "")}"
        viewModel.userLogin(submitInfoData, FragmentHomeDriverCheckisLoginClosure())
    }
    /**
     * Reads the installed package's versionCode. On NameNotFoundException it prints the trace and
     * returns 0, so the requests send version "0". The declared Int? is never null here.
     */
    private fun getversionCode(): Int? {
        var versionCode = 0
        try {
            versionCode =
                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }
    /**
     * Asks for popup ads for platform "1", the stored user id and the app version, then decides
     * from the first entry's rate whether to show a picture dialog.
     */
    private fun loadPop() {
        var submitInfoData = mutableMapOf<String, String>()
        submitInfoData["plateform"] = "1"
        submitInfoData["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        submitInfoData["version"] = "${getversionCode()}"
        viewModel.loadPop(submitInfoData, object : AndCallBackImp<PopMoudel>() {
            override fun onSuccess(data: PopMoudel) {
                // Only the first list entry is ever used; an empty list shows nothing.
                if (data.data.list.size == 0) {
                    return
                }
                // Rate "1" shows the popup on every load, rate "2" at most once per server
                // currentTime value, and any other rate shows nothing.
                when (data.data.list.get(0).rate) {
                    "1"
                    -> {
                        PopUtils.popDialogPicture(mContext, data.data.list.get(0).picPath, FragmentHomeDriverLoadPopOnSuccessClosure1x1(data))
                    }
                    "2" //（rate=2）每日首次打开弹窗
                    -> {
                        // The value is read before the seed write below, so the comparison uses
                        // the old value. On a first run it is empty and differs from any non-empty
                        // currentTime, so the popup shows and currentTime replaces the seed.
                        // Example: stored "A", server "B" shows the popup and stores "B"; a later
                        // load where the server still sends "B" shows nothing.
                        val homeFirstTime = MMKV.defaultMMKV().getString("home_first", "")
                        if (StringUtils.isEmpty(homeFirstTime)) {
                            MMKV.defaultMMKV().putString("home_first", "2021-09-02")
                        }
                        if (homeFirstTime != data.data.currentTime) {
                            PopUtils.popDialogPicture(mContext, data.data.list.get(0).picPath, FragmentHomeDriverLoadPopOnSuccessClosure1x2(data))
                            MMKV.defaultMMKV().putString("home_first", data.data.currentTime)
                        }
                    }
                    else -> {

                    }
                }
            }
            override fun onError(data: PopMoudel) {
            }
        })
    }
    /**
     * Attaches every click and refresh listener. It calls requireView, so the fragment view must
     * already exist.
     */
    private fun initEvent() {
        // Routes by menu_name. "1" and "3" open fixed screens without a login check, "2" requires
        // login first, and "4" fetches a link through linkManage with type "2".
        jinchangAdapter.setOnItemClickListener { adapter, view, position ->
            when (jinchangTools.get(position).menu_name) {
                "1" -> {
                    Utils.goNext("/UI/NewPeopleGuideActivity")
                }
                "2" -> {
                    if (!Utils.checkLogin()) {
                        Utils.goNext("/UI/LoginActivity")
                        return@setOnItemClickListener
                    }else{
                    }
                    Utils.goNext("/UI/HuozhuFuliActivity")
                }
                "3"
                -> {
                    Utils.goNext("/UI/FactoryRuleActivity")
                }
                "4"
                -> {
                    linkManage("2","招商加盟")
                }
                else -> ""
            }
        }
        // "热门话题" fetches a link through linkManage with type "1" and needs no login, while "安全课堂"
        // opens its screen only for a logged-in user.
        remenAdapter.setOnItemClickListener { adapter, view, position ->
            when (remenTools.get(position).menu_name) {
                "热门话题" ->{
                    linkManage("1","热门话题")
                }
                "安全课堂" -> {
                    if (Utils.checkLogin()) {
                        Utils.goNext("/UI/SafeClassActivity")
                    } else {
                        Utils.goNext("/UI/LoginActivity")
                    }
                }
                else -> ""
            }
        }
        // This whole grid is behind the login check, so a logged-out user goes to the login screen
        // whichever entry is tapped.
        kuaijieAdapter.setOnItemClickListener { adapter, view, position ->
            val mHomeSortMoudel = kuaijieTools.get(position)
            if (Utils.checkLogin()) {
                when (mHomeSortMoudel.menu_name) {
                    "车辆认证" -> {
                        Utils.goNext("/UI/CarListActivity")
                    }
                    "个人认证" -> {
                        Utils.goNext("/UI/PersonalHomepageActivity")
                    }
                    "定位器" -> {
                        // Opens the release build of a WeChat mini program through the Tencent
                        // open SDK; the Boolean that sendReq returns is not checked.
                        val api: IWXAPI = WXAPIFactory.createWXAPI(
                            context,
                            "YOUR_WECHAT_APP_ID"
                        )
                        val req = WXLaunchMiniProgram.Req()
                        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID" // 填小程序原始id
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                        api.sendReq(req)
                    }
                    "轨迹查询" -> {
                        // ARouter is used directly instead of Utils.goNext so that the "type" and
                        // "title" extras can be attached.
                        ARouter.getInstance().build("/UI/TravelCarActivity")
                            .withString("type", "0")
                            .withString("title", "轨迹查询").navigation()
                    }
                    "找车" -> {
                        Utils.goNext("/UI/FoundCarActivity")
                    }
                    "账户中心" -> {
                        Utils.goNext("/UI/AccountCenterActivity")
                    }
                    else -> ""
                }
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }
        // The tapped item itself is passed as a Serializable extra; the cast throws
        // ClassCastException if the item's type does not implement Serializable.
        goodsourceAdapter.setOnItemClickListener { adapter, view, position ->
            if (Utils.checkLogin()) {
                ARouter.getInstance().build("/UI/ZhinengDeatilActivity")
                    .withSerializable("zhinengData",   goodsourceAdapter.data.get(position) as Serializable).navigation()
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }
        // The item is read from the adapter's own data, not from a field, because this grid is
        // filled from the server by loadMenuListByRole.
        homeSortAdapter.setOnItemClickListener { adapter, view, position ->
            val mHomeSortMoudel = adapter.data.get(position) as MenuData
            if (Utils.checkLogin()) {
                // Both names post the string "viewpager" on EventBus instead of navigating, so the
                // reaction depends on whichever subscriber handles that string.
                if(mHomeSortMoudel.menu_name == "爱马货运" || mHomeSortMoudel.menu_name == "网络货运"){
                    EventBus.getDefault().post("viewpager")
                }else if(mHomeSortMoudel.menu_name == "云到商城") {
                    val api: IWXAPI = WXAPIFactory.createWXAPI(
                        context,
                        "YOUR_WECHAT_APP_ID"
                    )
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID" // 填小程序原始id
                    req.miniprogramType =
                        WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                    api.sendReq(req)
                }else if(mHomeSortMoudel.menu_name == "一键卸货"){
                    oneKeyAppointment()
                }else if(mHomeSortMoudel.menu_name == "更多"){
                    Utils.goNext("/UI/AllMenuActivity")
                    }
                else{
                    // Any other entry navigates to the route in android_link, so the
                    // server-supplied menu decides the target screen.
                    Utils.goNext(mHomeSortMoudel.android_link)
                }
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }
        // The empty view shows no text and is centered; it appears whenever the news adapter holds
        // no items.
        homeNewsListAdapter.setEmptyView(emptyView)
        emptyView.setText("")
        emptyView.gravity = Gravity.CENTER
        homeNewsListAdapter.setOnItemClickListener { adapter, view, position ->
            val mHomeSortMoudel = adapter.data.get(position) as HomeNewsData

            // addReadNum is sent and the web page opens at once, without waiting for the count
            // request to finish.
            var submitInfoData = mutableMapOf<String, String>()
            submitInfoData["newId"] =
                mHomeSortMoudel.id
            viewModel.addReadNum(submitInfoData, FragmentHomeDriverInitEventInlinedApplyLambda3x1())

            Utils.goWeb(
                "/UI/WebActivity",
                WebUrl.code_dynamic,
                WebUrl.code_default_value,
                mHomeSortMoudel.source
            )
        }
        // Same routing as the main menu grid, but without the "一键卸货" and "更多" cases, so those
        // names fall through to android_link here.
        homeSortTuijianAdapter.setOnItemClickListener { adapter, view, position ->
            val mHomeSortMoudel = adapter.data.get(position) as MenuData
            if (Utils.checkLogin()) {
                Log.e("nihao",mHomeSortMoudel.menu_name)
                if(mHomeSortMoudel.menu_name == "爱马货运"){
                    EventBus.getDefault().post("viewpager")
                }else if(mHomeSortMoudel.menu_name == "网络货运"){
                    EventBus.getDefault().post("viewpager")
                }
                else if(mHomeSortMoudel.menu_name == "云到商城") {
                    val api: IWXAPI = WXAPIFactory.createWXAPI(
                        context,
                        "YOUR_WECHAT_APP_ID"
                    )
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID" // 填小程序原始id
                    req.miniprogramType =
                        WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                    api.sendReq(req)
                }
                else{
                    Utils.goNext(mHomeSortMoudel.android_link)
                }
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }
        requireView().findViewById<LinearLayout>(R.id.layout_new).setOnClickListener(FragmentHomeDriverInitEventClosure8)
        requireView().findViewById<LinearLayout>(R.id.layout_goods).setOnClickListener(FragmentHomeDriverInitEventClosure9)
        requireView().findViewById<LinearLayout>(R.id.ll_home_scan).setOnClickListener(FragmentHomeDriverInitEventClosure10(this))

        // Reloads banner, title image, user info, news, messages and role menu; the popup, guide
        // and auto login from initData are not repeated.
        val swf_view = requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view)
        swf_view.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                val swf_view = requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view)
                // The spinner is switched off before the reloads start, so it does not track the
                // responses.
                swf_view.setRefreshing(false)
                loadBanner()
                loadHomeAct()
                loadUserInfo()
                getHomenews()
                loadHomeMsg()
                loadMenuListByRole()
            }
        })
        // This and the next four buttons share one pattern: when logged in, open the screen and
        // report the click through operateRecord under a fixed title; otherwise open the login
        // screen and report nothing.
        val ll_home_yundan = requireView().findViewById<LinearLayout>(R.id.ll_home_yundan)
        ll_home_yundan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (Utils.checkLogin()) {
                    Utils.goNext("/UI/NowDispatchActivity")
                    operateRecord("当前运单")
                } else {
                    Utils.goNext("/UI/LoginActivity")
                }
            }
        })
        val ll_home_paidui = requireView().findViewById<LinearLayout>(R.id.ll_home_paidui)
        ll_home_paidui.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (Utils.checkLogin()) {
                    Utils.goNext("/UI/QueueActivity")
                    operateRecord("排队系统")
                } else {
                    Utils.goNext("/UI/LoginActivity")
                }
            }
        })
        val ll_home_kabao = requireView().findViewById<LinearLayout>(R.id.ll_home_kabao)
        ll_home_kabao.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (Utils.checkLogin()) {
                    Utils.goNext("/UI/CardTagActivity")
                    operateRecord("云到卡包")
                } else {
                    Utils.goNext("/UI/LoginActivity")
                }
            }
        })
        val ll_change_role = requireView().findViewById<LinearLayout>(R.id.ll_change_role)
        ll_change_role.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (Utils.checkLogin()) {
                    Utils.goNext("/UI/ChageRoleActivity")
                    operateRecord("切换角色")
                } else {
                    Utils.goNext("/UI/LoginActivity")
                }
            }
        })
        val img_home_add = requireView().findViewById<ImageView>(R.id.img_home_add)
        img_home_add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (Utils.checkLogin()) {
                    Utils.goNext("/UI/CustomerServiceActivity")
                    operateRecord("客服")
                } else {
                    Utils.goNext("/UI/LoginActivity")
                }
            }
        })
        val rey_search = requireView().findViewById<RelativeLayout>(R.id.rey_search)
        rey_search.setOnClickListener(FragmentHomeDriverInitEventClosure17)

    }

    /**
     * Two chained requests: the appointment response supplies vendername, which is sent to
     * getNoticeFlag, and OneKeyNoticeCallback receives the first response as well. An error in the
     * first request stops the chain without feedback.
     */
    private fun oneKeyAppointment(){
        val submitInfoData = mutableMapOf<String, String>()
        submitInfoData["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        viewModel.oneKeyAppointment(submitInfoData,object : AndCallBackImp<OneKeyModel>(){
            override fun onSuccess(data: OneKeyModel) {
                val submitInfoData = mutableMapOf<String, String>()
                submitInfoData["venderName"] = data.data.vendername
                viewModel.getNoticeFlag(submitInfoData,OneKeyNoticeCallback(data))
            }

            override fun onError(data: OneKeyModel) {
            }
        })
    }
    /**
     * Reports a tap with the stored user id, phone, role and the given title;
     * OperateRecordCallback receives the response.
     */
    fun operateRecord(title: String) {
        var submitInfoData = mutableMapOf<String, String>()
        submitInfoData["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        submitInfoData["mobile"] = "${MMKV.defaultMMKV().getString("user_phone", "")}"
        submitInfoData["title"] = "$title"
        submitInfoData["role"] = "${MMKV.defaultMMKV().getString("menuRole", "")}"
        viewModel.operateRecord(submitInfoData, OperateRecordCallback())
    }

    /**
     * Asks for the first page with a page size of 2 and replaces the goods list adapter's contents
     * with the returned data.
     */
    private fun loadBillList() {
        var submitInfoData = mutableMapOf<String, String>()
        submitInfoData["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        submitInfoData["pageNum"] = "1"
        submitInfoData["pageSize"] = "2"
        viewModel.loadZhinengList(submitInfoData, object : AndCallBackImp<ZhinengModel>() {
            override fun onSuccess(data: ZhinengModel) {
                goodsourceAdapter.setNewInstance(data.data.toMutableList())
            }

            override fun onError(data: ZhinengModel) {
            }
        })
    }
    /**
     * Sends only the type; the title travels in FragmentHomeDriverLinkManageClosure for use when
     * the response arrives.
     */
    private fun linkManage(type:String,title:String) {
        var submitInfoData = mutableMapOf<String, String>()
        submitInfoData["type"] = "${type}"
        viewModel.linkManage(submitInfoData, FragmentHomeDriverLinkManageClosure(title))
    }
    /**
     * A success response opens the goods detail screen with the item passed as a Serializable
     * extra; errors are handled by code.
     */
    private fun checkHasStaffAuth(item: GoodsListData) {
        var submitInfoData = mutableMapOf<String, String>()
        submitInfoData["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        viewModel.checkHasStaffAuth(submitInfoData, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                ARouter.getInstance().build("/UI/GoodSourceDetailActivity")
                    .withSerializable("goodslistData",   item as Serializable).navigation()
            }

            override fun onError(data: EmptyDataMoudel) {
                // Only codes "201" and "202" open a dialog; the "202" dialog has no cancel text
                // and is built with false instead of true. Any other error code shows nothing.
                when (data.code) {
                    "201" -> {//未作企业认证
                        PopUtils.popDialog(
                            mContext,
                            "温馨提示",
                            "你尚未进行企业认证，是否立即进行企业认证？",
                            "取消",
                            "确定",
                            true,
                            FragmentHomeDriverCheckHasStaffAuthOnErrorClosure1x1()
                        )
                    }
                    "202" -> {//已申请企业认证
                        PopUtils.popDialog(
                            mContext,
                            "温馨提示",
                            "企业认证信息待批准，请耐心等待或拨打4000000000",
                            "",
                            "确定",
                            false,
                            FragmentHomeDriverCheckHasStaffAuthOnErrorClosure1x2()
                        )
                    }
                }
            }
        })
    }
    override fun providerVMClass(): Class<FragmentHomeMoudelView>? = FragmentHomeMoudelView::class.java
    /**
     * The override only adds a log line around the base onStart.
     */
    override fun onStart() {
        super.onStart()
        Log.i("TAG", "----------")
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
    override fun onResume() {
        super.onResume()
    }
    /**
     * Keeps the whole response in homeMsgMoudel and passes its data list to the scrolling message
     * strip adapter.
     */
    private fun loadHomeMsg() {
        try {
            var submitInfoData = mutableMapOf<String, String>()
            submitInfoData["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
            viewModel.loadHomeMsg(submitInfoData, object : AndCallBackImp<HomeMsgMoudel>() {
                override fun onSuccess(data: HomeMsgMoudel) {
                    homeMsgMoudel = data
                    homeMsgdapter.setList(data.data)
                }

                override fun onError(data: HomeMsgMoudel) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Filters news by platform and home-display flag; setNewData replaces the list, and an empty
     * result brings up emptyView.
     */
    private fun getHomenews() {
        try {
            var submitInfoData = mutableMapOf<String, String>()
            submitInfoData["platform"] = "云到APP"
            submitInfoData["homeDisplay"] = "是"
            viewModel.getHomenews(submitInfoData, object : AndCallBackImp<HomeNewsMoudel>() {
                override fun onSuccess(data: HomeNewsMoudel) {
                    homeNewsListAdapter.setNewData(data.data.toMutableList())
                }

                override fun onError(data: HomeNewsMoudel) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Sends an empty request body and fills the second five-column grid with the recommended menu.
     */
    private fun getRecommendMenulist() {
        try {
            var submitInfoData = mutableMapOf<String, String>()
            viewModel.getRecommendMenulist(submitInfoData, object : AndCallBackImp<MenuRolesModel>() {
                override fun onSuccess(data: MenuRolesModel) {
                    homeSortTuijianAdapter.setNewData(data.data.toMutableList())
                }

                override fun onError(data: MenuRolesModel) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The menu depends on the stored "menuRole"; an empty role is still sent, as an empty string.
     */
    private fun loadMenuListByRole() {
        try {
            var submitInfoData = mutableMapOf<String, String>()
            submitInfoData["roleId"] = "${MMKV.defaultMMKV().getString("menuRole", "")}"
            viewModel.getMenuListByRole(submitInfoData, object : AndCallBackImp<MenuRolesModel>() {
                override fun onSuccess(data: MenuRolesModel) {
                    homeSortAdapter.setNewData(data.data.toMutableList())
                }

                override fun onError(data: MenuRolesModel) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns at once for a logged-out user, so no user info request goes out; UserInfoCallback
     * handles the response.
     */
    private fun loadUserInfo() {
        if (!Utils.checkLogin()) {
            return
        }
        try {
            var submitInfoData = mutableMapOf<String, String>()
            submitInfoData["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
            viewModel.userInfo(submitInfoData, UserInfoCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same homeBanner request as loadBanner but with type "2" and a version field, and
     * shows only the first returned picture as a single title image.
     */
    private fun loadHomeAct() {
        try {
            var submitInfoData = mutableMapOf<String, String>()
            submitInfoData["platform"] = "1"
            submitInfoData["type"] = "2"
            submitInfoData["role"] = "${MMKV.defaultMMKV().getString("menuRole", "")}"
            submitInfoData["version"] = "${getversionCode()}"
            viewModel.homeBanner(submitInfoData, object : AndCallBackImp<HomeBannerMoudel>() {
                override fun onSuccess(homeData: HomeBannerMoudel) {
                    try {
                        // Any failure here, such as get(0) on an empty data list, hides the title
                        // image instead of leaving an empty slot.
                        var img_home_title_banner =
                            requireView().findViewById<ImageView>(R.id.img_home_title_banner)
                        img_home_title_banner.visibility = VISIBLE
                        GlideUtils.loadImg(
                            mContext,
                            homeData.data.get(0).pictureLink,
                            requireView().findViewById<ImageView>(R.id.img_home_title_banner)
                        )
                        requireView().findViewById<ImageView>(R.id.img_home_title_banner)
                            .setOnClickListener(FragmentHomeDriverLoadHomeActOnSuccessClosure1x1(homeData))
                    } catch (e: Exception) {
                        var img_home_title_banner =
                            requireView().findViewById<ImageView>(R.id.img_home_title_banner)
                        img_home_title_banner.visibility = GONE
                    }
                }

                override fun onError(data: HomeBannerMoudel) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests type "1" banners for the stored role and rebuilds the banner adapter from the
     * picture links each time it succeeds.
     */
    private fun loadBanner() {
        try {
            var submitInfoData = mutableMapOf<String, String>()
            submitInfoData["platform"] = "1"
            submitInfoData["type"] = "1"
            submitInfoData["role"] = "${MMKV.defaultMMKV().getString("menuRole", "")}"
            viewModel.homeBanner(submitInfoData, object : AndCallBackImp<HomeBannerMoudel>() {
                override fun onSuccess(homeData: HomeBannerMoudel) {
                    var listPicUrls: MutableList<String> = mutableListOf<String>()
                    // The list keeps response order: three entries give three URLs at positions 0,
                    // 1 and 2.
                    for (i in 0 until homeData.data.size) {
                        listPicUrls.add(homeData.data.get(i).pictureLink)
                    }
                    val mBannerImageAdapter: BannerImageAdapter = BannerImageAdapter(listPicUrls)
                    // The safe call with run skips the setup if the banner view is not found.
                    requireView().findViewById<Banner<String, BannerImageAdapter>>(R.id.home_banner)
                        ?.run {
                            setIndicator(
                                CircleIndicator(activity)
                            )
                            // Corner radius of 20 for the banner images.
                            setBannerRound(20f)
                            setAdapter(mBannerImageAdapter)
                        }
                    // The listener gets the full response, so taps can be matched to the entry
                    // they came from.
                    mBannerImageAdapter.setOnBannerListener(FragmentHomeDriverLoadBannerOnSuccessClosure1x2<Any>(homeData))
                }

                override fun onError(data: HomeBannerMoudel) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Runs on the main thread for every String posted on the default EventBus; only "home"
     * triggers an action, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMsg(msg: String) {
        when (msg) {
            "home" -> {
                onResume()
            }
        }
    }

    /**
     * Unregisters after the base teardown; without it EventBus would keep a reference to this
     * destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * Handles scan results under request code 1001 that come back with RESULT_OK; every other
     * result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /**
         * 扫描二维码/条码回传
         */
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
           try {
                // The data!! throws NullPointerException when no intent comes back, and the catch
                // below absorbs it.
                val resultObj = data!!.getParcelableExtra<HmsScan>("SCAN_RESULT")
               if (resultObj != null) {
                   Log.e("nihao",resultObj.originalValue)
                   var content = resultObj.originalValue
                   // Content starting with "1" is passed whole to the unloading appointment
                   // screen, and content with the "dingdanzhongxin" prefix is only logged. Any
                   // other content does nothing.
                   if(content.startsWith("1")){
                       ARouter.getInstance().build("/UI/AppointmentUnloadingActivity")
                           .withString("content",content)
                           .navigation()
                   }else if(content.startsWith("dingdanzhongxin")){
                       LogUtils.e(content)
                       // split(";")[1] throws IndexOutOfBoundsException when there is no
                       // semicolon, which the catch swallows. Example: "dingdanzhongxin;X" logs
                       // "X".
                       LogUtils.e(content.split(";")[1])
                   }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
