/*
 * Renders each LocatorListData as one item_locator row. The device name, expiry time, customerno
 * (shown in the IMEI field), IMSI and vendor name are written first. The status then picks the
 * icons and the status text: "0" marks the device as abnormal and expired in red, and any other
 * value shows it as normal.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.LocatorListData

class LocatorAdapter : BaseQuickAdapter<LocatorListData, BaseViewHolder>(R.layout.item_locator) ,LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: LocatorListData) {

        holder.setText(R.id.car_number, item.devicename)
        holder.setText(R.id.tv_end_time, item.expireTime)
        holder.setText(R.id.tv_imei, item.customerno)
        holder.setText(R.id.tv_imsi, item.imsi)
        holder.setText(R.id.tv_center, item.vendername)

        // This block runs after the plain fields are set, so for status "0" the "已过期" (expired)
        // text overwrites the expireTime written above. Any other status keeps the real expiry
        // time.
        if (item.status=="0"){
            holder.setImageResource(R.id.car_statu, R.mipmap.dingweiqi_false)
            holder.setImageResource(R.id.car_pic, R.mipmap.dingweiqi_false_car)
            holder.setText(R.id.tv_is_finish, "设备异常")
            holder.setText(R.id.tv_end_time, "已过期")
            holder.setTextColor(R.id.tv_is_finish, context.resources.getColor(R.color.red))
            holder.setTextColor(R.id.tv_end_time, context.resources.getColor(R.color.red))
        }else{
            holder.setImageResource(R.id.car_statu, R.mipmap.dingweiqi_true)
            holder.setImageResource(R.id.car_pic, R.mipmap.dingweiqi_true_car)
            holder.setText(R.id.tv_is_finish, "设备正常")
        }
    }
}
