/*
 * Binds each QueueCallNum to a row with divernumber, appointmentnum after a fixed label,
 * appointmentProduct, and a status label coloured by its text.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.QueueCallNum

class QueueCallnumAdapter : BaseQuickAdapter<QueueCallNum, BaseViewHolder>(R.layout.item_queue_callnum) {

    override fun convert(holder: BaseViewHolder, item: QueueCallNum) {
        holder.setText(R.id.number, item.divernumber)
        holder.setText(R.id.num, "排队序号:${item.appointmentnum}")
        holder.setText(R.id.appointmentProduct, item.appointmentProduct)
        // status is shown as it is and also drives the colour below. Only the exact string "等待中"
        // is red. Both branches set a colour, so a reused row never keeps an old one.
        holder.setText(R.id.statu, item.status)
        //等待中显示红色，其余显示绿色
        if (item.status == "等待中") {
            holder.setTextColor(R.id.statu, context.resources.getColor(R.color.red))
        } else {
            holder.setTextColor(R.id.statu, context.resources.getColor(R.color.green))
        }
    }
}
