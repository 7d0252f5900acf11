/*
 * Shows one ShipperUpload record, passed in the launching intent, as an unloading view (type "1")
 * or a loading view (type "2"). initData reads the "type" extra and the record, and fills the text
 * fields for both layout sections. It also loads four certificate images with a placeholder, makes
 * each one open a preview, and picks a status stamp. initView switches on the same type field to
 * set the title and hide the section that does not apply, so it only has an effect once initData
 * has stored type.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.os.Message
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.ShipperUpload
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_common_detail.*

class CommonDetailActivity : BaseActivity<EmptyDataViewModel>() {
    // Selects the layout variant: "1" hides the load section and "2" hides the unload section. Any
    // other value, including the empty default, leaves both sections visible.
    private var type: String = ""
    override fun layoutResId(): Int {
        return R.layout.activity_common_detail
    }

    override fun providerVMClass(): Class<EmptyDataViewModel>? {
        return EmptyDataViewModel::class.java
    }

    override fun initView() {
        removeAllBaseTopLayout()
        when (type) {
            "1" -> {
                base_title.setTitle("卸货批准详情")
                tv_info.text = "卸货信息"
                tv_appointmentdate_title.text = "卸货日期"
                ll_load_info.visibility = GONE

            }
            "2" -> {
                base_title.setTitle("装货批准详情")
                tv_info.text = "装货信息"
                tv_appointmentdate_title.text = "装货日期"
                ll_unload_info.visibility = GONE

            }
        }
        base_title.setOnBack()
    }

    override fun initData() {
        var type1 = intent.getStringExtra("type")
        // A missing extra falls back to the empty string, which matches no branch in either when.
        type = type1 ?: ""
        // The "data" bundle must be present and hold a ShipperUpload under the same key; otherwise
        // the !! or the cast throws and the screen fails to open.
        var obj = intent.getBundleExtra("data")!!.getSerializable("data") as ShipperUpload
        tv_plateNum.text = obj.divernumber
        tv_createDate.text = obj.createDate
        tv_appointmentdate.text = obj.appointmentdate
        tv_driver.text = TextsUtils.formatString(obj.drivername.toString())
        tv_mobile.text = obj.mobile
        tv_venderName.text = obj.vendername
        tv_companyName.text = obj.companyname
        tv_appointmnetProduct.text = obj.appointmentproduct

        // Both sections are filled whatever the type; initView hides the one that does not apply.
        tv_unload_venderName.text = obj.vendername
        tv_upload_companyName.text = obj.companyname
        tv_mine.text = obj.mines
        tv_unload_appointmnetProduct.text = obj.appointmentProduct



        tv_unload_tones.text = "${obj.tons}吨"
        tv_tones.text = "${obj.tons}吨"

        GlideUtils.loadImg(
            mContext, obj.itineraryCard,
            iv_epiPic1, R.mipmap.invoice_que
        )
        GlideUtils.loadImg(
            mContext, obj.healthCard,
            iv_epiPic2, R.mipmap.invoice_que
        )
        GlideUtils.loadImg(
            mContext, obj.covidCertificate,
            iv_epiPic3, R.mipmap.invoice_que
        )
        GlideUtils.loadImg(
            mContext, obj.contiguityInspection,
            iv_epiPic4, R.mipmap.invoice_que
        )
        // All four image listeners follow one rule: an empty path shows a no-image toast,
        // otherwise the single path is wrapped in a one-element list for the previewer. mContext
        // is cast to Activity, so it must be one.
        iv_epiPic1.setOnClickListener {
            if (StringUtils.isEmpty(obj.itineraryCard)) {
                Utils.ToastNewLong("暂无图片")
            } else {
                val tempData = ArrayList<String>()
                tempData.add(obj.itineraryCard)
                Utils.previewImg(mContext as Activity, tempData)
            }
        }
        iv_epiPic2.setOnClickListener {
            if (StringUtils.isEmpty(obj.healthCard)) {
                Utils.ToastNewLong("暂无图片")
            } else {
                val tempData = ArrayList<String>()
                tempData.add(obj.healthCard)
                Utils.previewImg(mContext as Activity, tempData)
            }
        }
        iv_epiPic3.setOnClickListener {
            if (StringUtils.isEmpty(obj.covidCertificate)) {
                Utils.ToastNewLong("暂无图片")
            } else {
                val tempData = ArrayList<String>()
                tempData.add(obj.covidCertificate)
                Utils.previewImg(mContext as Activity, tempData)
            }
        }
        iv_epiPic4.setOnClickListener {
            if (StringUtils.isEmpty(obj.contiguityInspection)) {
                Utils.ToastNewLong("暂无图片")
            } else {
                val tempData = ArrayList<String>()
                tempData.add(obj.contiguityInspection)
                Utils.previewImg(mContext as Activity, tempData)
            }
        }
        // Handles status "7", which the status switch below does not list, so the stamp set here
        // stays. With type "1" it shows the refused stamp and relabels the time row; with type "2"
        // it shows the approved stamp.
        when (type) {
            "1" -> {
                tv_remark.text = TextsUtils.formatString(obj.reason.toString())
                tv_operationtime.text = obj.operationtime
                if (StringUtils.equals("7", obj.status)) {
                    tv_time_show.text = "拒绝时间"
                    GlideUtils.loadId(activity, R.mipmap.refused_pic, iv_status)
                }

            }
            "2" -> {
                tv_remark.text = TextsUtils.formatString(obj.reason.toString())
                // The two values are joined directly with no separator.
                tv_operationtime.text = "${obj.operationtime1}${obj.operateDate}"
                if (StringUtils.equals("7", obj.status)) {
                    GlideUtils.loadId(activity, R.mipmap.has_agree_pic, iv_status)
                }
            }
        }

        // Status stamp: approved, pending (no operation time yet) or refused
        when (obj.status) {
            "1", "3", "5" -> {
                // This switch runs after the type pass, so its stamp replaces any earlier one for
                // a listed status. For example, status "2" always ends with the waiting stamp and
                // a hidden time row, whatever the type.
                GlideUtils.loadId(activity, R.mipmap.has_agree_pic, iv_status)
            }
            "2", "4", "6", "9" -> {
                GlideUtils.loadId(activity, R.mipmap.wait_agree_pic, iv_status)
                ll_operationtime.setVisibility(GONE)
            }
            "11", "12" -> {
                // Besides status "7" in the unload view, only these statuses relabel the time row;
                // all others keep the layout's default label.
                GlideUtils.loadId(activity, R.mipmap.refused_pic, iv_status)
                tv_time_show.text = "拒绝时间"
            }
        }
    }

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }
}
