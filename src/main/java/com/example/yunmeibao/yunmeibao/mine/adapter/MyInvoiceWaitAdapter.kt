/*
 * Binds each MyInvoiceDate to an item_myinvoice row with its type name, creation date, expend
 * amount and a selection icon. The item's ischoose flag picks the checked or unchecked icon, and
 * that icon is only set here, so a row shows a changed flag only after it is rebound.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.MyInvoiceDate

class MyInvoiceWaitAdapter : BaseQuickAdapter<MyInvoiceDate, BaseViewHolder>(R.layout.item_myinvoice)  , LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: MyInvoiceDate) {
        holder.setText(R.id.tv_name, item.typename)
        holder.setText(R.id.tv_data, item.create_date)
        holder.setText(R.id.tv_money, item.expend)
        if (item.ischoose){
            holder.setImageResource(R.id.img_choose, R.mipmap.icon_myin_true)
        }else if (!item.ischoose){
            holder.setImageResource(R.id.img_choose, R.mipmap.icon_myin_false)
        }

    }
}
