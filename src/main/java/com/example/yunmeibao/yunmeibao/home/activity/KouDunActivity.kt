/*
 * Shows the details of one tonnage deduction record. initView shows the message text from the
 * intent. initData requests the record by the "value" extra, fills the labelled fields on success,
 * and shows the server message as a toast on failure.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.KouDunMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.KouDunViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_koudun.*

/**
 * 扣吨详情
 */
class KouDunActivity : BaseActivity<KouDunViewMoudel>() {
    override fun providerVMClass(): Class<KouDunViewMoudel>? = KouDunViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.activity_koudun

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("扣吨详情")
        base_title.setOnBack()
        tv_msg.text = intent.getStringExtra("msg")
    }

    override fun initData() {
        val map = HashMap<String, String>()
        // The record id travels in the extra named "value"; a missing extra is sent as the text
        // "null".
        map["id"] = "${intent.getStringExtra("value")}"
        viewModel.getKouDunDetail(map, object : AndCallBackImp<KouDunMoudel>() {
            override fun onSuccess(data: KouDunMoudel) {
                // The first five fields get a label prefix in code; details and createDate are
                // shown exactly as returned.
                tv_platenum.text = "车牌号：${data.data.platenum}"
                tv_appointment_num.text = "预约单号：${data.data.appointmentNum}"
                tv_item.text = "定点项目：${data.data.item}"
                tv_tons.text = "扣吨：${data.data.tons}"
                tv_reason.text = "原因：${data.data.reason}"
                tv_details.text = data.data.details
                tv_create_date.text = data.data.createDate
            }

            override fun onError(data: KouDunMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
