/*
 * Binds each Bank record to one item_bank_card row. The open bank and subbranch fill the two text
 * lines, GlideUtils loads the background image into the row's image view, and the card number is
 * trimmed before display. LoadMoreModule lets the list library add load-more paging to this
 * adapter.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.Bank
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class BankCardAdapter : BaseQuickAdapter<Bank, BaseViewHolder>(R.layout.item_bank_card) , LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: Bank) {
        holder.setText(R.id.tv_bank_name, item.openbank)
        holder.setText(R.id.tv_bank_type, item.subbranch)
        GlideUtils.loadBankImg(context, item.background,holder.getView<ImageView>(R.id.img_bank_bg),0)
        // Only the last four digits of the card number are shown
        holder.setText(R.id.tv_bank_car_num, item.cardno.substring(item.cardno.length-4,item.cardno.length))
    }



}
