/*
 * Binds TransportData to rows of item_transport_new with exactly the same field mapping as
 * TransportAdapter, including the "--" fallbacks, in a load-more list. Every view id set here must
 * also exist in item_transport_new.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.TransportData

class TransportNewAdapter :
    BaseQuickAdapter<TransportData, BaseViewHolder>(R.layout.item_transport_new),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: TransportData) {
        holder.setText(R.id.company_name_end, item.venderName)
        holder.setText(R.id.create_date, item.createDate)
        holder.setText(R.id.xun_keyword, item.goodsName)
        // The dates are combined as start + "至" + end, so start A and end B show as "A至B".
        holder.setText(R.id.date_name, item.startDate + "至" + item.endDate)
        holder.setText(R.id.fahuo_name, item.companyName)
        // A null or zero-length value counts as empty and shows "--". Setting the text on both
        // branches clears values left over from the holder's last item.
        if (StringUtils.isEmpty(item.commisionVenderName)) {
            holder.setText(R.id.xiehuo_name, "--")
        } else {
            holder.setText(R.id.xiehuo_name, item.commisionVenderName)
        }
        if (StringUtils.isEmpty(item.unloadingAddress)) {
            holder.setText(R.id.hideing_end, "--")
        } else {
            holder.setText(R.id.hideing_end, item.unloadingAddress)
        }
    }
}
