/*
 * Shows a points-task screen made of three RecyclerView lists and routes taps on a task row to the
 * page for that task. initView sets the title and calls initEvent, which wires the click handlers;
 * initData then attaches the three adapters and calls getMission. getMission sends the stored user
 * id through the view model, and on success it rebuilds the three lists from fixed task entries
 * plus status values taken from the response. The missiontools lists are shared state: getMission
 * fills them, and the click handlers read from them by adapter position, so their order must match
 * the rows shown.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.adapter.MissionAdapter
import com.example.yunmeibao.yunmeibao.find.moudel.MissionInfoModel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.FragmentFindViewMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.MissionData
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import java.util.HashMap

class MissionActivity : BaseActivity<FragmentFindViewMoudel>() {
    /**
     * Each lazy adapter is first created when initEvent touches it, and initData later attaches
     * that same instance to its RecyclerView.
     */
    private val xsAdapter by lazy { MissionAdapter() }
    private val zsAdapter by lazy { MissionAdapter() }
    private val czAdapter by lazy { MissionAdapter() }
     /**
      * These lists back the three sections, and the click handlers index them by position, so they
      * must hold the same entries in the same order as their adapters.
      */
     var missiontoolsXS = ArrayList<MissionData>()
     var missiontoolsZS = ArrayList<MissionData>()
     var missiontoolsCZ = ArrayList<MissionData>()

    /**
     * Tells the base activity which view model class to supply as viewModel, which getMission uses
     * for the request.
     */
    override fun providerVMClass() = FragmentFindViewMoudel::class.java

    override fun layoutResId(): Int {
        return R.layout.activity_mission
    }

    override fun processHandlerMsg(msg: Message) {
    }


    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("积分任务")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // Called from initView, so the listeners are in place before initData attaches the
        // adapters and loads data.
        initEvent()
    }

    private fun initEvent() {
        // Registering text_right makes only taps on that child view reach the item-child listeners
        // below, and taps elsewhere in a row are ignored.
        xsAdapter.addChildClickViewIds(R.id.text_right)
        zsAdapter.addChildClickViewIds(R.id.text_right)
        czAdapter.addChildClickViewIds(R.id.text_right)
        // Only tasks whose bt flag is "0" open the matching page
        xsAdapter.setOnItemChildClickListener { adapter, view, position ->
            val mData: MissionData = missiontoolsXS[position]
            if (mData.bt != "0") {
                return@setOnItemChildClickListener
            }
            // The when has no else branch, so a label with no match does nothing. The labels must
            // equal the first string of the entries built in getMission exactly.
            when (mData.tv1) {
                "云到充值" -> {

                    Utils.goNext("/UI/AccountCenterActivity")
                }
                "云到赏金" -> {

                    Utils.goNext("/UI/YunDaoSJActivity")
                }
                "找货功能" -> {

                    Utils.goNext("/UI/ZhinengActivity")
                }
                "找车功能" -> {

                    Utils.goNext("/UI/FoundCarActivity")
                }
            }

        }
        zsAdapter.setOnItemChildClickListener { adapter, view, position ->
            val mData: MissionData = missiontoolsZS[position]
            if (mData.bt != "0") {
                return@setOnItemChildClickListener
            }
            // Several labels lead to the same page. For example, "设置头像" here and both ID-check
            // labels in the third section all open PersonalHomepageActivity.
            when (mData.tv1) {
                "车辆定位查询" -> {

                    Utils.goNext("/UI/CarLocationActivity")
                }
                "停车查询" -> {

                    Utils.goNext("/UI/CarStopTimeActivity")
                }
                "卸货预约" -> {

                    Utils.goNext("/UI/AppointmentUnloadingActivity")
                }
                "排放查询" -> {

                    Utils.goNext("/UI/QueryDischargeActivity")
                }
                "装货预约" -> {

                    Utils.goNext("/UI/AppointmentLoadingActivity")
                }

                "设置头像" -> {

                    Utils.goNext("/UI/PersonalHomepageActivity")
                }
                "轨迹查询" -> {

                    Utils.goNext("/UI/TravelCarActivity")
                }
                "学习安全知识" -> {

                    Utils.goNext("/UI/SafeClassActivity")
                }
            }
        }
        czAdapter.setOnItemChildClickListener { adapter, view, position ->
            val mData: MissionData = missiontoolsCZ[position]
            if (mData.bt != "0") {
                return@setOnItemChildClickListener
            }
            when (mData.tv1) {
                "身份证认证" -> {
                    Utils.goNext("/UI/PersonalHomepageActivity")
                }
                "货主VIP" -> {
                    Utils.goNext("/UI/GoodsOwnerVipActivity")
                }
                "驾驶证认证" -> {

                    Utils.goNext("/UI/PersonalHomepageActivity")
                }
            }
        }
    }

    override fun initData() {
        // A LinearLayoutManager with default settings stacks each section's rows vertically.
        findViewById<RecyclerView>(R.id.rey_view_xs).run {
            layoutManager = LinearLayoutManager(this@MissionActivity)
            adapter = xsAdapter
        }
        findViewById<RecyclerView>(R.id.rey_view_zs).run {
            layoutManager = LinearLayoutManager(this@MissionActivity)
            adapter = zsAdapter
        }
        findViewById<RecyclerView>(R.id.rey_view_cz).run {
            layoutManager = LinearLayoutManager(this@MissionActivity)
            adapter = czAdapter
        }
        // Runs after all three adapters are attached, so the lists it fills have somewhere to
        // appear.
        getMission()
    }

    private fun getMission() {
        val param = HashMap<String, String>()
        // If no id is stored, the empty default is sent. The !! makes a null default MMKV instance
        // throw here, before any request is sent.
        param["userId"] = "" + MMKV.defaultMMKV()!!.getString("user_id", "")
        viewModel.getMission(param,object :AndCallBackImp<MissionInfoModel>(){
            override fun onSuccess(data: MissionInfoModel) {
                // Clearing both the activity lists and the adapter data first means a repeated
                // success starts from empty rather than appending a second copy of every task.
                missiontoolsXS.clear()
                missiontoolsZS.clear()
                missiontoolsCZ.clear()
                xsAdapter.data.clear()
                zsAdapter.data.clear()
                czAdapter.data.clear()
                // For some tasks, the fifth argument comes from the response, such as idAuth or
                // vip. Others use the literal "0" in that position. The third section gets three
                // entries, the second section eight, and the first section four.
                missiontoolsCZ.add(
                    MissionData(
                        "身份证认证", "+5", "认证后可发布货源，送", "5", data.data.idAuth, R.mipmap.mission_icon_1
                    )
                )
                missiontoolsCZ.add(
                    MissionData(
                        "驾驶证认证", "+5", "认证方可指派车辆，送", "5", data.data.licenceAuth, R.mipmap.mission_icon_2
                    )
                )
                missiontoolsCZ.add(
                    MissionData(
                        "货主VIP", "最高+1188", "降低货主成本，最高送", "1188", data.data.vip, R.mipmap.mission_icon_3
                    )
                )
                missiontoolsZS.add(
                    MissionData(
                        "设置头像", "+2", "头像信息完善，送", "2", data.data.headImg, R.mipmap.mission_icon_4
                    )
                )
                // The first string of each entry is the key that the matching when block in
                // initEvent switches on.
                missiontoolsZS.add(
                    MissionData(
                        "卸货预约", "最高+6", "提高车辆进出厂效率，最高送", "6", "0", R.mipmap.mission_icon_5
                    )
                )
                missiontoolsZS.add(
                    MissionData(
                        "装货预约", "最高+5", "方便司机快速装卸货，最高送", "5", "0", R.mipmap.mission_icon_6
                    )
                )
                missiontoolsZS.add(
                    MissionData(
                        "学习安全知识", "+3", "守护你出行的每一天，送", "3", data.data.safetyQuestion, R.mipmap.mission_icon_7
                    )
                )
                missiontoolsZS.add(
                    MissionData(
                        "车辆定位查询", "+1", "车队车辆定位快速查询，送", "1", "0", R.mipmap.mission_icon_8
                    )
                )
                missiontoolsZS.add(
                    MissionData(
                        "停车查询", "+2", "车辆停车位置查询，送", "2", "0", R.mipmap.mission_icon_9
                    )
                )
                missiontoolsZS.add(
                    MissionData(
                        "轨迹查询", "最高+14", "全网货车轨迹一键查，送", "14", "0", R.mipmap.mission_icon_10
                    )
                )
                missiontoolsZS.add(
                    MissionData(
                        "排放查询", "+3", "排放标准早知道，送", "3", "0", R.mipmap.mission_icon_11
                    )
                )
                // The first-section entries are added in the order shown, so a tap on the first
                // row reads missiontoolsXS[0], which is "云到赏金".
                missiontoolsXS.add(
                    MissionData(
                        "云到赏金", "+2", "帮助优化进车，提高装卸率，送", "2", data.data.bounty, R.mipmap.mission_icon_12
                    )
                )
                missiontoolsXS.add(
                    MissionData("找车功能", "最高+19", "真实车源，快捷轻松找车，送", "19", "0", R.mipmap.mission_icon_13)
                )
                missiontoolsXS.add(
                    MissionData(
                        "找货功能", "最高+58", "电厂货源一手信息，送", "58", "0", R.mipmap.mission_icon_14
                    )
                )
                missiontoolsXS.add(
                    MissionData(
                        "云到充值", "+1000", "充值1000元，送", "1000", data.data.recharge, R.mipmap.mission_icon_15
                    )
                )
                // Each adapter receives its activity list only after that list is fully built, so
                // each section is refreshed once with its complete set of tasks.
                xsAdapter.setNewInstance(missiontoolsXS)
                zsAdapter.setNewInstance(missiontoolsZS)
                czAdapter.setNewInstance(missiontoolsCZ)
            }

            // A failed request changes nothing, so the sections keep their previous contents,
            // which are empty on the first load.
            override fun onError(data: MissionInfoModel) {
            }

        })
    }
}
