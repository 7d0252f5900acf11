/*
 * Binds each practice question to a row. The stem is prefixed with a single-choice icon, the four
 * options are filled in, and empty third or fourth options are hidden. The correct letter is found
 * by comparing rightAnswers with each option's text. That letter sits in an AtomicReference shared
 * by the four option click listeners created for the row. Next and back get their own listeners,
 * and only the row at position 9 hides its next button.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.text.SpannableString
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.SafeListData
import com.example.yunmeibao.yunmeibao.weight.CenterAlignImageSpan

import java.util.concurrent.atomic.AtomicReference

import org.xclcharts.common.DensityUtil

/**
功能:模拟做题adapter
 */
class SimulationActivityInitDataClosure(val activity: SimulationActivity, layoutResId: Int) :
    BaseQuickAdapter<SafeListData, BaseViewHolder>(layoutResId), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: SafeListData) {
        // Hidden views are never made visible again in this method, so holders are kept out of
        // recycling. A row's gone state then cannot reach another question.
        holder.setIsRecyclable(false)
        //题干前留出一个字符位置放单选图标
        var spanBuilder =SpannableString("  ${item.content}")
        var bitmap = activity.resources.getDrawable(R.mipmap.icon_danxuan)
        // The icon is 33x16 dp, converted to pixels. Without bounds the drawable would draw at
        // zero size.
        bitmap.setBounds(0, 0, DensityUtil.dip2px(activity.mContext, 33.0f), DensityUtil.dip2px(activity.mContext, 16.0f))
        var imgSpan = CenterAlignImageSpan(bitmap)
        // The span covers only index 0, the first of the two leading spaces, so the icon takes
        // that slot.
        spanBuilder.setSpan(imgSpan, 0, 1, 1)
        holder.getView<TextView>(R.id.tv_content).text = spanBuilder
        holder.setText(R.id.tv_answer1, item.answer1)
        holder.setText(R.id.tv_answer2, item.answer2)
        holder.setText(R.id.tv_answer3, item.answer3)
        holder.setText(R.id.tv_answer4, item.answer4)
        // With no third option the question has two choices, so the third and fourth rows are both
        // hidden.
        if(StringUtils.isEmpty(item.answer3)){
            holder.setGone(R.id.ll_answer3,true).setGone(R.id.ll_answer4,true)
        }
        if(StringUtils.isEmpty(item.answer4)){
            holder.setGone(R.id.ll_answer4,true)
        }

        // Starts empty and stays empty if rightAnswers matches no option; tv_true2 then keeps its
        // layout text. If two options share the same text, the earlier letter wins.
        val rightAnswer = AtomicReference<String?>("")
        if(item.rightAnswers==item.answer1){
            rightAnswer.set("A")
            holder.setText(R.id.tv_true2,"（A）")
        } else if(item.rightAnswers==item.answer2){
            rightAnswer.set("B")
            holder.setText(R.id.tv_true2,"（B）")
        } else if(item.rightAnswers==item.answer3){
            rightAnswer.set("C")
            holder.setText(R.id.tv_true2,"（C）")
        } else if(item.rightAnswers==item.answer4){
            rightAnswer.set("D")
            holder.setText(R.id.tv_true2,"（D）")
        }

        // All four option listeners share the same rightAnswer reference and holder, built fresh
        // on each bind.
        holder.getView<View>(R.id.ll_answer1).setOnClickListener(SimulationActivityInitDataConvertClosure1x1(this,holder,rightAnswer))
        holder.getView<View>(R.id.ll_answer2).setOnClickListener(SimulationActivityInitDataConvertClosure1x2(this,holder,rightAnswer))
        holder.getView<View>(R.id.ll_answer3).setOnClickListener(SimulationActivityInitDataConvertClosure1x3(this,holder,rightAnswer))
        holder.getView<View>(R.id.ll_answer4).setOnClickListener(SimulationActivityInitDataConvertClosure1x4(this,holder,rightAnswer))


        // Position 9 is the tenth row.
        if(holder.position==9){
            holder.setGone(R.id.ll_next,true)
        }



        // The next listener is attached even when ll_next was just hidden.
        holder.getView<View>(R.id.ll_next).setOnClickListener(SimulationActivityInitDataConvertClosure1x5(this,holder))
        holder.getView<View>(R.id.tv_back).setOnClickListener(SimulationActivityInitDataConvertClosure1x6(this))

    }
}
