/*
 * Binds each PushMsgListContent to one message row. The row shows an icon chosen from the nextType
 * text, along with the nextType, the createDate and the messages text. Implementing LoadMoreModule
 * gives the adapter the loadMoreModule that the message list activity uses for paging.
 */
package com.example.yunmeibao.yunmeibao.message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.message.moudel.PushMsgListContent

/**
 * 消息中心-详情页的列表
 */
class MsgDetailListAdapter :
        BaseQuickAdapter<PushMsgListContent, BaseViewHolder>(R.layout.item_msg_list_yb), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PushMsgListContent) {
        // The icon is chosen by exact string match. Any unmatched or unexpected nextType falls
        // back to the same icon as "其他信息", and "排队消息" and "派单消息" share one icon.
        when (item.nextType) {
            "充值" -> holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_money_cz)
            "提现" -> holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_money_tx)
            "支付" -> holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_money_zf)
            "供应预报" -> holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_msg_gyyb)
            "其他信息" -> holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_msg_other)
            "开票信息" -> holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_msg_kpxx)
            "抬杆信息" -> holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_msg_tg)
            "接单消息" -> holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_msg_jd)
            "排队消息" ->  holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_msg_pd)
            "派单消息" ->  holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_msg_pd)
            "磅单消息" ->  holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_msg_bdxx)
            "证件信息" ->  holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_msg_zjxx)
            "货源消息" ->  holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_msg_hyxx)
            "采购预报" ->  holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_msg_cgyb)
            "铁运信息" ->  holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_msg_raiway)
            "预约卸货" ->  holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_msg_yyxh)
            "预约装货" ->  holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_msg_yyzh)
            else -> holder.setBackgroundResource(R.id.img_msg_type, R.mipmap.iv_msg_other)
        }
        // setText returns the holder, which is why the calls can be chained. The type text is
        // shown as received, even when it fell to the else icon.
        holder.setText(R.id.tv_msg_type, item.nextType)
                .setText(R.id.tv_msg_time, item.createDate)
        holder.setText(R.id.tv_msg_detail, item.messages)
    }
}
