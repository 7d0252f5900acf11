/*
 * Fills each item_foundcar row from a FoundCarData item, and LoadMoreModule adds load-more paging.
 * The mobile field is shown blank, masked or in full, and only the full case reveals the zhuxiao
 * view.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R

class FoundCarAdapter :
    BaseQuickAdapter<FoundCarData, BaseViewHolder>(R.layout.item_foundcar), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: FoundCarData) {
        // Hide zhuxiao first because a recycled holder may still show it from an earlier item.
        holder.setGone(R.id.zhuxiao, true)
        holder.setText(R.id.divernumber, item.divernumber)
        holder.setText(R.id.count, "预约总次数：" + item.count + "次")
        holder.setText(R.id.vehicletype, item.vehicletype)
        holder.setText(R.id.drivername, item.drivername)

        if (StringUtils.isEmpty(item.mobile)) {
            holder.setText(R.id.mobile, "")
        } else {
            // Indices 3..6 inclusive are replaced, so 13812345678 becomes 138****5678.
            if (item.status == "0") {
                // mask the middle digits of the phone number
                holder.setText(R.id.mobile, item.mobile.replaceRange(3..6, "****"))
            } else {
                holder.setText(R.id.mobile, item.mobile)
                holder.setVisible(R.id.zhuxiao, true);
            }
        }

    }

}
