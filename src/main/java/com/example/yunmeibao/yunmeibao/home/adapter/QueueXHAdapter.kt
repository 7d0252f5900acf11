/*
 * Binds each QueueData to a load-more row with divernumber, createDate, appointmentDate,
 * appointmentProduct, venderName and mines. A title shows whether incoming is set, meaning inside
 * or outside the queue area.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.QueueData

class QueueXHAdapter :
    BaseQuickAdapter<QueueData, BaseViewHolder>(R.layout.item_queue_xh),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: QueueData) {
        holder.setText(R.id.number, item.divernumber)
        holder.setText(R.id.txt_time, item.createDate)
        holder.setText(R.id.txt_kuan, item.appointmentProduct)
        holder.setText(R.id.tv_jinyu_time, item.appointmentDate)
        holder.setText(R.id.tv_address_fa, item.venderName)
        holder.setText(R.id.tv_address_shou, item.mines)

        //是否排队区内
        if (item.incoming) {
            // Both branches set the text and the colour together, so a reused row always shows a
            // matching pair. true gives colorPrimaryDark and false gives red.
            holder.setText(R.id.rl_title, "排队区内")
            holder.setTextColor(R.id.rl_title, context.resources.getColor(R.color.colorPrimaryDark))
        } else {
            holder.setText(R.id.rl_title, "排队区外")
            holder.setTextColor(R.id.rl_title, context.resources.getColor(R.color.red))
        }
    }
}
