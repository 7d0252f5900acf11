/*
 * Renders report records as item_report_record rows. Text fields get fixed Chinese labels, up to
 * three optional photos appear only when their URL is present, and a status icon comes from the
 * status code. Each photo view is hidden first and shown again only after its URL passes the
 * check, so a recycled row never keeps a previous record's image visible.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.ReportRecordContent
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class ReprotRecodeAdapter : BaseQuickAdapter<ReportRecordContent, BaseViewHolder>(R.layout.item_report_record), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ReportRecordContent) {
        // Prefixing with an empty string turns a null plate into the text "null" instead of
        // failing.
        holder.setText(R.id.item_car_num, "" + item.platenum)
        holder.setText(R.id.item_pai_fang_biao_zhun, "排放标准:" + item.emissionStandard)
        holder.setText(R.id.item_che_jia_hao, "车架号:" + item.vin)
        holder.setText(R.id.item_shang_bao_time, "上报时间:" + item.createDate)
        holder.getView<ImageView>(R.id.img_one).visibility = View.GONE
        // Both an empty value and the literal text "null" count as no image, so the view stays
        // gone in either case. A present URL is loaded with corner radius 5 and icon_empty as
        // placeholder.
        if (!StringUtils.isEmpty(item.vehicleLicenceImage) && item.vehicleLicenceImage != "null") {
            holder.getView<ImageView>(R.id.img_one).visibility = View.VISIBLE
            GlideUtils.loadRoundImg(context, item.vehicleLicenceImage, 5, holder.getView(R.id.img_one), R.mipmap.icon_empty)
        }
        holder.getView<ImageView>(R.id.img_two).visibility = View.GONE
        if (!StringUtils.isEmpty(item.vehicleListImage) && item.vehicleListImage != "null") {
            holder.getView<ImageView>(R.id.img_two).visibility = View.VISIBLE
            GlideUtils.loadRoundImg(context, item.vehicleListImage, 5, holder.getView(R.id.img_two), R.mipmap.icon_empty)
        }
        holder.getView<ImageView>(R.id.img_thr).visibility = View.GONE
        if (!StringUtils.isEmpty(item.otherImage) && item.otherImage != "null") {
            holder.getView<ImageView>(R.id.img_thr).visibility = View.VISIBLE
            GlideUtils.loadRoundImg(context, item.otherImage, 5, holder.getView(R.id.img_thr), R.mipmap.icon_empty)
        }
        // Status 0, 1 and 2 select the waiting, agreed and refused icons; any other value leaves
        // the icon view untouched.
        when (item.status) {
            "0" -> GlideUtils.loadId(context, R.mipmap.icon_push_wait_agree, holder.getView(R.id.item_load_img))
            "1" -> GlideUtils.loadId(context, R.mipmap.icon_already_agree, holder.getView(R.id.item_load_img))
            "2" -> GlideUtils.loadId(context, R.mipmap.icon_push_refuse, holder.getView(R.id.item_load_img))
        }

    }

}
