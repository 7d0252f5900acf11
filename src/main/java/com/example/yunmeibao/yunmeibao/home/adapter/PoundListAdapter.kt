/*
 * Binds each PoundListContent to a load-more row with platenum, the pound time after a fixed
 * label, and netWeight followed by the ton unit.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.PoundListContent

class PoundListAdapter : BaseQuickAdapter<PoundListContent, BaseViewHolder>(R.layout.item_pound_list),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PoundListContent) {
        holder.setText(R.id.platenum, item.platenum)
        holder.setText(R.id.pound_create_date, "磅单生成时间：${item.poundTime}")
        // netWeight goes in through a string template as it is, so a value of 12.5 shows as
        // "12.5吨".
        holder.setText(R.id.btn_weight, "${item.netWeight}吨")
    }
}
