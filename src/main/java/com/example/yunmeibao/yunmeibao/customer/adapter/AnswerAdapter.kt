/*
 * Binds each AnswerData to item_answer_replay, always setting the title and choosing the reply
 * text by type.
 */
package com.example.yunmeibao.yunmeibao.customer.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.customer.moudel.AnswerData

class AnswerAdapter : BaseQuickAdapter<AnswerData, BaseViewHolder>(R.layout.item_answer_replay) {

    override fun convert(holder: BaseViewHolder, item: AnswerData) {
        holder.setText(R.id.text_self_question, item.title)
        // Type "1" shows answer and "2" shows urlContent; any other type sets nothing on
        // text_answer.
        when (item.type) {
            "1" -> {
                holder.setText(R.id.text_answer, item.answer)
            }
            "2" -> {
                holder.setText(R.id.text_answer, item.urlContent)
            }
        }
    }
}
