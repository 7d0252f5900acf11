/*
 * Binds Content loading-forecast records into item_loading_forecast_list rows. Vendor, dates,
 * vehicle count, tonnage and company are written as text, then a status icon chosen from
 * item.status is loaded through GlideUtils.loadId with icon_empty as fallback.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Content
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class LoadingForecastListAdapter : BaseQuickAdapter<Content,BaseViewHolder>(R.layout.item_loading_forecast_list),LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Content) {
        // The "" prefix turns null values into the text "null" on this field and the two dates
        // below.
        holder.setText(R.id.item_mine_name,""+item.vendername)
        holder.setText(R.id.item_unloading_date,""+item.createDate)
        // Counts get unit suffixes, so a totalVehicle of 3 shows "3辆" and a totalTons of 90 shows
        // "90吨".
        holder.setText(R.id.item_car_num,item.totalVehicle+"辆")
        holder.setText(R.id.item_loading_tons,item.totalTons+"吨")
        holder.setText(R.id.item_car_company,item.companyname)
        holder.setText(R.id.item_unloading_time,""+item.appointmentdate)
        // Statuses other than "1", "2" and "5" load nothing, so the view keeps whatever icon the
        // recycled row held.
        when(item.status){
            //1:待确认  2:同意  5:拒绝
            "1"->{
                val image2 = holder.getView<ImageView>(R.id.status_img)
                GlideUtils.loadId(context!!, R.mipmap.icon_to_sure, image2, R.mipmap.icon_empty)
            }
            "2"->{
                val image2 = holder.getView<ImageView>(R.id.status_img)
                GlideUtils.loadId(context!!, R.mipmap.icon_agree, image2, R.mipmap.icon_empty)
            }
            "5"->{
                val image2 = holder.getView<ImageView>(R.id.status_img)
                GlideUtils.loadId(context!!, R.mipmap.icon_refuse, image2, R.mipmap.icon_empty)
            }
        }
    }
}
