/*
 * Binds VehicleDriversData to item_every_vehicle_driver rows, showing the labelled driver name and
 * phone, and hides textOwer and textDeleteDriver when item.status is "0".
 */
package com.example.yunmeibao.yunmeibao.smartcar.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.smartcar.moudel.VehicleDriversData

class VehicleDriversAdapter : BaseQuickAdapter<VehicleDriversData, BaseViewHolder>(R.layout.item_every_vehicle_driver), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: VehicleDriversData) {
        holder.setText(R.id.textDriverName, "姓名:" + item.driverName)
        holder.setText(R.id.textDriverPhone, item.driverPhone)
        val textOwer = holder.getView<View>(R.id.textOwer)
        val textDeleteDriver = holder.getView<TextView>(R.id.textDeleteDriver)
        // Both views are shown again before the status check, so a recycled row hidden for a
        // status "0" item shows them for any other status, including null.
        textOwer.visibility = View.VISIBLE
        textDeleteDriver.visibility = View.VISIBLE
        if (item.status == "0") {
            textOwer.visibility = View.GONE
            textDeleteDriver.visibility = View.GONE
        }

    }

}
