/*
 * Shows one loading weighbridge record that the caller passes in. initView sets the BaseTitle
 * heading and its back action. initData then reads the record from the "loadpounddetail"
 * serializable extra and copies its fields into the layout's text views. The view model class is
 * only supplied to the base activity; nothing here calls it.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.widget.TextView

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.LoadPoundDetailData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.PoundDetailViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity

class LoadPoundDetailActivity : BaseActivity<PoundDetailViewMoudel>() {
    /**
     * Set once in initData. The !! reads there rely on the cast having succeeded.
     */
    private var poundListContent: LoadPoundDetailData? = null
    override fun layoutResId(): Int {
        return R.layout.activity_pound_detail_load
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("装货磅单详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()

    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun providerVMClass(): Class<PoundDetailViewMoudel>? {
        return PoundDetailViewMoudel::class.java
    }

    override fun initData() {
        // If the extra is absent, the cast of null to a non-null type throws before any view is
        // filled.
        poundListContent = intent.getSerializableExtra("loadpounddetail") as LoadPoundDetailData
        findViewById<TextView>(R.id.tv_pound_time).text = poundListContent!!.poundTime
        findViewById<TextView>(R.id.tv_pound_code).text = poundListContent!!.serialNumber
        findViewById<TextView>(R.id.tv_car_num).text = poundListContent!!.platenum
        findViewById<TextView>(R.id.tv_product_type).text = poundListContent!!.appointmentProduct
        // Gross, tare and net weights are shown exactly as stored, with no unit or number
        // formatting added.
        findViewById<TextView>(R.id.tv_weight_mao).text = poundListContent!!.grossWeight
        findViewById<TextView>(R.id.tv_weight_pi).text = poundListContent!!.tare
        findViewById<TextView>(R.id.tv_weight_jing).text = poundListContent!!.netWeight
        // tareTime fills tv_inner_time and roughTime fills tv_out_time, so the pairing follows the
        // view ids rather than the order of the fields.
        findViewById<TextView>(R.id.tv_inner_time).text = poundListContent!!.tareTime
        findViewById<TextView>(R.id.tv_out_time).text = poundListContent!!.roughTime
        findViewById<TextView>(R.id.tv_send_name).text = poundListContent!!.venderName
        findViewById<TextView>(R.id.tc_recive_name).text = poundListContent!!.companyName

    }

}
