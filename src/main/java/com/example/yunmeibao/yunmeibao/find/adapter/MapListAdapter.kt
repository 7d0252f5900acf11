/*
 * Lists AMap input tips as rows showing each tip's name, then its district and address.
 */
package com.example.yunmeibao.yunmeibao.find.adapter

import com.amap.api.services.help.Tip
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R

class MapListAdapter : BaseQuickAdapter<Tip, BaseViewHolder>(R.layout.item_map_list),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Tip) {
        holder.setText(R.id.tv_adddress_normal, item.name)
        // district and address are joined with no separator between them.
        holder.setText(R.id.tv_adddress_detail, item.district + item.address)
    }
}
