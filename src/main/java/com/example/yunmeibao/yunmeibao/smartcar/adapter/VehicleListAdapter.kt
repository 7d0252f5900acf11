/*
 * Binds VehicleListBean to item_vehicle_list rows and shows only the plate number; LoadMoreModule
 * from BaseQuickAdapter lets the list add more pages at its end.
 */
package com.example.yunmeibao.yunmeibao.smartcar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.smartcar.moudel.VehicleListBean

class VehicleListAdapter : BaseQuickAdapter<VehicleListBean, BaseViewHolder>(R.layout.item_vehicle_list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: VehicleListBean) {
        holder.setText(R.id.textLicensePlate, item.plateNum)
    }

}
