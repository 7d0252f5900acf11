/*
 * Binds InvoiceDateList orders into item_invoiceargee rows. The shared order fields are always
 * written, then orderStatus picks the status image and the timestamp that fills the time row. Only
 * "2" and "4" are handled; for other values those three views keep what the recycled row held.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceDateList

class InvoiceArgeeAdapter : BaseQuickAdapter<InvoiceDateList,BaseViewHolder>(R.layout.item_invoiceargee),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: InvoiceDateList) {
        holder.setText(R.id.car_company,item.truckNumber)

        holder.setText(R.id.time_text,item.createDate)

        holder.setText(R.id.truckNumber,item.appointmentProduct)

        holder.setText(R.id.tons,item.tons)

        // currentTotalPrice gets a 元 suffix, so 350 is shown as "350 元".
        holder.setText(R.id.end_price,item.currentTotalPrice+" 元")

        holder.setText(R.id.venderName,item.venderName)

        holder.setText(R.id.mine_name,item.mineName)


        // Each branch changes the label and its timestamp together: "2" pairs 完成时间 with
        // completeTime, and "4" pairs 结算时间 with settlementTime.
        when(item.orderStatus){
            "2" ->{
                holder.setImageResource(R.id.order_status, R.mipmap.invoice_djs)
                holder.setText(R.id.tv_timetype,"完成时间")
                holder.setText(R.id.tv_completetime,item.completeTime)
            }
            "4" -> {
                holder.setImageResource(R.id.order_status, R.mipmap.invoice_yjs)
                holder.setText(R.id.tv_timetype,"结算时间")
                holder.setText(R.id.tv_completetime,item.settlementTime)
            }
        }
    }
}
