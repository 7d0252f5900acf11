/*
 * Lists InvoiceAcountList records in item_invoiceacount rows, showing driver, bank card, amount
 * and creation date.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceAcountList

class InvoiceAcountAdapter : BaseQuickAdapter<InvoiceAcountList,BaseViewHolder>(R.layout.item_invoiceacount),LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: InvoiceAcountList) {
        holder.setText(R.id.item_hy_day, item.driverName)

        holder.setText(R.id.item_hy_goods_type, item.bankCard)
    //金额
        holder.setText(R.id.item_hy_amount, "-"+item.transactionAmount)

        holder.setText(R.id.item_hy_price, item.createDate)
    }
}
