/*
 * Load-more adapter for item_luckhistory rows that shows each record's title, date and what it
 * cost.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.LuckMsgData

class LuckHistoryAdapter: BaseQuickAdapter<LuckMsgData,BaseViewHolder>(R.layout.item_luckhistory), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: LuckMsgData) {
        helper.setText(R.id.orderNum,item.title)
        helper.setText(R.id.creat_time,item.createDate)
        // A type of "1" shows a lottery ticket label; any other value, null included, shows a
        // 100-point deduction.
        if(item.type=="1"){
            helper.setText(R.id.integral,"抽奖券")
        }else{
            helper.setText(R.id.integral,"-100积分")
        }
    }

}
