/*
 * Binds card rows by status. Status "1" gets the normal background and an "expires on end_date"
 * line; any other status gets the expired background, a "became invalid on end_date" line and a
 * faded text colour.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.CardListData

class CardAdapter :
    BaseQuickAdapter<CardListData, BaseViewHolder>(R.layout.item_card) {

    override fun convert(holder: BaseViewHolder, item: CardListData) {
        when(item.status){
            "1" -> {
                holder.setBackgroundResource(R.id.rl_coupon,R.mipmap.huozhu_normal)
                holder.setText(R.id.tv_data,"将于${item.end_date}到期")
            }
            else -> {
                holder.setBackgroundResource(R.id.rl_coupon,R.mipmap.huozhu_shixiao)
                holder.setText(R.id.tv_data,"于${item.end_date}失效")
                // The eight-digit form puts alpha first, so this colour is drawn partly
                // transparent.
                holder.setTextColor(R.id.tv_data,Color.parseColor("#99896025"))
            }
        }

    }


}
