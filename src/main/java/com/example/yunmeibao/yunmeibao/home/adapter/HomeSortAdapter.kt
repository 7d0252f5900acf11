/*
 * Shows each MenuData as a menu cell in item_home_sort: an icon loaded by GlideUtils with
 * icon_empty as fallback, and the menu name.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.MenuData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class HomeSortAdapter : BaseQuickAdapter<MenuData,BaseViewHolder>(R.layout.item_home_sort) {

    override fun convert(holder: BaseViewHolder, item: MenuData) {
        // Any exception from the image load is swallowed, so the name below is still set even when
        // loading throws.
        try {
            GlideUtils.loadImg(
                context!!,
                item.menu_icon,
                holder.getView<ImageView>(R.id.img_sort),
                R.mipmap.icon_empty
            )
        }catch (e:Exception){}
        // The "" prefix shows a null menu_name as the text "null".
        holder.setText(R.id.tv_sort_name,""+item.menu_name)

    }
}
