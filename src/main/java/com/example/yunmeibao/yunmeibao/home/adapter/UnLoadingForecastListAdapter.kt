/*
 * Binds unloading forecast entries (Content) to rows of item_unloading_forecast_list in a
 * load-more list. The text fields are filled first. The status string then decides which icon
 * GlideUtils loads into the status image, and whether check_yundan is shown.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Content
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class UnLoadingForecastListAdapter :
    BaseQuickAdapter<Content, BaseViewHolder>(R.layout.item_unloading_forecast_list),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Content) {
        // Prefixing "" turns each value into a String for setText; a null field would appear as
        // the text null.
        holder.setText(R.id.mine_name, "" + item.vendername)
        holder.setText(R.id.item_create_date, "" + item.createDate)
        // The vehicle count gets the unit 辆 appended, so a total of 3 shows as "3辆".
        holder.setText(R.id.item_car_num, item.totalVehicle.toString() + "辆")
        holder.setText(R.id.item_unloading_time, "" + item.appointmentdate)
        holder.setText(R.id.group_goods_name, "" + item.mineralname)
        // check_yundan is hidden on every bind first, because holders are reused; only status "2"
        // below shows it again.
        holder.setGone(R.id.check_yundan, true)
        // Only the statuses "5", "2" and "1" load an icon. Every call passes icon_empty as the
        // last argument.
        when (item.status) {
            "5" -> GlideUtils.loadId(
                context, R.mipmap.icon_refuse,
                holder.getView(R.id.item_unloading_status), R.mipmap.icon_empty
            )
            "2" -> {
                GlideUtils.loadId(
                    context, R.mipmap.icon_agree, holder.getView(R.id.item_unloading_status),
                    R.mipmap.icon_empty
                )
                holder.setGone(R.id.fuhao, true)
                holder.setVisible(R.id.check_yundan, true)
            }
            "1" -> GlideUtils.loadId(
                context, R.mipmap.icon_to_sure,
                holder.getView(R.id.item_unloading_status), R.mipmap.icon_empty
            )
        }
    }

}
