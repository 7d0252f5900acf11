/*
 * Binds each Detail to one row of a load-more list that shows divernumber, create_date,
 * companyname, the driver's name with phone, and a status image. BaseQuickAdapter calls convert
 * for every visible row. convert copies the text straight from the item and picks the status
 * picture through GlideUtils.loadId by matching the status string.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.Detail
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class OwnerDetailZhuangAdapter : BaseQuickAdapter<Detail, BaseViewHolder>(R.layout.item_owner_vip_adapter_zhuang), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Detail) {
        holder.setText(R.id.number, item.divernumber)
        holder.setText(R.id.owner_createDate, item.create_date)
        // 非VIP显示完整手机号，VIP隐藏中间四位
        if (item.isVip == "0") {
            holder.setText(R.id.driver_ifo, "${item.drivername} ${item.mobile}")
        } else {
            holder.setText(
                R.id.driver_ifo,
                "${item.drivername} ${item.mobile.replaceRange(3..6, "****")}"
            )
        }
        holder.setText(R.id.tv_address_fa, item.companyname)
        // Statuses 7, 11 and 12 share one image. Any other status loads nothing and leaves the
        // ImageView as it was.
        when (item.status) {
            "1" ->
                GlideUtils.loadId(context, R.mipmap.wait_load, holder.getView<ImageView>(R.id.img_status_owner))

            "5" ->
                GlideUtils.loadId(context, R.mipmap.inloading, holder.getView<ImageView>(R.id.img_status_owner))

            "6" ->
                GlideUtils.loadId(context, R.mipmap.in_transport, holder.getView<ImageView>(R.id.img_status_owner))

            "3" ->
                GlideUtils.loadId(context, R.mipmap.finish_loading, holder.getView<ImageView>(R.id.img_status_owner))

            "9" ->
                GlideUtils.loadId(context, R.mipmap.wait_agree, holder.getView<ImageView>(R.id.img_status_owner))
            "7", "11", "12" ->
                GlideUtils.loadId(context, R.mipmap.fail_unload, holder.getView<ImageView>(R.id.img_status_owner))

        }

    }
}
