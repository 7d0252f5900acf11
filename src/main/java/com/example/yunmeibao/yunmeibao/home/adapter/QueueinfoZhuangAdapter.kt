/*
 * Binds queue entries into item_queue_info_zhuang rows, with LoadMoreModule from BaseQuickAdapter
 * enabling paged loading. convert writes the plate, the type and count joined with no separator,
 * the driver name and phone, and the creation date, then picks a status icon from queuestatus.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.QueueinfoZhuang
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class QueueinfoZhuangAdapter :
    BaseQuickAdapter<QueueinfoZhuang, BaseViewHolder>(R.layout.item_queue_info_zhuang), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: QueueinfoZhuang) {
        holder.setText(R.id.tv_platenum, item.platenum)
        holder.setText(R.id.sulfur, item.type+item.nums)
        holder.setText(R.id.driver_ifo, item.drivername+" "+item.mobile)
        holder.setText(R.id.create_date, item.create_date)
        // Codes 3, 4 and 5 load status_queue_8, _5 and _6 rather than icons with matching digits.
        // Any other code loads no image, so a recycled row keeps the icon it showed before.
        when (item.queuestatus){
            "0"-> GlideUtils.loadId(context,R.mipmap.status_queue_0,holder.getView(R.id.img_status_queue))
            "1"-> GlideUtils.loadId(context,R.mipmap.status_queue_1,holder.getView(R.id.img_status_queue))
            "2"-> GlideUtils.loadId(context,R.mipmap.status_queue_2,holder.getView(R.id.img_status_queue))
            "3"-> GlideUtils.loadId(context,R.mipmap.status_queue_8,holder.getView(R.id.img_status_queue))
            "4"-> GlideUtils.loadId(context,R.mipmap.status_queue_5,holder.getView(R.id.img_status_queue))
            "5"-> GlideUtils.loadId(context,R.mipmap.status_queue_6,holder.getView(R.id.img_status_queue))
        }
    }
}
