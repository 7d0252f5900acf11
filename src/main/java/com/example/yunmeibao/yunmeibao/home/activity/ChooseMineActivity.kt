/*
 * Lists mines for the current user, vendor, company and date, and checks a tapped mine with the
 * server before returning it. When the check succeeds, the mine is returned under "mineAllData"
 * with RESULT_OK and the screen finishes. When it fails, the server message is shown in a dialog
 * and the user stays on the list. Request parameters come from the intent extras on each call, so
 * the load and the check use the same vendor, company and date.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.ChooseMineAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.ChooseMineModelView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_title_list.*

/**
 * 选择矿点（预约卸货）
 */
class ChooseMineActivity : BaseActivity<ChooseMineModelView>() {
    private val chooseMineAdapter by lazy { ChooseMineAdapter(3) }

    override fun layoutResId(): Int = R.layout.activity_title_list

    override fun providerVMClass(): Class<ChooseMineModelView> = ChooseMineModelView::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("选择矿点")
        base_title.setOnBack()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = chooseMineAdapter
        chooseMineAdapter.setOnItemClickListener { _, _, position -> checkWeatherForecast(position) }
        val map = HashMap<String, String>()
        // Appending "" turns a null stored id into "null"; an absent key gives "". The template
        // extras below likewise become "null" when missing.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["venderName"] = "${intent.getStringExtra("venderName")}"
        map["venderId"] = "${intent.getStringExtra("venderId")}"
        map["companyName"] = "${intent.getStringExtra("companyName")}"
        map["appointmentDate"] = "${intent.getStringExtra("appointmentDate")}"
        viewModel.getForecastMine(map, object : AndCallBackImp<MineAllModel>() {
            override fun onSuccess(data: MineAllModel) {
                chooseMineAdapter.setNewInstance(data.data.toMutableList())
            }

            override fun onError(data: MineAllModel) {
            }
        })
    }

    //所选矿点是否已预报
    private fun checkWeatherForecast(position: Int) {
        // Captures the tapped item before the request, so the result carries this item even if the
        // list changes meanwhile.
        val mineAllData = chooseMineAdapter.data[position]
        val map = HashMap<String, String>()
        map["venderId"] = "${intent.getStringExtra("venderId")}"
        map["companyName"] = "${intent.getStringExtra("companyName")}"
        map["mine"] = mineAllData.mineralName
        map["appointmentDate"] = "${intent.getStringExtra("appointmentDate")}"
        viewModel.checkWeatherForecast(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                val intent = Intent()
                intent.putExtra("mineAllData", mineAllData)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onError(data: EmptyDataMoudel) {
                // Both buttons do nothing, so after the dialog the user can pick another mine.
                PopUtils.popDialogTouchOut(mContext, "温馨提示", data.msg, "取消", "确定", false, object : PopUtils.ClickButton {
                    override fun clickSure(sure: String?) {}

                    override fun clickCancle(cancle: String?) {}
                })
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
