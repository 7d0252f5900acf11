/*
 * Binds found-car rows in a load-more list, always showing the call layout, hiding count, and
 * filling driver number, vehicle type, driver and mobile text.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.FoundCarData1

class FoundCarAdapter1:  BaseQuickAdapter<FoundCarData1,BaseViewHolder>(R.layout.item_foundcar), LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: FoundCarData1) {
        // Visibility is set on every bind, so a recycled holder never carries over another row's
        // state for these views.
        holder.setVisible(R.id.calllayout,true)
        holder.setText(R.id.divernumber,item.driverNum)
        holder.setGone(R.id.count,true)
        holder.setText(R.id.vehicletype,item.vehicleType)
        holder.setText(R.id.drivername,item.driver)
        holder.setText(R.id.mobile,item.mobile)
    }
}
