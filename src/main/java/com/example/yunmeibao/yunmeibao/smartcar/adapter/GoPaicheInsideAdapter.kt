/*
 * Binds one vehicle and driver row (GoPaicheListData) inside a fleet card of GoPaicheOutAdapter,
 * showing plate, driver name and item.num, with a check image that follows item.isChoose. The
 * outer adapter flips isChoose and calls notifyDataSetChanged, which runs this bind again to swap
 * the image.
 */
package com.example.yunmeibao.yunmeibao.smartcar.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.smartcar.moudel.GoPaicheListData

class GoPaicheInsideAdapter : BaseQuickAdapter<GoPaicheListData, BaseViewHolder>(R.layout.item_pai_che_inside), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GoPaicheListData) {
        holder.setText(R.id.textLicensePlate, item.plateNum)
        holder.setText(R.id.textDriverName, item.driverName)
        holder.setText(R.id.textDriverPhone, item.num)
        val imgChooseCarAndDriver = holder.getView<ImageView>(R.id.imgChooseCarAndDriver)
        // Unchecked is set first so a recycled holder drops a stale check.
        imgChooseCarAndDriver.setBackgroundResource(R.mipmap.iv_un_checked)
        if (item.isChoose) {
            imgChooseCarAndDriver.setBackgroundResource(R.mipmap.iv_checked)
        }
    }

}
