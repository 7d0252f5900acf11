/*
 * Dispatch hub: a four-column grid of five fixed menu entries, each opening its route through
 * ARouter, plus a user lookup whose three company fields are written to MMKV. The menu list is
 * built in initData before it is handed to the adapter, and the click handler reads the same list
 * by position, so the order of the adds is the order on screen. The lookup result is only written
 * to storage; nothing in this screen reads it back.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingForecastAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.example.yunmeibao.yunmeibao.smartcar.moudel.DispatchUserInfoModel
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.DuizhangViewMoudel
import com.tencent.mmkv.MMKV
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_title_list.*

/**
 * 智能派车
 */
class PaicheActivity : BaseActivity<DuizhangViewMoudel>() {
    private val paicheAdapter by lazy { UnloadingForecastAdapter() }
    // Each MenuData holds its route first and its label and icon further on; the route is where a
    // tap navigates.
    var paicheTools = ArrayList<MenuData>()

    override fun layoutResId(): Int = R.layout.activity_title_list

    override fun providerVMClass() = DuizhangViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("智能派车")
        base_title.setOnBack()
    }

    override fun initData() {
        paicheTools.add(MenuData("/UI/CarAllmangerActivity", "", "", "", "车队管理", "", R.mipmap.icon_siji_1))
        paicheTools.add(MenuData("/UI/RenwudanMangerActivity", "", "", "", "任务单管理", "", R.mipmap.icon_siji_2))
        paicheTools.add(MenuData("/UI/MyPaiDanActivity", "", "", "", "我要派单", "", R.mipmap.icon_siji_3))
        paicheTools.add(MenuData("/UI/YundanMangerActivity", "", "", "", "运单管理", "", R.mipmap.icon_siji_4))
        paicheTools.add(MenuData("/UI/PaicheListActivity", "", "", "", "我要接单", "", R.mipmap.icon_siji_5))
        rey_view.layoutManager = GridLayoutManager(this, 4)
        rey_view.adapter = paicheAdapter
        paicheAdapter.setNewInstance(paicheTools)
        // The tap looks up its route in paicheTools by position; the adapter was filled from this
        // list in the same order.
        paicheAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build(paicheTools[position].android_link).navigation()
        }
        // the dispatcher's company (parentId, loginNumParent, parentName) that the fleet and task screens read
        val map = hashMapOf("userId" to MMKV.defaultMMKV().getString("user_id", "").toString())
        viewModel.isPaiCheUser(map, object : AndCallBackImp<DispatchUserInfoModel>() {
            override fun onSuccess(data: DispatchUserInfoModel) {
                // Each successful lookup overwrites the stored values, so the latest response is
                // the one kept.
                MMKV.defaultMMKV().putString("parentId", data.data.parentId)
                MMKV.defaultMMKV().putString("loginNumParent", data.data.loginNumParent)
                MMKV.defaultMMKV().putString("parentName", data.data.parentName)
            }

            override fun onError(data: DispatchUserInfoModel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
