/*
 * Binds question rows whose answer panel opens or closes by the item's isOpen flag, which the
 * question screen toggles before rebinding with setData. Implementing LoadMoreModule gives the
 * adapter the loadMoreModule used for paging.
 */
package com.example.yunmeibao.yunmeibao.customer.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.customer.moudel.MoreQuestionContent

class MoreQuestionAdapter : BaseQuickAdapter<MoreQuestionContent, BaseViewHolder>(R.layout.item_more_question), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: MoreQuestionContent) {
        holder.setText(R.id.text_title, item.title)
        holder.setText(R.id.text_content, item.answer)
        val relayAnswer: RelativeLayout = holder.getView(R.id.relay_answer)
        val imgIsOpen: ImageView = holder.getView(R.id.img_is_open)
        // Open items show relay_answer with icon_open; closed items hide it with GONE, so it takes
        // no space, and show icon_close. Both branches set both views, so a recycled holder never
        // keeps the previous item's state.
        if (item.isOpen) {
            relayAnswer.visibility = View.VISIBLE
            imgIsOpen.background = context.resources.getDrawable(R.mipmap.icon_open)
        } else {
            relayAnswer.visibility = View.GONE
            imgIsOpen.background = context.resources.getDrawable(R.mipmap.icon_close)
        }
    }
}
