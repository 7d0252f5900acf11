/*
 * Shows each MyInvoiceDate as an item_myinvoice2 row with the apply date, the expend amount after
 * a yuan sign, the invoice header and a status label.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.MyInvoiceDate

class MyInvoiceWaitAdapter2 : BaseQuickAdapter<MyInvoiceDate, BaseViewHolder>(R.layout.item_myinvoice2)  , LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: MyInvoiceDate) {
        holder.setText(R.id.tv_data, item.applyDate)
        holder.setText(R.id.tv_money, "￥"+item.expend)
        // Only status "0" reads "已申请" (applied), and every other value reads "已开票" (invoiced).
        if (item.status=="0"){
            holder.setText(R.id.tv_ticket_type, "已申请")
        }else{
            holder.setText(R.id.tv_ticket_type, "已开票")
        }

        holder.setText(R.id.tv_ticket_name, item.invoice_header)
    }
}
