/*
 * Lists plain strings as goods choices, each row showing the same fixed goods icon from resources,
 * loaded through GlideUtils, beside the string itself.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class ChooseGoodsAdapter:BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_supplier_adapter) {
    override fun convert(holder: BaseViewHolder, item: String) {
        GlideUtils.loadId(context!!,R.mipmap.icon_goods,holder.getView(R.id.icon_img))
        holder.setText(R.id.text_unit_name,"${item}")

    }

}
