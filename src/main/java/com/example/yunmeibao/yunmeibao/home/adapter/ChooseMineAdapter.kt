/*
 * Lists MineAllData rows, each with an icon picked once per adapter by the constructor's iconType
 * and the row's mineralName as text.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.MineAllData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class ChooseMineAdapter(private val iconType:Int):BaseQuickAdapter<MineAllData, BaseViewHolder>(R.layout.item_supplier_adapter){
    override fun convert(holder: BaseViewHolder, item: MineAllData) {
        // Types 1 and 2 both use the supplier icon, 3 the mine icon and 4 the goods icon; any
        // other value loads no icon, so the view keeps whatever it held before.
        when(iconType){
            1 -> {
                GlideUtils.loadId(context!!,R.mipmap.icon_supplier,holder.getView(R.id.icon_img))
            }
            2 -> {
                GlideUtils.loadId(context!!,R.mipmap.icon_supplier,holder.getView(R.id.icon_img))
            }
            3 -> {
                GlideUtils.loadId(context!!,R.mipmap.icon_mine,holder.getView(R.id.icon_img))
            }
            4 -> {
                GlideUtils.loadId(context!!,R.mipmap.icon_goods,holder.getView(R.id.icon_img))
            }

        }

        holder.setText(R.id.text_unit_name,"${item.mineralName}")

    }

}
