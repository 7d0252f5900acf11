/*
 * Shows each SafeListData as a numbered question with up to three labelled answers, and colours
 * the right answer when isTrue is "1". convert first restores defaults that a reused row may have
 * lost. It then fills the text, hides answer C when it is empty, and finally recolours at most one
 * answer.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.SafeListData

class QuestionAdapter :
    BaseQuickAdapter<SafeListData, BaseViewHolder>(R.layout.item_question),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: SafeListData) {

        //设置A/B/C的text
        holder.setVisible(R.id.question_answer3, true)
        // All three answers go back to black66 and C is made visible first. A recycled row may
        // still carry the blue highlight or the hidden C from its earlier item.
        holder.setTextColor(
            R.id.question_answer1,
            context.resources.getColor(R.color.black66)
        )
        holder.setTextColor(R.id.question_answer2, context.resources.getColor(R.color.black66))
        holder.setTextColor(R.id.question_answer3, context.resources.getColor(R.color.black66))
        // The number is the holder position plus one, so the third row shows "3. ".
        holder.setText(R.id.title_id, (holder.position + 1).toString() + ". ")
        holder.setText(R.id.question_title, item.content)
        holder.setText(R.id.question_answer1, "A: " + item.answer1)
        holder.setText(R.id.question_answer2, "B: " + item.answer2)
        holder.setText(R.id.question_answer3, "C: " + item.answer3)
        //如果没有C，那么隐藏C
        if (StringUtils.isEmpty(item.answer3)) {
            holder.setGone(R.id.question_answer3, true)
        }

        //标出正确答案
        if (item.isTrue == "1") {
            // Matching is by answer text, not by letter, and is checked A, then B, then C. The
            // first equal answer wins, and if none match all three stay black66.
            val selectValue = item.rightAnswers
            if (selectValue == item.answer1) {
                holder.setTextColor(
                    R.id.question_answer1,
                    context.resources.getColor(R.color.blue_bg)
                )
            } else if (selectValue == item.answer2) {
                holder.setTextColor(
                    R.id.question_answer2,
                    context.resources.getColor(R.color.blue_bg)
                )
            } else if (selectValue == item.answer3) {
                holder.setTextColor(
                    R.id.question_answer3,
                    context.resources.getColor(R.color.blue_bg)
                )
            }
        }
    }


}
