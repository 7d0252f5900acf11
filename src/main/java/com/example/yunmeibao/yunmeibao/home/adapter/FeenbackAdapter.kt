/*
 * Binds feedback records in a load-more list, showing type, date and remarks on each row.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.FeedbackData

class FeenbackAdapter: BaseQuickAdapter<FeedbackData, BaseViewHolder>(R.layout.item_feedback), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: FeedbackData) {
        holder.setText(R.id.tv_2, item.feedBackType)
        holder.setText(R.id.tv_6, item.createDate)
        // Remarks are shown as is, with no placeholder for empty text.
        holder.setText(R.id.tv_7, item.remarks)
        // setGone then setVisible runs on every row, so ll_4 always ends visible.
        holder.setGone(R.id.ll_4, true)
        holder.setVisible(R.id.ll_4, true)
    }
}
