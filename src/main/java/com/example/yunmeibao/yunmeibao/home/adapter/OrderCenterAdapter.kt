package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.OrderCenterData

class OrderCenterAdapter : BaseQuickAdapter<OrderCenterData, BaseViewHolder>(R.layout.item_order_center), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: OrderCenterData) {
       helper.setText(R.id.company_name,item.vendername)
        helper.setText(R.id.creat_time,item.createDate)
        helper.setText(R.id.order_time,"${item.totalVehicle} 辆")
        helper.setText(R.id.goodsname,item.appointmentdate)
        helper.setText(R.id.car_code,item.mineralname)


    }
}
