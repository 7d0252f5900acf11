/*
 * Binds the same LoadPictureDate type as LoadPictureAdapter but into item_loadpicturedetail,
 * showing lot number and weight in each row. LoadMoreModule allows paged appending.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.LoadPictureDate

class LoadPictureDetailAdapter : BaseQuickAdapter<LoadPictureDate, BaseViewHolder>(R.layout.item_loadpicturedetail),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: LoadPictureDate) {
        holder.setText(R.id.tv_pihao,item.lotNum)
        holder.setText(R.id.tv_weight,item.weight)
    }
}
