/*
 * Shows each MenuData as a cell in item_kuaijie, with the img_id icon loaded through GlideUtils
 * and the menu_name label.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class kuaijieAdapter : BaseQuickAdapter<MenuData, BaseViewHolder>(R.layout.item_kuaijie) {
    override fun convert(holder: BaseViewHolder, item: MenuData) {
        GlideUtils.loadId(context, item.img_id, holder.getView(R.id.img_sort))
        // The image call above is not wrapped in try, so an exception from loadId ends convert
        // before this label is set.
        holder.setText(R.id.tv_sort_name, "" + item.menu_name)

    }
}
