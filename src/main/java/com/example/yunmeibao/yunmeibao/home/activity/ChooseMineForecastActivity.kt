/*
 * Shows the mines returned for the vender name and company name passed in the launching intent,
 * and hands the tapped mine back to the caller. initData sets up the adapter and its click
 * listener before sending the request, so the list is ready when the callback fills it. A tap puts
 * that row under the extra "mineAllData", sets RESULT_OK and finishes.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.ChooseMineAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.ChooseMineForecastModelView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_title_list.*

/**
 * 选择矿点（卸货预报）
 */
class ChooseMineForecastActivity : BaseActivity<ChooseMineForecastModelView>() {
    private val chooseMineAdapter by lazy { ChooseMineAdapter(3) }

    override fun layoutResId(): Int = R.layout.activity_title_list

    override fun providerVMClass(): Class<ChooseMineForecastModelView> = ChooseMineForecastModelView::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("选择矿点")
        base_title.setOnBack()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = chooseMineAdapter
        chooseMineAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            // The row comes from the adapter's current data at the tapped position, so it is
            // whatever the last successful load stored.
            intent.putExtra("mineAllData", chooseMineAdapter.data[position])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        val map = HashMap<String, String>()
        // A string template turns a missing extra into the text "null" rather than a Kotlin null,
        // so the map always has both keys.
        map["venderName"] = "${intent.getStringExtra("venderName")}"
        map["companyName"] = "${intent.getStringExtra("companyName")}"
        viewModel.getForecastMine(map, object : AndCallBackImp<MineAllModel>() {
            override fun onSuccess(data: MineAllModel) {
                chooseMineAdapter.setNewInstance(data.data.toMutableList())
            }

            override fun onError(data: MineAllModel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
