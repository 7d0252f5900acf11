/*
 * Binds point-change records to item_check_detail rows showing a description, a date, the score
 * with a fixed suffix, and a sign.
 */
package com.example.yunmeibao.yunmeibao.find.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.CheckDetail

class DetailAdapter : BaseQuickAdapter<CheckDetail, BaseViewHolder>(R.layout.item_check_detail) {
    override fun convert(holder: BaseViewHolder, item: CheckDetail) {
        holder.setText(R.id.checkDetailDes, item.describtion)
        holder.setText(R.id.checkDetailDate, item.createDate)
        holder.setText(R.id.checkDetailScore, item.score + "积分")
        // addOrSub "1" shows "+" and "2" shows "-". Any other value sets no sign text, so the view
        // keeps whatever it held before.
        when (item.addOrSub) {
            "1" -> holder.setText(R.id.checkDetailAddOrDel, "+")
            "2" -> holder.setText(R.id.checkDetailAddOrDel, "-")
        }

    }

}
