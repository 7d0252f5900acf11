/*
 * Binds each MsgData to one summary row: it loads the icon with Glide, sets the title and
 * description, and shows an unread badge that is hidden at zero and capped at 99.
 */
package com.example.yunmeibao.yunmeibao.message.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.message.moudel.MsgData
import com.weldalia.www.kotlinmvputils.glide.GlideApp

/***
 * 消息列表适配器
 */
class MsgListAdapter : BaseQuickAdapter<MsgData, BaseViewHolder>(R.layout.item_msg_list, null) {
    override fun convert(holder: BaseViewHolder, item: MsgData) {
        val msgImg = holder.getView<ImageView>(R.id.iv_msg_icon)
        // Glide loads the image into the row's ImageView using the adapter's context.
        GlideApp.with(context).load(item.icon).into(msgImg)
        holder.setText(R.id.tv_msg_title, item.title)
        holder.setText(R.id.tv_msg_detail, item.description)
        /***
         *对消息未读数量为0，99； 发生的判断处理
         */
        if (item.notReadTimes.toInt() == 0)
            // notReadTimes is a string parsed with toInt, so text that is not a number throws
            // NumberFormatException here.
            holder.setGone(R.id.btn_msg_count, true)
        else {
            holder.setGone(R.id.btn_msg_count, false)
            // For example, 150 unread shows "99" with tv_msg_more visible, 5 shows "5" with it
            // hidden, and 0 hides the badge entirely.
            if (item.notReadTimes.toInt() > 99) {
                holder.setText(R.id.btn_msg_count, "99")
                holder.setGone(R.id.tv_msg_more, false)
            } else {
                holder.setText(R.id.btn_msg_count, item.notReadTimes)
                holder.setGone(R.id.tv_msg_more, true)
            }
        }
    }
}
