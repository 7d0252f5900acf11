/*
 * Builds the home screen fragment. initView binds each RecyclerView to a lazily created adapter
 * and fills three fixed two-column grids from hard-coded MenuData lists. initData registers with
 * EventBus, wires every click handler through initEvent, and then fires requests through the
 * FragmentHomeMoudelView view model. Each request builds a string map, mostly from values stored
 * in MMKV (user_id, menuRole, user_phone, user_pwd), and passes it with an AndCallBackImp callback
 * whose onSuccess pushes the reply into an adapter, the banner or an image. Click handlers route
 * through Utils.goNext or ARouter, sending the user to the login route when Utils.checkLogin() is
 * false, and scan results return through onActivityResult under request code 1001.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Message
import android.util.Log
import android.view.Gravity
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
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentHome : BaseFragment<FragmentHomeMoudelView>() {
    /**
     * lateinit, and assigned only in loadHomeMsg's onSuccess; reading it before a successful reply
     * throws UninitializedPropertyAccessException.
     */
    lateinit var homeMsgMoudel: HomeMsgMoudel
    var homeWeatherMoudel: HomeWeatherMoudel? = null
    var homeSortMoudelList: List<HomeSortMoudel> = ArrayList()
    var homeSortMoudelListTuijian: List<HomeSortMoudel> = ArrayList()
    /**
     * Created on first access, which happens in initEvent, so mContext must already be set by
     * then; it becomes the news list's empty view with blank text.
     */
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    /**
     * Every lookup goes through requireView(), so this needs the fragment's view to exist. The
     * role menu and recommend grids use five columns; the news and goods lists are vertical.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        requireView().findViewById<VerticalScrollLayout>(R.id.scl_view).adapter = homeMsgdapter
        requireView().findViewById<RecyclerView>(R.id.rey_sort).layoutManager = GridLayoutManager(activity, 5)
        requireView().findViewById<RecyclerView>(R.id.rey_sort).adapter = homeSortAdapter
        requireView().findViewById<RecyclerView>(R.id.rey_view_tj).layoutManager =
            GridLayoutManager(activity, 5)
        requireView().findViewById<RecyclerView>(R.id.rey_view_tj).adapter = homeSortTuijianAdapter
        requireView().findViewById<RecyclerView>(R.id.rey_view_tt).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rey_view_tt).adapter = homeNewsListAdapter
        requireView().findViewById<RecyclerView>(R.id.rey_view).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rey_view).adapter = goodsourceAdapter


        //静畅数组
        jinchangTools.add(
            MenuData(
                "", "", "", "", "1",
                "", R.mipmap.iv_home_jinchang1
            )
        )
        // The fifth argument becomes menu_name, which the jinchangAdapter click handler in
        // initEvent switches on, so the codes "1" to "4" here must match the branches there.
        jinchangTools.add(
            MenuData(
                "", "", "", "", "2",
                "", R.mipmap.iv_home_jinchang2
            )
        )
        jinchangTools.add(
            MenuData(
                "", "", "", "", "3",
                "", R.mipmap.iv_home_jinchang3
            )
        )
        jinchangTools.add(
            MenuData(
                "", "", "", "", "4",
                "", R.mipmap.iv_home_jinchang4
            )
        )
        //热门数组
        remenTools.add(
            MenuData(
                "", "", "", "", "热门话题",
                "极致的产品升级之路", R.mipmap.iv_home_jincremen1
            )
        )
        // These menu_name texts are matched literally by the remenAdapter click handler; a change
        // here without the same change there makes the tile do nothing.
        remenTools.add(
            MenuData(
                "", "", "", "", "安全课堂",
                "守护你出行的每一天", R.mipmap.iv_home_jincremen2
            )
        )
        //快捷数组
        kuaijieTools.add(
            MenuData(
                "", "", "", "", "车辆认证",
                "", R.mipmap.iv_home_jinckuaijie1
            )
        )
        // Each of the six names must equal a branch in the kuaijieAdapter click handler; a name
        // with no branch does nothing after the login check passes.
        kuaijieTools.add(
            MenuData(
                "", "", "", "", "个人认证",
                "", R.mipmap.iv_home_jinckuaijie2
            )
        )
        kuaijieTools.add(
            MenuData(
                "", "", "", "", "定位器",
                "", R.mipmap.iv_home_jinckuaijie3
            )
        )
        kuaijieTools.add(
            MenuData(
                "", "", "", "", "轨迹查询",
                "", R.mipmap.iv_home_jinckuaijie4
            )
        )
        kuaijieTools.add(
            MenuData(
                "", "", "", "", "找车",
                "", R.mipmap.iv_home_jinckuaijie5
            )
        )
        kuaijieTools.add(
            MenuData(
                "", "", "", "", "账户中心",
                "", R.mipmap.iv_home_jinckuaijie6
            )
        )


        // The three fixed grids are handed their lists only after all entries are added above, so
        // the first layout shows every tile. Entries are appended to instance lists, so a second
        // initView on the same instance would add them again.
        requireView().findViewById<RecyclerView>(R.id.rey_view_jc).layoutManager = GridLayoutManager(activity, 2)
        requireView().findViewById<RecyclerView>(R.id.rey_view_jc).adapter = jinchangAdapter
        jinchangAdapter.setNewInstance(jinchangTools)
        requireView().findViewById<RecyclerView>(R.id.rey_view_rm).layoutManager = GridLayoutManager(activity, 2)
        requireView().findViewById<RecyclerView>(R.id.rey_view_rm).adapter = remenAdapter
        remenAdapter.setNewInstance(remenTools)
        requireView().findViewById<RecyclerView>(R.id.rey_view_kj).layoutManager = GridLayoutManager(activity, 2)
        requireView().findViewById<RecyclerView>(R.id.rey_view_kj).adapter = kuaijieAdapter
        kuaijieAdapter.setNewInstance(kuaijieTools)
    }

    /**
     * The adapters are lazy, so each is created on first use in initView. The same instances later
     * receive data from the loaders and get listeners in initEvent.
     */
    private val homeMsgdapter: HomeMsgAdapter by lazy { HomeMsgAdapter() }
    private val homeNewsListAdapter: HomeNewsListAdapter by lazy { HomeNewsListAdapter() }
    private val homeSortAdapter: HomeSortAdapter by lazy { HomeSortAdapter() }
    /**
     * This is a second HomeSortAdapter, separate from homeSortAdapter, so the recommend grid
     * (rey_view_tj) and the role menu grid (rey_sort) hold independent data.
     */
    private val homeSortTuijianAdapter: HomeSortAdapter by lazy { HomeSortAdapter() }
    /**
     * Feeds the goods list rey_view; only loadBillList supplies its items.
     */
    private val goodsourceAdapter: ZhinengAdapter by lazy { ZhinengAdapter() }
    /**
     * Registers with EventBus first so getMsg can receive posts; the matching unregister is in
     * onDestroy. initEvent runs before the loaders so listeners are in place when data arrives.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        initEvent()
        loadPop()
        newGuide()
        // The automatic login request is sent only when a password is stored under user_pwd.
        if (!StringUtils.isEmpty(MMKV.defaultMMKV().getString("user_pwd", ""))) {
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
     * The guide dialog appears only while the MMKV key open_first_home is empty or missing. Its
     * item click listener is empty, so a click does nothing here.
     */
    private fun newGuide() {
        if (StringUtils.isEmpty(MMKV.defaultMMKV().getString("open_first_home", ""))) {
            val dialog2 = CustomDialog(
                mContext, R.layout.dialog_pictureguide, intArrayOf(R.id.vip_activity_img), 0, true, true,
                Gravity.CENTER
            )
            dialog2.show()
            dialog2.setOnDialogItemClickListener { dialog, v ->
            }
        }
    }

    /**
     * Re-sends the stored phone and password. The + "" turns the nullable MMKV result into a
     * String, and a null would become the text "null".
     */
    private fun checkisLogin() {
        val map = HashMap<String, String>()
        map["loginName"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["password"] = MMKV.defaultMMKV().getString("user_pwd", "") + ""
        // FragmentHomeCheckisLoginClosure handles the reply. viewModel!! throws if BaseFragment
        // has not yet created the view model.
        viewModel!!.userLogin(map, FragmentHomeCheckisLoginClosure())
    }

    /**
     * Reads the int versionCode of this app's own package and returns 0 if the lookup throws
     * NameNotFoundException. loadPop and loadHomeAct send this value as "version".
     */
    private fun getversionCode(): Int {
        var versionCode = 0
        try {
            //包的信息管理类
            val manager: PackageManager = requireContext().getPackageManager()
            //获取包的基本信息  填写包名  得到普通信息
            val info: PackageInfo = manager.getPackageInfo(requireContext().getPackageName(), 0)
            //获取版本号
            versionCode = info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }

    /**
     * 弹窗
     *
     */
    private fun loadPop() {
        // Only the first entry of data.data.list is used, and its rate picks the behaviour. An
        // empty list, or a rate other than "1" or "2", shows nothing.
        val map = HashMap<String, String>()
        map["plateform"] = "1"
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["version"] = getversionCode().toString()
        viewModel!!.loadPop(map, object : AndCallBackImp<PopMoudel>() {
            override fun onSuccess(data: PopMoudel) {
                if (data.data.list.size != 0) {
                    val rate = data.data.list[0].rate
                    when (rate) {
                        "1" -> { //固定弹窗
                            // Rate "1" shows the picture each time loadPop runs, which is once per
                            // initData.
                            PopUtils.popDialogPicture(
                                mContext, data.data.list[0].picPath,
                                FragmentHomeLoadPopOnSuccessClosure1x1(data)
                            )
                        }
                        "2" -> { //天数弹窗
                            // Rate "2" shows the picture only when the server's currentTime
                            // differs from the value last stored under home_first. lastCallDadte
                            // is read before the default is written, so on the first run it is
                            // empty and differs from any non-empty currentTime. Example: stored
                            // "A", server "A" means skipped; server "B" means the popup shows and
                            // "B" is stored.
                            val lastCallDadte = MMKV.defaultMMKV().getString("home_first", "")
                            if (StringUtils.isEmpty(lastCallDadte)) {
                                MMKV.defaultMMKV().putString("home_first", "2021-09-02")
                            }
                            if (lastCallDadte != data.data.currentTime) {
                                PopUtils.popDialogPicture(
                                    mContext, data.data.list[0].picPath,
                                    PopClickListener(data)
                                )
                                MMKV.defaultMMKV().putString("home_first", data.data.currentTime)
                            }
                        }
                    }
                }
            }

            override fun onError(data: PopMoudel) {
            }
        })
    }

    /**
     * Attaches every click, refresh and item listener. It runs once from initData, and because it
     * reads views through requireView() it must run after the view exists.
     */
    private fun initEvent() {


        // The item is read from jinchangTools by position rather than from adapter.data, so the
        // list and the adapter rows must stay in the same order.
        jinchangAdapter.setOnItemClickListener { adapter, view, position ->
            val menudata = jinchangTools[position]
            when (menudata.menu_name) {
                "1"->{
                    Utils.goNext("/UI/NewPeopleGuideActivity")
                }
                "2"->{
                    // Only code "2" needs a login; codes "1" and "3" open their screens for
                    // anyone.
                    if (!Utils.checkLogin()) {
                        Utils.goNext("/UI/LoginActivity")
                        return@setOnItemClickListener
                    }
                    Utils.goNext("/UI/HuozhuFuliActivity")
                }
                "3"->{
                    Utils.goNext("/UI/FactoryRuleActivity")
                }
                "4"->{
                   // Asks the server for a link of type "2"; FragmentHomeLinkManageClosure decides
                   // what to do with the reply, using the title.
                   linkManage("2","招商加盟")
                }
            }
        }

        remenAdapter.setOnItemClickListener { adapter, view, position ->
            val menudata = remenTools[position]
            when (menudata.menu_name) {
                "热门话题"->{
                    linkManage("1","热门话题")
                }
                "安全课堂"->{
                    // The "安全课堂" tile checks login itself, while the "热门话题" tile calls linkManage
                    // with type "1" without a check.
                    if (Utils.checkLogin()) {
                        Utils.goNext("/UI/SafeClassActivity")
                    } else {
                        Utils.goNext("/UI/LoginActivity")
                    }
                }
            }
        }


        kuaijieAdapter.setOnItemClickListener { adapter, view, position ->
            val menudata = kuaijieTools[position]
            // Login is checked before the switch, so every quick-action tile requires a logged-in
            // user.
            if (!Utils.checkLogin()) {
                Utils.goNext("/UI/LoginActivity")
                return@setOnItemClickListener
            }
            when (menudata.menu_name) {
                "车辆认证"->{
                    Utils.goNext("/UI/CarListActivity")
                }
                "个人认证"->{
                    Utils.goNext("/UI/PersonalHomepageActivity")
                }
                "定位器"->{
                    // Opens a WeChat mini program through the WeChat Open SDK, where
                    // miniprogramType 0 is the release type. The same block is repeated for "云到商城"
                    // in both menu grids.
                    val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "YOUR_MINI_PROGRAM_ID" //小程序原始id
                    req.miniprogramType = 0
                    api.sendReq(req)
                }
                "轨迹查询"->{
                    // Unlike the other tiles, this one goes through ARouter directly so it can
                    // pass type "0" and a title as extras.
                    ARouter.getInstance().build("/UI/TravelCarActivity")
                        .withString("type", "0")
                        .withString("title", "轨迹查询")
                        .navigation()
                }
                "找车"->{
                    Utils.goNext("/UI/FoundCarActivity")
                }
                "账户中心"->{
                    Utils.goNext(
                        "/UI/AccountCenterActivity"
                    )
                }
            }
        }

        // The clicked ZhinengAdapter item is passed as a Serializable extra, so its type must
        // implement Serializable.
        goodsourceAdapter.setOnItemClickListener { adapter, view, position ->
            if (Utils.checkLogin()) {
                ARouter.getInstance().build("/UI/ZhinengDeatilActivity")
                    .withSerializable("zhinengData", goodsourceAdapter.data.get(position))
                    .navigation()
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }

        // adapter.data is cast to MutableList<MenuData>, which holds because loadMenuListByRole
        // fills this adapter with MenuRolesModel data.
        homeSortAdapter.setOnItemClickListener { adapter, view, position ->
            val tmpList = adapter.data as MutableList<MenuData>
            if (Utils.checkLogin()) {
                // Two menu names post "viewpager" on the default EventBus; getMsg in this class
                // ignores that string. "云到商城" opens the mini program, and every other name routes
                // to the android_link sent by the server.
                if (tmpList[position].menu_name == "爱马货运" || tmpList[position].menu_name == "网络货运") {
                    EventBus.getDefault().post("viewpager")
                } else if (tmpList[position].menu_name == "云到商城") {
                    val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "YOUR_MINI_PROGRAM_ID" //小程序原始id
                    req.miniprogramType = 0
                    api.sendReq(req)
                } else {
                    Utils.goNext(tmpList[position].android_link)
                }
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }
        emptyView.setText("")
        // 17 is the value of Gravity.CENTER.
        emptyView.setGravity(17)
        homeNewsListAdapter.setEmptyView(emptyView)
        // addReadNum is sent without waiting for its reply, and the source page opens in
        // WebActivity straight away, so it opens whether or not the count succeeds.
        homeNewsListAdapter.setOnItemClickListener { adapter, view, position ->
            val tmpList = adapter.data as MutableList<HomeNewsData>
            val map = HashMap<String, String>()
            map["newId"] = tmpList[position].id

            viewModel!!.addReadNum(map, FragmentHomeInitEventInlinedApplyLambda3x1())
            Utils.goWeb(
                "/UI/WebActivity",
                WebUrl.code_dynamic,
                WebUrl.code_default_value,
                tmpList[position].source
            )
        }
        // Uses the same routing as the homeSortAdapter handler, applied to the recommend grid that
        // getRecommendMenulist fills.
        homeSortTuijianAdapter.setOnItemClickListener { adapter, view, position ->
            val tmpList = adapter.data as MutableList<MenuData>
            if (Utils.checkLogin()) {
                if (tmpList[position].menu_name == "爱马货运" || tmpList[position].menu_name == "网络货运") {
                    EventBus.getDefault().post("viewpager")
                } else if (tmpList[position].menu_name == "云到商城") {
                    val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "YOUR_MINI_PROGRAM_ID" //小程序原始id
                    req.miniprogramType = 0
                    api.sendReq(req)
                } else {
                    Utils.goNext(tmpList[position].android_link)
                }
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }

        requireView().findViewById<LinearLayout>(R.id.layout_new).setOnClickListener {
            Utils.goNext(SHOPPINGMALL)
        }

        requireView().findViewById<LinearLayout>(R.id.layout_goods).setOnClickListener {
            if (Utils.checkLogin()) {
                Utils.goNext(ZHINENG_LIST_PATH)
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }

        // Starts the HMS scan screen from the host activity with request code 1001;
        // onActivityResult below matches results by that code.
        requireView().findViewById<LinearLayout>(R.id.ll_home_scan).setOnClickListener {
            if (Utils.checkLogin()) {
                ScanUtil.startScan(requireActivity(), 1001, HmsScanAnalyzerOptions.Creator().create())
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is cleared at once, not when the requests finish. The same six
                // loaders as initData run again, but loadPop, newGuide and checkisLogin do not.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view).isRefreshing = false
                loadBanner()
                loadHomeAct()
                loadUserInfo()
                getHomenews()
                loadHomeMsg()
                loadMenuListByRole()
            }

        })


        requireView().findViewById<LinearLayout>(R.id.ll_home_kabao).setOnClickListener {
            // Opens the EMPLOYEE_PATH screen with its TAB extra set to "0", without a login check.
            ARouter.getInstance().build(EMPLOYEE_PATH)
                .withString(TAB, "0")
                .navigation()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_home_paidui).setOnClickListener {
            if (Utils.checkLogin()) {
                ARouter.getInstance().build(
                    TAICHANGLIST
                ).navigation()
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_home_zhanghu).setOnClickListener {
            Utils.goNext(HUOZHUZHANGHU)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_change_role).setOnClickListener {
            if (Utils.checkLogin()) {
                Utils.goNext(CHANGEROLE)
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }
        requireView().findViewById<ImageView>(R.id.img_home_add).setOnClickListener {
            if (Utils.checkLogin()) {
                Utils.goNext(TASKPUBLISHEDSTATISTICS)
            } else {
                Utils.goNext("/UI/LoginActivity")
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.rey_search).setOnClickListener {
            Utils.goNext(HOME_SEARCH)
        }

    }

    /**
     * Asks for page 1 with a page size of 2. setNewInstance replaces whatever the goods list held
     * before.
     */
    private fun loadBillList() {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["pageNum"] = "1"
        map["pageSize"] = "2"
        viewModel!!.loadZhinengList(map, object : AndCallBackImp<ZhinengModel>() {
            override fun onSuccess(data: ZhinengModel) {
                goodsourceAdapter.setNewInstance(data.data.toMutableList())
            }

            override fun onError(data: ZhinengModel) {

            }
        })
    }

    /**
     * Only type is sent to the server; title is kept in FragmentHomeLinkManageClosure for use with
     * the reply.
     */
    private fun linkManage(type: String,title:String) {
        val map = HashMap<String, String>()
        map["type"] = type
        viewModel!!.linkManage(map, FragmentHomeLinkManageClosure(title))
    }

    /**
     * 查询是否有员工基础信息认证
     */
    private fun checkHasStaffAuth(item: GoodsListData) {
        // On success it opens GoodSourceDetailActivity with the given item. On error, code "201"
        // offers the certification prompt with cancel and confirm buttons, "202" shows a
        // confirm-only notice, and any other code shows nothing.
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel!!.checkHasStaffAuth(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                ARouter.getInstance().build("/UI/GoodSourceDetailActivity")
                    .withSerializable("goodslistData", item)
                    .navigation()
            }

            override fun onError(data: EmptyDataMoudel) {
                when (data.code) {
                    "201"->{
                        PopUtils.popDialog(
                            mContext, "温馨提示", "你尚未进行企业认证，是否立即进行企业认证？", "取消", "确定",
                            true, FragmentHomeCheckHasStaffAuthOnErrorClosure1x1()
                        )
                    }
                    "202"->{
                        PopUtils.popDialog(
                            mContext, "温馨提示", "企业认证信息待批准，请耐心等待或拨打4000000000",
                            "", "确定",
                            false, FragmentHomeCheckHasStaffAuthOnErrorClosure1x2()
                        )
                    }
                }
            }
        })
    }

    /**
     * BaseFragment builds viewModel from this class, and every request in this fragment goes
     * through it.
     */
    override fun providerVMClass(): Class<FragmentHomeMoudelView> {
        return FragmentHomeMoudelView::class.java
    }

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
     * Keeps the whole reply in homeMsgMoudel and hands data.data to the vertical scroll view's
     * adapter. Here .toString() turns a null MMKV result into the text "null".
     */
    private fun loadHomeMsg() {
        try {
            val map = HashMap<String, String>()
            map["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
            viewModel!!.loadHomeMsg(map, object : AndCallBackImp<HomeMsgMoudel>() {
                override fun onSuccess(data: HomeMsgMoudel) {
                    homeMsgMoudel = data
                    homeMsgdapter.setList(data.data)
                }

                override fun onError(data: HomeMsgMoudel) {

                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取头条
     */
    private fun getHomenews() {
        // Filters by the platform and homeDisplay values. setNewData replaces the news list, and
        // an empty list makes the adapter show emptyView.
        try {
            val map = HashMap<String, String>()
            map["platform"] = "云到APP"
            map["homeDisplay"] = "是"
            viewModel!!.getHomenews(map, object : AndCallBackImp<HomeNewsMoudel>() {
                override fun onSuccess(data: HomeNewsMoudel) {
                    homeNewsListAdapter.setNewData(data.data.toMutableList())
                }

                override fun onError(data: HomeNewsMoudel) {

                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取推荐菜单
     */
    private fun getRecommendMenulist() {
        // Sends an empty map, so the result does not depend on the user or role.
        try {
            val map = HashMap<String, String>()
            viewModel!!.getRecommendMenulist(map, object : AndCallBackImp<MenuRolesModel>() {
                override fun onSuccess(data: MenuRolesModel) {
                    homeSortTuijianAdapter.setNewData(data.data.toMutableList())
                }

                override fun onError(data: MenuRolesModel) {

                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据角色获取菜单
     */
    private fun loadMenuListByRole() {
        // roleId comes from menuRole and is an empty string when none is stored. Each reply
        // replaces the role menu grid's contents.
        try {
            val map = HashMap<String, String>()
            map["roleId"] = MMKV.defaultMMKV().getString("menuRole", "") + ""
            viewModel!!.getMenuListByRole(map, object : AndCallBackImp<MenuRolesModel>() {
                override fun onSuccess(data: MenuRolesModel) {
                    homeSortAdapter.setNewData(data.data.toMutableList())
                }

                override fun onError(data: MenuRolesModel) {

                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun loadUserInfo() {
        // Returns before any request when the user is not logged in; UserInfoCallBack handles the
        // reply.
        if (!Utils.checkLogin()) return
        try {
            val map = HashMap<String, String>()
            map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
            viewModel!!.userInfo(map, UserInfoCallBack())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same homeBanner call as loadBanner, but with type "2" and the app version, and
     * shows only the first item as a title image.
     */
    private fun loadHomeAct() {
        try {
            val map = HashMap<String, String>()
            map["platform"] = "1"
            map["type"] = "2"
            map["role"] = MMKV.defaultMMKV().getString("menuRole", "") + ""
            map["version"] = getversionCode().toString()
            viewModel!!.homeBanner(map, object : AndCallBackImp<HomeBannerMoudel>() {
                override fun onSuccess(data: HomeBannerMoudel) {
                    // If the list is empty, data.data[0] throws, and the catch hides the image
                    // instead of letting the error escape.
                    try {
                        requireView().findViewById<ImageView>(R.id.img_home_title_banner).visibility = VISIBLE
                        GlideUtils.loadImg(
                            mContext, data.data[0].pictureLink,
                            requireView().findViewById<ImageView>(R.id.img_home_title_banner)
                        )
                        requireView().findViewById<ImageView>(R.id.img_home_title_banner)
                            .setOnClickListener(FragmentHomeLoadHomeActOnSuccessClosure1x1(data))
                    } catch (e: java.lang.Exception) {
                        requireView().findViewById<ImageView>(R.id.img_home_title_banner).visibility = GONE
                    }
                }

                override fun onError(data: HomeBannerMoudel) {
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取首页banner
     */
    private fun loadBanner() {
        // Type "1" asks for the carousel; each item's pictureLink becomes one page in server
        // order. Example: three items give three pages with a circle indicator.
        try {
            val map = HashMap<String, String>()
            map["platform"] = "1"
            map["type"] = "1"
            map["role"] = MMKV.defaultMMKV().getString("menuRole", "").toString()
            viewModel!!.homeBanner(map, object : AndCallBackImp<HomeBannerMoudel>() {
                override fun onSuccess(homeData: HomeBannerMoudel) {
                    val pictureLinks: MutableList<String> = ArrayList()
                    for (i in homeData.data.indices) {
                        pictureLinks.add(homeData.data[i].pictureLink)
                    }
                    val mBannerAdapter = BannerImageAdapter(pictureLinks)
                    val banner = requireView().findViewById<Banner<String, BannerImageAdapter>>(R.id.home_banner)
                    // findViewById returns null when the layout has no home_banner, and in that
                    // case the indicator, rounding and adapter are skipped.
                    if (banner != null) {
                        banner.setIndicator(CircleIndicator(activity))
                        banner.setBannerRound(20f)
                        banner.setAdapter(mBannerAdapter)
                    }
                    // The click listener goes on the adapter and gets the whole reply, so
                    // FragmentHomeLoadBannerOnSuccessClosure1x2 can map a page position back to
                    // its item.
                    mBannerAdapter.setOnBannerListener(FragmentHomeLoadBannerOnSuccessClosure1x2<Any>(homeData))
                }

                override fun onError(data: HomeBannerMoudel) {

                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Receives every String posted on the default EventBus, on the main thread. Only "home" is
     * acted on, by calling onResume, which here only calls super.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMsg(msg: String) {
        when (msg) {
            "home" -> {
                onResume()
            }
        }
    }

    private val jinchangAdapter: jingchangAdapter by lazy { jingchangAdapter() }

    private val remenAdapter: remenAdapter by lazy { remenAdapter() }

    private val kuaijieAdapter: kuaijieAdapter by lazy { kuaijieAdapter() }

    /**
     * Filled only in initView and read by position in the click handlers of the three fixed grids.
     */
    var jinchangTools = ArrayList<MenuData>()
    var remenTools = ArrayList<MenuData>()
    var kuaijieTools = ArrayList<MenuData>()

    /**
     * Unregisters to pair with the register call in initData, so the bus stops delivering to this
     * instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handles only request code 1001 with RESULT_OK. Content starting with "1" opens
     * AppointmentUnloadingActivity with the raw text. Content starting with "dingdanzhongxin" is
     * only logged, along with its second ';'-separated part. Example: "dingdanzhongxin;42" logs
     * "42". Without a ';', split returns one element, [1] throws, and the catch prints the error.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            var obj: HmsScan?
            try {
                // A null Intent makes data!! throw, and the catch below absorbs that.
                obj = data!!.getParcelableExtra("SCAN_RESULT")
                if (obj != null) {
                    Log.e("nihao", obj.originalValue)
                    val content = obj.originalValue
                    if (content.startsWith("1")) {
                        ARouter.getInstance()
                            .build("/UI/AppointmentUnloadingActivity")
                            .withString("content", content)
                            .navigation()
                    }else if (content.startsWith("dingdanzhongxin")){
                        LogUtils.e(content)
                        LogUtils.e(content.split(";")[1])
                    }

                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the layout that BaseFragment inflates; every id looked up through requireView() must
     * exist in it.
     */
    override fun layoutResId(): Int {
        return R.layout.fragment_home
    }

    override fun processHandlerMsg(msg: Message) {
    }

    companion object {
        /**
         * Returns a plain instance with no arguments bundle; all state is loaded later in initView
         * and initData.
         */
        fun newInstance(): FragmentHome {
            return FragmentHome()
        }
    }

}
