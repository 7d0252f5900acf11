/*
 * Binds each QueueZHData to a load-more row like the QueueXHAdapter rows. The difference is that
 * loadingDate is trimmed and vendername and companyName fill the two address fields.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.QueueZHData

class QueueZHAdapter :
    BaseQuickAdapter<QueueZHData, BaseViewHolder>(R.layout.item_queue_zh),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: QueueZHData) {
        holder.setText(R.id.number, item.divernumber)
        holder.setText(R.id.txt_time, item.createDate)
        holder.setText(R.id.txt_kuan, item.appointmentproduct)
        // Keeps the first ten characters of loadingDate, so a 19-character value is cut to 10. A
        // value shorter than ten characters makes substring throw.
        val tran = item.loadingDate.substring(0, 10)
        holder.setText(R.id.tv_jinyu_time, tran)
        holder.setText(R.id.tv_address_fa, item.vendername)
        holder.setText(R.id.tv_address_shou, item.companyName)


        //是否排队区内
        if (item.incoming) {
            // true shows the inside label in colorPrimaryDark, and false shows the outside label
            // in red. Both branches set the text and the colour, so nothing carries over from a
            // reused row.
            holder.setText(R.id.rl_title, "排队区内")
            holder.setTextColor(R.id.rl_title, context.resources.getColor(R.color.colorPrimaryDark))
        } else {
            holder.setText(R.id.rl_title, "排队区外")
            holder.setTextColor(R.id.rl_title, context.resources.getColor(R.color.red))
        }
    }
}
