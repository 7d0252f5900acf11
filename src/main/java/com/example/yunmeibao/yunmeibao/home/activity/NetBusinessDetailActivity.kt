/*
 * Displays one task's details from a NetBusinessData object that the caller passes as a
 * Serializable under key "data" inside a Bundle extra also named "data". initView sets up the
 * title bar, and initData copies the fields into TextViews. The status code then selects the
 * status image and which timestamp fills the update-date field.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.NetBusinessData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity

class NetBusinessDetailActivity : BaseActivity<EmptyDataViewModel>() {

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("任务详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        // Both the bundle and the cast are mandatory: a missing bundle throws at !!, and a payload
        // of another type throws ClassCastException.
        val netBusinessData =
            intent.getBundleExtra("data")!!.getSerializable("data") as NetBusinessData
        findViewById<TextView>(R.id.tv_plateNum).text = netBusinessData.platenum
        findViewById<TextView>(R.id.tv_createDate).text = netBusinessData.createDate
        findViewById<TextView>(R.id.tv_appointmentdate).text = netBusinessData.loadDate
        findViewById<TextView>(R.id.tv_driver).text = netBusinessData.shipperName
        findViewById<TextView>(R.id.tv_mobile).text = netBusinessData.shipperPhone
        findViewById<TextView>(R.id.tv_venderName).text = netBusinessData.vendername
        findViewById<TextView>(R.id.tv_companyName).text = netBusinessData.mineralname
        findViewById<TextView>(R.id.tv_appointmnetProduct).text = netBusinessData.attribute
        findViewById<TextView>(R.id.tv_remark).text =
            TextsUtils.formatString(netBusinessData.remarks.toString())

        // Statuses 1–3 share the accepted image, 4–5 share the failure image, and 6 shows the
        // waiting image. For example, status "5" loads fail_unload_pic and shows operateTime. Any
        // other value leaves the image and the update date unset.
        when (netBusinessData.status) {
            "1", "2", "3" -> {//已经接单
                GlideUtils.loadId(getActivity(), R.mipmap.has_jd_pic, findViewById(R.id.iv_pic))
                findViewById<TextView>(R.id.tv_updateDate).text = netBusinessData.operateTime
            }

            "4", "5" -> {//失败
                GlideUtils.loadId(getActivity(), R.mipmap.fail_unload_pic, findViewById(R.id.iv_pic))
                findViewById<TextView>(R.id.tv_updateDate).text = netBusinessData.operateTime
            }

            "6" -> {//待接单
                GlideUtils.loadId(getActivity(), R.mipmap.wait_jd_pic, findViewById(R.id.iv_pic))
                // For a task still waiting, the update field repeats createDate rather than
                // operateTime.
                findViewById<TextView>(R.id.tv_updateDate).text = netBusinessData.createDate

            }

        }
    }


    override fun providerVMClass(): Class<EmptyDataViewModel>? = EmptyDataViewModel::class.java

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }

    override fun layoutResId(): Int = R.layout.activity_netbusiness_detail

}
