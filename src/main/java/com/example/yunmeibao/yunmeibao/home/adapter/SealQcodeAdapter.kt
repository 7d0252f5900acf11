/*
 * Shows each string of a plain list in the tv_qcode field of an item_seal_qcode row, one row per
 * string.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R

class SealQcodeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_seal_qcode) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_qcode, item)
    }
}
