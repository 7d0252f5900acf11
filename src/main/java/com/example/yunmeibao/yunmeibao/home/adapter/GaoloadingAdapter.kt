/*
 * Binds each GaoLoadingData record into one item_gaoload row. The base adapter calls convert for
 * every visible position, and LoadMoreModule lets the host attach paged loading to the same list.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.GaoLoadingData

class GaoloadingAdapter :
    BaseQuickAdapter<GaoLoadingData, BaseViewHolder>(R.layout.item_gaoload), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GaoLoadingData) {
        holder.setText(
            R.id.car_company, item.commissionVenderName as kotlin.CharSequence?
        )
        holder.setText(
            R.id.car_nums, item.carNums as kotlin.CharSequence?
        )
        // StringUtils.isEmpty treats null and the empty string alike, so either case shows the
        // "--" placeholder instead of a blank goodName cell.
        if (StringUtils.isEmpty(item.goodName)) {
            holder.setText(
                R.id.goodName, "--" as kotlin.CharSequence?
            )
        } else {
            holder.setText(
                R.id.goodName, item.goodName as kotlin.CharSequence?
            )
        }
        holder.setText(
            R.id.date_text, item.date as kotlin.CharSequence?
        )

    }
}
