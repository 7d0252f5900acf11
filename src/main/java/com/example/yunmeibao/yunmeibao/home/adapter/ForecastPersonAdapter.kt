/*
 * Shows each forecast person with a fixed icon and one text of name and masked phone.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.ForecastPerson
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class ForecastPersonAdapter: BaseQuickAdapter<ForecastPerson, BaseViewHolder>(R.layout.item_supplier_adapter) {
    override fun convert(holder: BaseViewHolder, item: ForecastPerson) {
        GlideUtils.loadId(context,R.mipmap.icon_forecast_person,holder.getView<ImageView>(R.id.icon_img))
        // replaceRange(3..6) swaps indices 3 to 6 for four asterisks, so "12345678901" becomes
        // "123****8901"; a phone shorter than seven characters throws, and a null one fails at !!.
        holder.setText(R.id.text_unit_name,"${item.name}"+"    "+"${item.phonenumber!!.replaceRange(3..6, "****")}")
    }
}
