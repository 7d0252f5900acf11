/*
 * Binds search results into item_searchlist rows, copying the plate number, the creation date and
 * the start and end dates straight into their text views without labels, with LoadMoreModule
 * available for paged loading.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.SearchListData

class SearchListAdapter : BaseQuickAdapter<SearchListData, BaseViewHolder>(R.layout.item_searchlist), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SearchListData) {
        holder.setText(R.id.tv_num,item.platenum)
        holder.setText(R.id.tv_date,item.createDate)
        holder.setText(R.id.tv_startDate,item.startDate)
        holder.setText(R.id.tv_endDate,item.endDate)
    }

}
