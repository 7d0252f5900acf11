package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingForecastAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.weldalia.www.kotlinmvputils.base.BaseNotActivity
import kotlinx.android.synthetic.main.activity_title_list.*

/**
 * 智能派车
 */
class PaicheActivity : BaseNotActivity() {
    private val paicheAdapter by lazy { UnloadingForecastAdapter() }
    var paicheTools = ArrayList<MenuData>()

    override fun layoutResId(): Int = R.layout.activity_title_list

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
        paicheAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build(paicheTools[position].android_link).navigation()
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
