/*
 * Binds a fleet's name, contact name and contact phone into an item_car_allmanger row.
 * Implementing LoadMoreModule gives the adapter a loadMoreModule, so a screen can page the list.
 */
package com.example.yunmeibao.yunmeibao.smartcar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.smartcar.moudel.CarAllmangerData

class AcrAllmangerAdapter : BaseQuickAdapter<CarAllmangerData, BaseViewHolder>(R.layout.item_car_allmanger), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CarAllmangerData) {
        holder.setText(R.id.textFleetName, item.fleetName)
        holder.setText(R.id.textContactName, item.contactName)
        holder.setText(R.id.textContactPhone, item.contactPhone)
    }
}
