/*
 * Binds each Product to a row with no load-more support, showing appointmentproduct and carcount
 * inside a fixed label.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Product
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class ProductAdapter : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.item_product_adapter) {

    override fun convert(holder: BaseViewHolder, item: Product) {
        // The icon is the same resource for every row, and nothing in the item changes it.
        GlideUtils.loadId(context, R.mipmap.icon_forecast_person, holder.getView<ImageView>(R.id.icon_img))
        holder.setText(R.id.text_unit_name, item.appointmentproduct)
        holder.setText(R.id.text_car_num, "待装货 ${item.carcount} 辆")
    }
}
