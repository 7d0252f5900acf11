/*
 * Lists supplier units under a name label. The field shown, and whether an icon is loaded, depend
 * on the iconType given at construction.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class SupplierAdapter(private var iconType: Int) : BaseQuickAdapter<SupplierData, BaseViewHolder>(R.layout.item_supplier_adapter) {
    override fun convert(holder: BaseViewHolder, item: SupplierData) {
        // Types 1 and 2 load icon_supplier and show companyname. Type 5 shows vendername with no
        // icon load, and any other type shows companyname only. The "" prefix turns a null name
        // into the text "null".
        when (iconType) {
            1 -> {
                GlideUtils.loadId(context, R.mipmap.icon_supplier, holder.getView(R.id.icon_img))
                holder.setText(R.id.text_unit_name, "" + item.companyname)
            }
            2 -> {
                GlideUtils.loadId(context, R.mipmap.icon_supplier, holder.getView(R.id.icon_img))
                holder.setText(R.id.text_unit_name, "" + item.companyname)
            }
            5 -> {
                holder.setText(R.id.text_unit_name, "" + item.vendername)
            }
            else -> {
                holder.setText(R.id.text_unit_name, "" + item.companyname)
            }
        }
    }

}
