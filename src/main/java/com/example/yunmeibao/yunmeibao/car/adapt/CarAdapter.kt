/*
 * Binds each Car into an item_car_list row, showing the plate number, the name with the mobile
 * number, and a status label whose text, colour and icon depend on certificatesStatus.
 * LoadMoreModule adds the base adapter's load-more support.
 */
package com.example.yunmeibao.yunmeibao.car.adapt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.car.moudel.Car

class CarAdapter : BaseQuickAdapter<Car, BaseViewHolder>(R.layout.item_car_list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Car) {
        holder.setText(R.id.car_number,item.platenum)
        // Joins realityname and mobile with one space between them.
        holder.setText(R.id.username_phone,"${item.realityname+" "+item.mobile}")
        // Only the exact string "0" takes the red branch. Every other value falls to the green1
        // branch.
        if(item.certificatesStatus=="0"){
            holder.setText(R.id.tv_isComplete,"证件不全")
            holder.setTextColor(R.id.tv_isComplete,context.resources.getColor(R.color.red))
            holder.setImageResource(R.id.iv_isComplete,R.mipmap.icon_zhengjian_wei)
        }else{
            holder.setText(R.id.tv_isComplete,"证件齐全")
            holder.setTextColor(R.id.tv_isComplete,context.resources.getColor(R.color.green1))
            holder.setImageResource(R.id.iv_isComplete,R.mipmap.icon_zhengjian_quan)
        }
    }
}
