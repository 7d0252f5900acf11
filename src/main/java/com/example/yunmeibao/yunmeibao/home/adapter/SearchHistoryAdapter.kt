/*
 * Lists search history entries as labels and treats the entries named 展开 and 收起 as expand and
 * collapse controls, styled in blue on a white rounded background.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.SearchHistory

class SearchHistoryAdapter : BaseQuickAdapter<SearchHistory, BaseViewHolder>(R.layout.item_search_history), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SearchHistory) {
        // The control styling is never undone for ordinary entries, so recycling is switched off
        // to keep a styled view from being reused for a plain one.
        holder.setIsRecyclable(false)
        holder.setText(R.id.tv_menuname,item.menuName)
        if (item.menuName.equals("展开")||item.menuName.equals("收起")){
            holder.setBackgroundResource(R.id.tv_menuname,R.drawable.white_four_coners)
            holder.setTextColor(R.id.tv_menuname, Color.parseColor("#0C8EFF"))
        }

    }
}
