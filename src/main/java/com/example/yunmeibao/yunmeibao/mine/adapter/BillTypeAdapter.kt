/*
 * Binds each string in its list straight into tv_type_name of an item_bill_type row, so each item
 * is its own displayed text.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R

class BillTypeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bill_type) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_type_name, item)
    }
}
