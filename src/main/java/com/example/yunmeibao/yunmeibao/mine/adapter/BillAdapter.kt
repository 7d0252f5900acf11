/*
 * Fills each item_bill_list row from a BillMoneyRecord with the type name after a leading dot, the
 * update date and the money text, and colors the name by the amount's sign.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.BillMoneyRecord

class BillAdapter : BaseQuickAdapter<BillMoneyRecord, BaseViewHolder>(R.layout.item_bill_list){
    override fun convert(holder: BaseViewHolder, item: BillMoneyRecord) {
        holder.setText(R.id.tv_money_name, "·"+item.typenamlei)
          // The sign comes from the money string itself, so "-12.50" makes the name black33 and
          // text without a leading minus, such as "30.00", makes it red.
          if (item.money.startsWith("-") ){
              holder.setTextColor(R.id.tv_money_name,context.resources.getColor(R.color.black33))
          }else if (!item.money.startsWith("-") ){
              holder.setTextColor(R.id.tv_money_name,context.resources.getColor(R.color.red))
          }

        holder.setText(R.id.tv_money_time, item.updateDate)
        holder.setText(R.id.tv_money_number, item.money)
    }
}
