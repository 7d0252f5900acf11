/*
 * Shows the purchasable subscription packages with discount, price, notice and count, and
 * highlights the one whose isChoose flag is set.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.BuyTimesInfoMoudel

class SubscribeBuyTimesAdapter : BaseQuickAdapter<BuyTimesInfoMoudel, BaseViewHolder>(R.layout.item_subscribe_buy_times) {

    override fun convert(holder: BaseViewHolder, item: BuyTimesInfoMoudel) {
        holder.setText(R.id.tv_buy_num_zk, item.zheKou + "折")
        holder.setText(R.id.tv_buy_num_price, "￥" + item.buyPrice)
        holder.setText(R.id.tv_buy_num_notice, "" + item.notice)
        holder.setText(R.id.tv_buy_zk_num,item.buyNums + "次")
        holder.setText(R.id.tv_buy_zk_num,item.buyNums+"次")
        // The unselected look is applied first on every bind, so a reused row that was highlighted
        // returns to normal before isChoose is checked.
        holder.setVisible(R.id.img_choose,false)
        holder.setBackgroundResource(R.id.layout_out,R.drawable.car_card_view)
        if (item.isChoose){
            holder.setVisible(R.id.img_choose,true)
            holder.setBackgroundResource(R.id.layout_out, R.drawable.subscribe_buy_selected)
        }

    }
}
