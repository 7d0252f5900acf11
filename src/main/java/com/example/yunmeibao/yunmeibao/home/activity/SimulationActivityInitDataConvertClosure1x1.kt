/*
 * Handles a tap on option A of one question page. It shows the answer area, disables all four
 * options and compares the stored correct answer with "A". On a match it adds one to the
 * activity's number and marks option A and the summary row in blue. Otherwise they turn red and
 * tv_true1 and tv_true2 are shown. On the tenth page the submit button appears.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.graphics.Color
import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R

import java.util.concurrent.atomic.AtomicReference

internal class SimulationActivityInitDataConvertClosure1x1(
    private val adapter: SimulationActivityInitDataClosure,
    private val holder: BaseViewHolder,
    private val trueAnswer: AtomicReference<String?>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.setVisible(R.id.ll_totle_answer, true)
        // Disabling every option makes the page answerable once, so a second tap cannot score
        // again.
        holder.getView<View>(R.id.ll_answer1).isEnabled = false
        holder.getView<View>(R.id.ll_answer2).isEnabled = false
        holder.getView<View>(R.id.ll_answer3).isEnabled = false
        holder.getView<View>(R.id.ll_answer4).isEnabled = false
        // The answer is read at tap time; null or any other letter counts as wrong.
        if(trueAnswer.get()=="A"){
            adapter.activity.number++
            holder.setImageResource(R.id.iv_answer1,R.mipmap.icon_simu_true)
            holder.setTextColor(R.id.tv_answer1,Color.parseColor("#0C8EFF"))
            holder.setImageResource(R.id.iv_xiao,R.mipmap.icon_simu_xiao)
            holder.setText(R.id.tv_xiao,"回答正确")
            holder.setTextColor(R.id.tv_xiao,Color.parseColor("#0C8EFF"))
        }else{
            holder.setImageResource(R.id.iv_answer1,R.mipmap.icon_simu_false)
            holder.setTextColor(R.id.tv_answer1,Color.parseColor("#FF2323"))
            holder.setImageResource(R.id.iv_xiao,R.mipmap.icon_simu_ku)
            holder.setText(R.id.tv_xiao,"回答错误")
            holder.setTextColor(R.id.tv_xiao,Color.parseColor("#FF2323"))
            holder.setVisible(R.id.tv_true1,true)
            holder.setVisible(R.id.tv_true2,true)
        }
        //最后一题显示提交按钮
        if(holder.position==9){
            holder.setVisible(R.id.tv_submit,true)
        }
    }
}
