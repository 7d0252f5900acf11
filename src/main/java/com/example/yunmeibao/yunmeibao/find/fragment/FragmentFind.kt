/*
 * Shows a member's discovery page: the header with avatar, name, masked phone and level, a
 * seven-column sign-in grid, and two lists of tasks whose buttons open other screens. The task
 * lists are built locally in getMission, mixing fixed entries with status codes from the server,
 * and the same ArrayLists are handed to the adapters, so click handlers can look up an item by its
 * adapter position. The header, the sign-in grid, the score progress and the shipper flag are
 * reloaded on every onResume through the view model's callbacks. Becoming visible without a stored
 * user name clears the activity stack and opens the login route.
 */
package com.example.yunmeibao.yunmeibao.find.fragment

import android.os.Message
import android.text.Html

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.basecode.weight.TimeUtil
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.find.adapter.MissionAdapter
import com.example.yunmeibao.yunmeibao.find.adapter.SignAdapter
import com.example.yunmeibao.yunmeibao.find.moudel.MissionInfoModel
import com.example.yunmeibao.yunmeibao.find.moudel.ScoreInfoMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.FragmentFindViewMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MissionData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.AppManager
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

import kotlinx.android.synthetic.main.fragment_find.*

class FragmentFind : BaseFragment<FragmentFindViewMoudel>() {


    // Becomes true after a successful checkHasShipperVip callback and false after an error
    // callback; it keeps its last value while a request is pending.
    internal var isShipperVip = false
    // Progress percentage computed in getMemberScoreInfo; it is passed to the VIP center route and
    // stays 0 until a score response with a current level arrives.
    private var proNum: Int = 0
    // Holds the last successful score response and stays null until one arrives, so an early tap
    // on the VIP center sends null as "data".
    private var scoreInfo: ScoreInfoMoudel? = null
    // Built on first access, which happens in onResume when it is attached to sign_recycle.
    private val signAdapter: SignAdapter by lazy(FragmentFindSignAdapterClosure2)
    // These two lists are the backing data of xsAdapter and zsAdapter after setNewInstance, so
    // positions in the click handlers index straight into them.
    var missiontoolsXS: ArrayList<MissionData> = ArrayList()
    var missiontoolsZS: ArrayList<MissionData> = ArrayList()

    private val xsAdapter: MissionAdapter by lazy(FragmentFindXsAdapterClosure2)

    private val zsAdapter: MissionAdapter by lazy(FragmentFindZsAdapterClosure2)

    override fun initView() {
        removeAllBaseTopLayout()

        initEvent()
    }

    private fun initEvent() {
        rl_vip_center.setOnClickListener {
            ARouter.getInstance().build("/UI/VipCenterActivity")
                    .withSerializable("data", scoreInfo)
                    .withInt("proNum", proNum)
                    .navigation()
        }
        // Both task headers open the same route.
        layout_xs.setOnClickListener {
            Utils.goNext("/UI/MissionActivity")
        }
        layout_zs.setOnClickListener {
            Utils.goNext("/UI/MissionActivity")
        }
        yunDaoSJ.setOnClickListener {
            ARouter.getInstance().build("/UI/YunDaoSJActivity").navigation()
        }
        goodOwnerVip.setOnClickListener {
            ARouter.getInstance().build("/UI/GoodsOwnerVipActivity").navigation()
        }
        iv_appointment.setOnClickListener {
            Utils.ToastNewLong("云到预约卡")
        }
        // The sign button's behaviour comes from the closure object built with this fragment.
        btn_sign.setOnClickListener(FragmentFindInitEventClosure7(this))
    }


    override fun initData() {
        rey_view_xs.layoutManager = LinearLayoutManager(mContext)
        rey_view_xs.adapter = xsAdapter
        //任务中心 学习安全知识
        rey_view_zs.layoutManager = LinearLayoutManager(mContext)
        rey_view_zs.adapter = zsAdapter
        // The request is asynchronous, so the lists stay empty until its success callback rebuilds
        // them.
        getMission()


        // Only views registered here trigger setOnItemChildClickListener, so just the btn_look
        // button in each row reacts.
        xsAdapter.addChildClickViewIds(R.id.btn_look)
        zsAdapter.addChildClickViewIds(R.id.btn_look)
        xsAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = missiontoolsXS[position] as MissionData
            // Only entries whose status is "0" navigate; the first entry always carries "0", while
            // the second takes its status from the server's recharge field.
            if (data.bt == "0") {
                when (data.tv1) {
                    "找车" -> {
                        Utils.goNext("/UI/FoundCarActivity")
                    }
                    "云到充值" -> {
                        Utils.goNext("/UI/AccountCenterActivity")
                    }
                }
            }
        }

        zsAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = missiontoolsZS[position] as MissionData
            // Same rule as the first list: "轨迹查询" is fixed at "0" and "学习安全知识" uses the server's
            // safetyQuestion value.
            if (data.bt == "0") {
                when (data.tv1) {
                    "轨迹查询" -> {
                        Utils.goNext("/UI/TravelCarActivity")
                    }
                    "学习安全知识" -> {
                        Utils.goNext("/UI/SafeClassActivity")
                    }
                }
            }
        }

    }

    private fun getMission() {
        val map: MutableMap<String, String> = mutableMapOf()
        // Concatenating with an empty string turns the nullable MMKV result into a non-null String
        // for the map.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        getViewModel().getMission(map, object : AndCallBackImp<MissionInfoModel>() {
            override fun onSuccess(data: MissionInfoModel) {
                // Both local lists and the adapters' current data are cleared before rebuilding,
                // so repeated calls never add duplicate entries.
                missiontoolsXS.clear()
                missiontoolsZS.clear()
                xsAdapter.data.clear()
                zsAdapter.data.clear()
                missiontoolsXS.add(MissionData("找车", "+19", "真实车源，轻松找车，送", "19", "0", R.mipmap.mission_icon_13))
                missiontoolsXS.add(MissionData("云到充值", "+1000", "充值1000元，送", "1000", data.data.recharge, R.mipmap.mission_icon_15))

                missiontoolsZS.add(MissionData("轨迹查询", "最高+14", "全网货车轨迹一键查，送", "14", "0", R.mipmap.mission_icon_10))
                missiontoolsZS.add(MissionData("学习安全知识", "+3", "守护你出行的每一天，送", "3", data.data.safetyQuestion, R.mipmap.mission_icon_7))
                // The adapters take these same list objects, which keeps them aligned with
                // missiontoolsXS and missiontoolsZS.
                xsAdapter.setNewInstance(missiontoolsXS)
                zsAdapter.setNewInstance(missiontoolsZS)
            }

            // On error nothing changes, so whatever the lists held before stays on screen.
            override fun onError(data: MissionInfoModel) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        GlideUtils.loadCircleImg(mContext, MMKV.defaultMMKV().getString("userPhoto", ""), icon_my_default, R.mipmap.icon_my_default)
        tv_username.text = MMKV.defaultMMKV().getString("realityname", "")

        if (MMKV.defaultMMKV().getString("user_phone", "") != "")
            // replaceRange with 3..6 replaces the four characters at indices 3 to 6 inclusive, so
            // "13812345678" shows as "138****5678".
            tv_userPhone.text = MMKV.defaultMMKV().getString("user_phone", "").toString().replaceRange(3..6, "****")
        getMemberScoreInfo()
        checkHasShipperVip()
        // Seven columns lay the sign-in entries out in rows of seven; the manager and adapter are
        // reattached on each resume.
        sign_recycle.layoutManager = GridLayoutManager(activity, 7)
        sign_recycle.adapter = signAdapter
    }

    private fun checkHasShipperVip() {
        // Without a login the request is skipped and isShipperVip keeps its previous value.
        if (!Utils.checkLogin())
            return
        val map: MutableMap<String, String> = mutableMapOf()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        getViewModel().checkHasShipperVip(map, object : AndCallBackImp<IsVIPMoudel>() {
            override fun onSuccess(data: IsVIPMoudel) {
                isShipperVip = true
            }

            override fun onError(data: IsVIPMoudel) {
                isShipperVip = false
            }
        })
    }

    /**
     * 查询会员成长值及相关信息
     */
    fun getMemberScoreInfo() {
        // Without a login the header score, level and sign-in grid are left as they were.
        if (!Utils.checkLogin())
            return
        val map: MutableMap<String, String> = mutableMapOf()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        getViewModel().getMemberScoreInfo(map, object : AndCallBackImp<ScoreInfoMoudel>() {
            override fun onSuccess(data: ScoreInfoMoudel) {
                scoreInfo = data
                tv_vipLevel.text = data.data.level
                tv_sign_describe.text = "你已累计签到 ${data.data.continuityCount}天"
                // A level text matching none of these four cases leaves the icon unchanged.
                when (data.data.level) {
                    "普通会员" -> {
                        GlideUtils.loadId(activity, R.mipmap.discover_vip_normal, iv_vip_icon)
                    }
                    "至尊会员" -> {
                        GlideUtils.loadId(activity, R.mipmap.discover_vip_superme, iv_vip_icon)
                    }
                    "钻石会员" -> {
                        GlideUtils.loadId(activity, R.mipmap.discover_vip_zuanshi, iv_vip_icon)
                    }
                    "黄金会员" -> {
                        GlideUtils.loadId(activity, R.mipmap.discover_vip_gold, iv_vip_icon)
                    }
                }
                // Only entries marked "1" update the score text and progress; if several are
                // marked, the last one wins.
                for (level in data.data.levelList) {
                    when (level.isCurrent) {
                        "0" -> {
                        }
                        "1" -> {
                            val str1 = "<font color=\"#FFFFFF\">" + data.data.score + "</font>"
                            val str2 = "<font color=\"#FFFFFF\">/" + level.max_score + "</font>"
                            tv_scoreRange.text = Html.fromHtml(str1 + str2)
                            // Score and maximum arrive as strings; for score "150" and max_score
                            // "600" the result is 150 / 600 × 100 = 25.
                            proNum = (data.data.score.toFloat() / level.max_score.toFloat() * 100).toInt()
                            progress.progress = proNum
                        }
                    }
                }
                for (sign in data.data.signList) {
                    // Disables the button when an entry dated today has signType "1"; no branch
                    // here enables it again.
                    if (sign.date == TimeUtil.getCurData() && "1" == sign.signType) {
                        btn_sign.isEnabled = false
                        btn_sign.text = "已签到"
                        btn_sign.background = ResourcesCompat.getDrawable(resources, R.drawable.blue_grey_coners, null)
                    }
                }
                // The grid receives the whole signList, including the entry that decided the
                // button state.
                signAdapter.setNewInstance(data.data.signList)
            }

            override fun onError(data: ScoreInfoMoudel) {
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The check runs only when the fragment becomes visible to the user.
        if (isVisibleToUser) {
            //未登陆用户
            if (StringUtils.isEmpty(MMKV.defaultMMKV().getString("user_name", "") + "")) {
                // All activities are finished before the login route opens, so returning from
                // login does not land on the old stack.
                AppManager.getAppManager().finishAllActivity()
                ARouter.getInstance().build("/UI/LoginActivity").navigation()
                return
            }

        }
    }

    // This fragment handles no handler messages.
    override fun processHandlerMsg(msg: Message) {
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_find
    }

    override fun providerVMClass(): Class<FragmentFindViewMoudel> {
        return FragmentFindViewMoudel::class.java
    }

    companion object {
        fun newInstance(): FragmentFind {
            return FragmentFind()
        }
    }
}
