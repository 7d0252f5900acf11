/*
 * Drives the home screen for the owner role. initView binds each RecyclerView to its adapter and
 * fills three fixed menu lists. initData registers with EventBus, wires click handlers through
 * initEvent and starts the remote loads. Each load builds a string map from values in the default
 * MMKV store (user id, phone, password, role), passes it to the view model, and on success pushes
 * the result into one adapter or view. Most taps first call Utils.checkLogin and open the login
 * route when it fails. The EventBus registration made in initData is undone in onDestroy.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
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
import com.huawei.hms.ml.scan.HmsScan
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Uses FragmentHomeMoudelView as its view model, as providerVMClass returns that class, and
 * fragment_home_owner as its layout.
 */
class FragmentHomeOwner : BaseFragment<FragmentHomeMoudelView>() {
    companion object {
        fun newInstance(): FragmentHomeOwner {
            return FragmentHomeOwner()
        }
    }

    /**
     * Assigned only in the loadHomeMsg success callback; as a lateinit property, reading it before
     * that callback has run throws UninitializedPropertyAccessException.
     */
    lateinit var homeMsgMoudel:HomeMsgMoudel
    var homeWeatherMoudel:HomeWeatherMoudel? = null
    var homeSortMoudelList: MutableList<HomeSortMoudel> = ArrayList()
    var homeSortMoudelListTuijian: MutableList<HomeSortMoudel> = ArrayList()
    /**
     * Lazy, so mContext must be available the first time it is read; initEvent is the first place
     * in this class that reads it.
     */
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    private val homeNewsListAdapter: HomeNewsListAdapter by lazy { HomeNewsListAdapter() }
    private val homeMsgdapter:HomeMsgAdapter by lazy{ HomeMsgAdapter() }
    private val homeSortAdapter:HomeSortAdapter by lazy{ HomeSortAdapter() }
    private val homeSortTuijianAdapter:HomeSortAdapter by lazy { HomeSortAdapter() }
    private val goodsourceAdapter:ZhinengAdapter by lazy { ZhinengAdapter() }
    private val jinchangAdapter:jingchangAdapter by lazy { jingchangAdapter() }
    private val remenAdapter:remenAdapter by lazy { remenAdapter() }
    private val kuaijieAdapter:kuaijieAdapter by lazy { kuaijieAdapter() }
    /**
     * Fixed menu rows built in initView. The click handlers look rows up here by adapter position,
     * so the order of these lists must match the rows each adapter shows.
     */
    var jinchangTools = ArrayList<MenuData>()
    var remenTools = ArrayList<MenuData>()
    var kuaijieTools = ArrayList<MenuData>()


    /**
     * Every RecyclerView gets its layout manager and adapter here, before any remote data arrives,
     * so later setNewData or setNewInstance calls only swap content.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        requireView().findViewById<VerticalScrollLayout>(R.id.scl_view).setAdapter(homeMsgdapter)

        val reySort = requireView().findViewById<RecyclerView>(R.id.rey_sort);
        // Five columns; the menu lists from loadMenuListByRole and getRecommendMenulist fill rows
        // of five icons.
        reySort.layoutManager = GridLayoutManager(activity,5)
        reySort.adapter = homeSortAdapter
        val reyViewTj = requireView().findViewById<RecyclerView>(R.id.rey_view_tj);
        reyViewTj.layoutManager = GridLayoutManager(activity,5)
        reyViewTj.adapter = homeSortTuijianAdapter

        val reyViewTt = requireView().findViewById<RecyclerView>(R.id.rey_view_tt);
        reyViewTt.layoutManager = LinearLayoutManager(activity,)
        reyViewTt.adapter = homeNewsListAdapter

        val reyView = requireView().findViewById<RecyclerView>(R.id.rey_view);
        reyView.layoutManager = LinearLayoutManager(activity)
        reyView.adapter = goodsourceAdapter
        // The fifth MenuData argument is what the handlers in initEvent compare as menu_name. For
        // this list the values "1" to "4" act only as keys for routing, and the icon resource
        // carries the visual.
        jinchangTools.add(MenuData("", "", "", "", "1","",R.mipmap.iv_home_jinchang1))

        jinchangTools.add(MenuData("", "", "", "", "2","",R.mipmap.iv_home_jinchang2))
        jinchangTools.add(MenuData("", "", "", "", "3","",R.mipmap.iv_home_jinchang3))
        jinchangTools.add(MenuData("", "", "", "", "4","",R.mipmap.iv_home_jinchang4))
        // For this list the fifth and sixth arguments hold a heading and a subtitle. The click
        // handler matches on the heading text, so changing it here means changing the matching
        // branch in initEvent as well.
        remenTools.add(MenuData("", "", "", "", "热门话题","极致的产品升级之路",R.mipmap.iv_home_jincremen1))

        remenTools.add(MenuData("", "", "", "", "安全课堂","守护你出行的每一天",R.mipmap.iv_home_jincremen2))
        // Each of the six names below has its own branch in the kuaijieAdapter click handler; a
        // name with no branch would do nothing when tapped.
        kuaijieTools.add(MenuData("", "", "", "", "车辆认证","",R.mipmap.iv_home_jinckuaijie1))

        kuaijieTools.add(MenuData("", "", "", "", "个人认证","",R.mipmap.iv_home_jinckuaijie2))
        kuaijieTools.add(MenuData("", "", "", "", "定位器","",R.mipmap.iv_home_jinckuaijie3))
        kuaijieTools.add(MenuData("", "", "", "", "轨迹查询","",R.mipmap.iv_home_jinckuaijie4))
        kuaijieTools.add(MenuData("", "", "", "", "找车","",R.mipmap.iv_home_jinckuaijie5))
        kuaijieTools.add(MenuData("", "", "", "", "账户中心","",R.mipmap.iv_home_jinckuaijie6))

        val reyViewJC = requireView().findViewById<RecyclerView>(R.id.rey_view_jc);
        reyViewJC.layoutManager = GridLayoutManager(activity,2)
        reyViewJC.adapter = jinchangAdapter
        // Hands the field lists to the adapters, so the position passed to each click handler
        // indexes both the adapter rows and the matching field list.
        jinchangAdapter.setNewInstance(jinchangTools)
        val rey_view_rm = requireView().findViewById<RecyclerView>(R.id.rey_view_rm);
        rey_view_rm.layoutManager = GridLayoutManager(activity,2)
        rey_view_rm.adapter = remenAdapter
        remenAdapter.setNewInstance(remenTools)
        val rey_view_kj = requireView().findViewById<RecyclerView>(R.id.rey_view_kj);
        rey_view_kj.layoutManager = GridLayoutManager(activity,2)
        rey_view_kj.adapter = kuaijieAdapter
        kuaijieAdapter.setNewInstance(kuaijieTools)
    }

    /**
     * 记录操作记录
     */
    private fun operateRecord(title:String){
        // Sends the tapped entry's title together with the stored user id, phone and role. The `+
        // ""` turns each nullable MMKV result into a non-null String for the map.
        val map:MutableMap<String,String> = HashMap()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["title"] = title
        map["role"] = MMKV.defaultMMKV().getString("menuRole", "") + ""
        // Called after Utils.goNext in the click handlers, so the navigation is already under way
        // whatever the record request returns.
        viewModel.operateRecord(map,FragmentHomeOwnerOperateRecordClosure())
    }

    /**
     * 加载订单列表
     */
    private fun loadBillList(){
        // pageNum "1" and pageSize "2" request only the first two records, which replace the
        // goods-source adapter's list on success.
        val map = HashMap<String,String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id","") + ""
        map["pageNum"] = "1"
        map["pageSize"] = "2"
        viewModel.loadZhinengList(map, object : AndCallBackImp<ZhinengModel>(){
            override fun onSuccess(data: ZhinengModel) {
                // toMutableList gives the adapter its own list, separate from the response object.
                goodsourceAdapter.setNewInstance(data.data.toMutableList())
            }

            override fun onError(data: ZhinengModel) {

            }

        })
    }

    /**
     * 链接管理
     * type	是	int	1:热门话题专题；2:招商加盟
     */
    private fun linkManage(type:String,title:String){
        val map = HashMap<String,String>()
        map["type"] = type
        // The title is handed to the closure together with the response; the type values are given
        // in the doc comment above.
        viewModel.linkManage(map,FragmentHomeOwnerLinkManageClosure(title))
    }

    /**
     * 结果无需处理的请求回调
     */
    private fun <T> emptyCallback(): AndCallBackImp<T> = object : AndCallBackImp<T>() {
        override fun onSuccess(data: T) {

        }

        override fun onError(data: T) {

        }
    }

    /**
     * Opens the goods-source detail page only when the staff-authorisation check succeeds. When it
     * fails, the response code picks the dialog.
     */
    private fun checkHasStaffAuth(item: GoodsListData) {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.checkHasStaffAuth(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                // The tapped item is passed to the detail route as a Serializable extra under
                // "goodslistData".
                ARouter.getInstance().build("/UI/GoodSourceDetailActivity")
                    .withSerializable("goodslistData", item)
                    .navigation()
            }

            override fun onError(data: EmptyDataMoudel) {
                // Code "201" offers a cancel/confirm dialog marked cancelable, "202" shows a
                // confirm-only dialog marked not cancelable, and any other code shows nothing.
                when (data.code) {
                    "201" -> {
                        PopUtils.popDialog(
                            mContext,
                            "温馨提示",
                            "你尚未进行企业认证，是否立即进行企业认证？", "取消", "确定", true,
                            FragmentHomeOwnerCheckHasStaffAuthOnErrorClosure1x1()
                        )
                    }
                    "202" -> {
                        PopUtils.popDialog(
                            mContext,
                            "温馨提示",
                            "企业认证信息待批准，请耐心等待或拨打4000000000", "", "确定", false,
                            FragmentHomeOwnerCheckHasStaffAuthOnErrorClosure1x2()
                        )
                    }
                    else -> {
                    }
                }
            }

        })
    }

    override fun providerVMClass(): Class<FragmentHomeMoudelView>? = FragmentHomeMoudelView::class.java

    override fun layoutResId(): Int  = R.layout.fragment_home_owner

    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * Order matters. EventBus registration must come before any post to getMsg is expected.
     * initEvent needs the inflated view because it calls requireView. The pop-up and the first-run
     * guide are shown once here, while the six loads after them are repeated by the swipe-refresh
     * handler.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        initEvent()
        loadPop()
        newGuide()
        // Auto-login is attempted only when a password is stored; an empty or missing value skips
        // it.
        if (!StringUtils.isEmpty(MMKV.defaultMMKV().getString("user_pwd",""))){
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
     * 第一次启动时新手引导图
     */
    private fun newGuide() {
        // An empty "open_first_home" marks the first visit. The flag is written only inside the
        // dialog's item-click listener, so if the dialog is closed another way the guide appears
        // again on the next initData.
        if (StringUtils.isEmpty(MMKV.defaultMMKV().getString("open_first_home", ""))) {
            val dialog = CustomDialog(
                mContext,
                R.layout.dialog_pictureguide, intArrayOf(R.id.vip_activity_img), 0, true, true, Gravity.CENTER
            )
            dialog.show()
            dialog.setOnDialogItemClickListener { customDialog, _ ->
                MMKV.defaultMMKV().putString("open_first_home", "1")
                customDialog.dismiss()
            }
        }
    }

    /**
     * 自动登录
     */
    private fun checkisLogin(){
        val map = HashMap<String, String>()

        // Resubmits the stored phone and password as loginName and password; the result is handled
        // by FragmentHomeOwnerCheckisLoginClosure.
        map["loginName"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["password"] = MMKV.defaultMMKV().getString("user_pwd", "") + ""
        viewModel.userLogin(map, FragmentHomeOwnerCheckisLoginClosure())

    }

    /**
     * 获取版本号
     */
    private fun getversionCode():Int?{
        // Starts at 0, so a NameNotFoundException leaves 0. If context is null the safe-call chain
        // yields null, and callers that call toString on it send "null".
        var versionCode:Int? = 0
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode =
                context?.packageManager?.getPackageInfo(requireContext().packageName, 0)?.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }

    /**
     * 加载弹窗图片
     */
    private fun loadPop(){
        val map = HashMap<String, String>()
        // Sends a fixed platform value with the user id and app version; the server reply decides
        // which pop-up, if any, is shown.
        map["plateform"] = "1"
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["version"] = getversionCode().toString() + ""
        viewModel.loadPop(map,object :AndCallBackImp<PopMoudel>(){
            override fun onSuccess(data: PopMoudel) {
                // An empty list means no pop-up; the first entry is the only one used.
                if (data.data.list.size == 0){
                    return
                }
                // rate "1" shows the picture on every call. Any rate value other than "1" or "2"
                // shows nothing.
                when(data.data.list[0].rate){
                    "1"->{
                        PopUtils.popDialogPicture(
                            mContext,data.data.list[0].picPath,
                            FragmentHomeOwnerLoadPopOnSuccessClosure1x1(data)
                        )
                    }
                    "2"->{
                        //每天
                        var timeFirst = MMKV.defaultMMKV().getString("home_first","")
                        if (StringUtils.isEmpty(timeFirst)){
                            MMKV.defaultMMKV().putString("home_first","2021-09-02")
                        }
                        // The picture shows whenever the stored value differs from the server's
                        // currentTime, and currentTime is then stored. It therefore shows once per
                        // distinct currentTime; for example, after storing one currentTime, a
                        // second call carrying the same value shows nothing.
                        if (timeFirst != data.data.currentTime){
                            PopUtils.popDialogPicture(
                                mContext,data.data.list[0].picPath,
                                FragmentHomeOwnerLoadPopOnSuccessClosure1x2(data)
                            )
                            MMKV.defaultMMKV().putString("home_first",data.data.currentTime)
                        }

                    }
                }
            }

            override fun onError(data: PopMoudel) {

            }

        })
    }
    private fun initEvent() {
        // Every shortcut requires login before any branch runs. The row is read from kuaijieTools
        // by position, so that list must stay in step with the adapter.
        kuaijieAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val menu_name = kuaijieTools[position]
                if (!Utils.checkLogin()) {
                    Utils.goNext("/UI/LoginActivity")
                    return
                }
                when (menu_name.menu_name) {
                    "车辆认证" -> Utils.goNext("/UI/CarListActivity")
                    "个人认证" -> Utils.goNext("/UI/PersonalHomepageActivity")
                    "账户中心" -> Utils.goNext("/UI/AccountCenterActivity")
                    "轨迹查询" -> {
                        ARouter.getInstance().build("/UI/TravelCarActivity")
                            .withString("type","0")
                            .withString("title","轨迹查询")
                            .navigation()
                    }
                    "找车" -> {
                        Utils.goNext("/UI/FoundCarActivity")
                    }
                    "定位器" -> {
                        // Registers this app with the WeChat Open SDK and sends a request that
                        // launches the mini program given by userName. A miniprogramType of 0
                        // selects the release build, as the inline comment notes.
                        val api: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
                        val req = WXLaunchMiniProgram.Req()
                        req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                        req.miniprogramType = 0 // 正式版

                        api.sendReq(req)
                    }
                }
            }
        })

        // Only the safety-class entry is gated on login; the hot-topics entry calls linkManage
        // with type "1" for anyone.
        remenAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val menu_name = remenTools[position]
                when (menu_name.menu_name) {
                    "安全课堂" -> {
                        if (Utils.checkLogin()){
                            Utils.goNext("/UI/SafeClassActivity")
                        }else{
                            Utils.goNext("/UI/LoginActivity")
                        }

                    }
                    "热门话题" -> {
                        linkManage("1", "热门话题")
                    }
                }
            }
        })

        // Keys "1" to "4" come from the fifth MenuData argument set in initView. Only key "2"
        // requires login; key "4" requests link type "2".
        jinchangAdapter.setOnItemClickListener(object: OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val menu_name = jinchangTools[position]
                when(menu_name.menu_name){
                    "1" -> Utils.goNext("/UI/NewPeopleGuideActivity")
                    "2" -> {
                        if (!Utils.checkLogin()) {
                            Utils.goNext("/UI/LoginActivity")
                            return
                        }
                        Utils.goNext("/UI/HuozhuFuliActivity")
                    }
                    "3" -> Utils.goNext("/UI/FactoryRuleActivity")
                    "4" ->linkManage("2", "招商加盟")
                }
            }
        })

        // Passes the tapped goods-source record, read from the adapter's current data at the same
        // position, as the "zhinengData" extra.
        goodsourceAdapter.setOnItemClickListener(object: OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (!Utils.checkLogin()) {
                    Utils.goNext("/UI/LoginActivity")
                    return
                }
                ARouter.getInstance().build("/UI/ZhinengDeatilActivity")
                    .withSerializable("zhinengData",goodsourceAdapter.data[position])
                    .navigation()
            }
        })

        homeSortAdapter
        homeSortAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The adapter's data is cast to MenuData, which matches the list that
                // loadMenuListByRole passes to setNewData.
                val data = adapter.data as MutableList<MenuData>
                if (!Utils.checkLogin()) {
                    Utils.goNext("/UI/LoginActivity")
                    return
                }
                // These two names do not navigate. They post the string "viewpager" on EventBus,
                // and only a subscriber to that string reacts.
                if (data[position].menu_name == "爱马货运" || data[position].menu_name =="网络货运" ) {
                    EventBus.getDefault().post("viewpager")
                    return
                }else if(data[position].menu_name =="云到商城"){
                    val api: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                    req.miniprogramType = 0 // 正式版

                    api.sendReq(req)
                    return
                }else if(data[position].menu_name =="更多"){
                    Utils.goNext("/UI/AllMenuOwnerActivity")
                    return
                }
                // Any name not matched above is routed by its android_link value from the server
                // menu.
                Utils.goNext(data[position].android_link)
            }
        })
        homeNewsListAdapter
        // The empty view is centred with blank text, so the news list shows an empty area when it
        // has no items.
        emptyView.setText("")
        emptyView.setGravity(Gravity.CENTER)


        homeNewsListAdapter.setEmptyView(emptyView)
        homeNewsListAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val data = adapter.data as MutableList<HomeNewsData>
                val map = HashMap<String,String>()
                map["newId"] = data[position].id
                // The read-count request and the web page launch are independent; the page opens
                // without waiting for addReadNum.
                viewModel.addReadNum(map,FragmentHomeOwnerInitEventInlinedApplyLambda3x1())
                // The item's source field is passed to Utils.goWeb along with the WebUrl codes.
                Utils.goWeb("/UI/WebActivity",WebUrl.code_dynamic,WebUrl.code_default_value,data[position].source)
            }
        })

        homeSortTuijianAdapter
        // Same routing as the dynamic-menu adapter except that there is no "更多" branch, so an item
        // with that name falls through to its android_link.
        homeSortTuijianAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val data = adapter.data as MutableList<MenuData>
                if (!Utils.checkLogin()) {
                    Utils.goNext("/UI/LoginActivity")
                    return
                }
                if(data[position].menu_name == "爱马货运" || data[position].menu_name =="网络货运" ){
                    EventBus.getDefault().post("viewpager")
                    return
                }
                if(data[position].menu_name =="云到商城"){
                    val api: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                    req.miniprogramType = 0 // 正式版

                    api.sendReq(req)
                    return
                }
                Utils.goNext(data[position].android_link)
            }
        })

        requireView().findViewById<LinearLayout>(R.id.layout_new).setOnClickListener(FragmentHomeOwnerInitEventClosure8)

        requireView().findViewById<LinearLayout>(R.id.layout_goods).setOnClickListener(FragmentHomeOwnerInitEventClosure9)

        // Each of these header buttons follows one pattern: if logged in, navigate and then send
        // operateRecord with a fixed title; otherwise open the login route.
        requireView().findViewById<LinearLayout>(R.id.ll_home_qiyun).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (Utils.checkLogin()){
                    Utils.goNext("/UI/TransportQueryActivity")
                    operateRecord("汽运查询")
                }else{
                    Utils.goNext("/UI/LoginActivity")
                }

            }

        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // The spinner is cleared right away, not when the loads finish, so it never stays
                // visible while the requests run.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view).isRefreshing = false
                // Repeats the data loads from initData but not the pop-up, the first-run guide or
                // auto-login.
                loadBanner()
                loadHomeAct()
                loadUserInfo()
                getHomenews()
                loadHomeMsg()
                loadMenuListByRole()
            }

        })
        requireView().findViewById<LinearLayout>(R.id.ll_home_zhanghu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Utils.checkLogin()){
                    Utils.goNext("/UI/AccountCenterActivity")
                    operateRecord("账户中心")
                }else{
                    Utils.goNext("/UI/LoginActivity")
                }

            }

        })
        requireView().findViewById<LinearLayout>(R.id.ll_home_vip).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Utils.checkLogin()){
                    Utils.goNext("/UI/MyOrderActivity")
                    operateRecord("货主VIP")
                }else{
                    Utils.goNext("/UI/LoginActivity")
                }

            }

        })
        requireView().findViewById<LinearLayout>(R.id.ll_home_kabao).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Utils.checkLogin()){
                    Utils.goNext("/UI/CardTagActivity")
                    operateRecord("云到卡包")
                }else{
                    Utils.goNext("/UI/LoginActivity")
                }

            }

        })
        requireView().findViewById<LinearLayout>(R.id.ll_change_role).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Utils.checkLogin()) {
                    Utils.goNext("/UI/ChageRoleActivity")
                    operateRecord("切换角色")
                } else {
                    Utils.goNext("/UI/LoginActivity")
                }

            }

        })

        requireView().findViewById<ImageView>(R.id.img_home_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (Utils.checkLogin()){
                    Utils.goNext("/UI/CustomerServiceActivity")
                    operateRecord("客服")
                }else{
                    Utils.goNext("/UI/LoginActivity")
                }

            }

        })

        requireView().findViewById<RelativeLayout>(R.id.rey_search).setOnClickListener(FragmentHomeOwnerInitEventClosure17)
    }

    override fun onStart() {
        super.onStart()
        Log.i("TAG","----------")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 加载订单滚动消息
     */
    private fun loadHomeMsg() {
        try {
            val map = HashMap<String, String>()

            // The string template turns a null MMKV result into the text "null" rather than
            // leaving the value null.
            map["userId"] = "${MMKV.defaultMMKV().getString("user_id","")}"
            viewModel.loadHomeMsg(map,object :AndCallBackImp<HomeMsgMoudel>(){
                override fun onSuccess(data: HomeMsgMoudel) {
                    // Kept in the field as well as handed to the scrolling message adapter.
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
     * 首页咨询
     */
    private fun getHomenews() {
        try {
            val map = HashMap<String, String>()

            // Requests only items flagged for home display on the given platform; on success they
            // replace the news list.
            map["platform"] = "云到APP"
            map["homeDisplay"] = "是"
            viewModel.getHomenews(map, object : AndCallBackImp<HomeNewsMoudel>() {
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
     * 加载推荐菜单
     */
    private fun getRecommendMenulist(){
        // Sends an empty parameter map; the result fills the five-column recommended grid.
        try {

            val map = HashMap<String, String>()

            viewModel.getRecommendMenulist(map, object : AndCallBackImp<MenuRolesModel>() {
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
     * 加载动态菜单
     */
    private fun loadMenuListByRole(){
        try {
            val map = HashMap<String, String>()

            // The stored menu role decides which menu entries the server returns for the
            // five-column grid.
            map["roleId"] = MMKV.defaultMMKV().getString("menuRole","")+""
            viewModel.getMenuListByRole(map, object : AndCallBackImp<MenuRolesModel>() {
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


    private fun loadUserInfo() {
        // Skipped entirely when logged out, so no request is made and the closure never runs.
        if (!Utils.checkLogin()) return
        try {
            val map = HashMap<String, String>()

            map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
            viewModel.userInfo(map, FragmentHomeOwnerLoadUserInfoClosure())
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * 加载首页活动图
     */
    private fun loadHomeAct(){
        try {
            val map = HashMap<String, String>()

            map["platform"] = "1"//平台
            // Type "2" asks homeBanner for the single title image; loadBanner uses type "1" with
            // the same endpoint for the carousel.
            map["type"] = "2"
            map["role"] = MMKV.defaultMMKV().getString("menuRole","")+""//角色
            map["version"] = getversionCode().toString() + ""//版本号
            viewModel.homeBanner(map,object :AndCallBackImp<HomeBannerMoudel>(){
                override fun onSuccess(data: HomeBannerMoudel) {
                // Only the first entry is used. If the list is empty, data.data[0] throws and the
                // catch hides the image, so for a response with zero entries the title banner
                // stays hidden.
                try {
                    requireView().findViewById<ImageView>(R.id.img_home_title_banner).visibility = VISIBLE
                    GlideUtils.loadImg(
                        mContext,
                        data.data[0].pictureLink,
                        requireView().findViewById<ImageView>(R.id.img_home_title_banner)
                    )
                    // The click listener is given the whole response, so taps can act on entry
                    // data beyond the picture link.
                    requireView().findViewById<ImageView>(R.id.img_home_title_banner).setOnClickListener(FragmentHomeOwnerLoadHomeActOnSuccessClosure1x1(data))
                } catch (e: Exception) {
                    requireView().findViewById<ImageView>(R.id.img_home_title_banner).visibility = GONE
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
     * 加载轮播图
     */
    private fun loadBanner() {
        try {
            val map = HashMap<String, String>()

            map["platform"] = "1"
            map["type"] = "1"
            map["role"] = MMKV.defaultMMKV().getString("menuRole","").toString()
            viewModel.homeBanner(map, object : AndCallBackImp<HomeBannerMoudel>() {
                override fun onSuccess(homeData: HomeBannerMoudel) {
                    // Collects every entry's pictureLink in response order; the banner shows them
                    // in that order, and the listener receives the full response to match a tapped
                    // position back to its entry.
                    val bannerData = ArrayList<String>()
                    for (i in 0 until homeData.data.size) {
                        bannerData.add(homeData.data[i].pictureLink)
                    }
                    val mBannerAdapter = BannerImageAdapter(bannerData)
                    val banner = requireView().findViewById<Banner<String, BannerImageAdapter>>(R.id.home_banner)
                    // The indicator, corner radius and adapter are applied only when the banner
                    // view is found. The click listener is set on the adapter either way.
                    if (banner != null) {

                        banner.setIndicator(CircleIndicator(activity))
                        banner.setBannerRound(20f)
                        banner.setAdapter(mBannerAdapter)
                    }
                    mBannerAdapter.setOnBannerListener(FragmentHomeOwnerLoadBannerOnSuccessClosure1x2<Any>(homeData))
                }


                override fun onError(data: HomeBannerMoudel) {

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread for any String posted on EventBus while registered; only "home" is
     * handled, and it calls onResume directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMsg(msg: String) {
        when (msg) {
            "home" -> {
                onResume()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in initData; without it EventBus would keep a reference to
        // the destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 1001 and RESULT_OK are handled; all others are ignored
        // after the super call.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // The scan result arrives as an HmsScan Parcelable under "SCAN_RESULT"; a missing
                // extra gives null and nothing happens.
                val obj = data?.getParcelableExtra("SCAN_RESULT") as HmsScan?
                if (obj != null) {
                    Log.e("nihao", obj.originalValue)
                    val content: String = obj.originalValue
                    // The prefix picks the action. Content beginning with "1" opens the
                    // appointment-unloading route with the raw text. The other prefix only logs
                    // the text and its second ";"-separated field; if there is no ";", split gives
                    // one element, [1] throws, and the catch prints it.
                    if (content.startsWith("1")) {
                        ARouter.getInstance().build("/UI/AppointmentUnloadingActivity")
                            .withString("content", content)
                            .navigation()
                    } else if (content.startsWith("dingdanzhongxin")) {
                        LogUtils.e(content)
                        LogUtils.e(content.split(";")[1])
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }




}
