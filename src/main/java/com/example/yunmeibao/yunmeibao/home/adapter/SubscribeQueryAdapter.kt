/*
 * Shows the detail card of a subscribed vehicle, passing each field through
 * TextsUtils.formatString1 before writing it to its text view.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.basecode.weight.TimeUtil
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Subscribe
import com.example.yunmeibao.yunmeibao.utils.TextsUtils

class SubscribeQueryAdapter : BaseQuickAdapter<Subscribe, BaseViewHolder>(R.layout.item_subscribe_query), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Subscribe) {
        // Only the plate number carries a 车号 label and skips formatString1.
        holder.getView<TextView>(R.id.tv_trailerNum).text = "车号：" + item.trainNum
        holder.getView<TextView>(R.id.tv_suvenir).text = TextsUtils.formatString1(item.trainType)
        holder.getView<TextView>(R.id.tv_supply_name).text = TextsUtils.formatString1(item.category)
        holder.getView<TextView>(R.id.tv_createdate).text = TextsUtils.formatString1(item.createDate)
        holder.getView<TextView>(R.id.tv_transport).text = TextsUtils.formatString1(item.deliveryPerson)
        holder.getView<TextView>(R.id.tv_collector).text = TextsUtils.formatString1(item.consignee)
        // estimatedTime is the only field reformatted first, through TimeUtil.formatTime with the
        // Chinese year-month-day-hour-minute pattern and the yyyy-MM-dd HH:mm:ss pattern, before
        // the same formatString1 step.
        holder.getView<TextView>(R.id.tv_scheduled_time).text = TextsUtils.formatString1(TimeUtil.formatTime(item.estimatedTime, "yyyy年M月d日H时m分", "yyyy-MM-dd HH:mm:ss"))
        holder.getView<TextView>(R.id.tv_latenttime).text = TextsUtils.formatString1(item.updateDate)
        holder.getView<TextView>(R.id.tv_truck_location).text = TextsUtils.formatString1(item.currentLocation)
    }
}
