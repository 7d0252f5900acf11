/*
 * Binds each DriversData to an item_pop_recycle row, showing the driver name and a checked or
 * unchecked image that follows item.isChoose; LoadMoreModule lets the list load more rows at its
 * end.
 */
package com.example.yunmeibao.yunmeibao.smartcar.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.smartcar.moudel.DriversData

class DriverAdapter : BaseQuickAdapter<DriversData, BaseViewHolder>(R.layout.item_pop_recycle), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: DriversData) {
        holder.setText(R.id.textItem, item.driverName)
        val imgChoose = holder.getView<ImageView>(R.id.imgChoose)
        // Reset to unchecked first because holders are reused, so a recycled row never keeps the
        // previous item's checked image.
        imgChoose.setBackgroundResource(R.mipmap.iv_un_checked)
        if (item.isChoose) {
            imgChoose.setBackgroundResource(R.mipmap.iv_checked)
        }
    }

}
