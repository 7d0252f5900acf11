/*
 * Binds MyPaidanListData to item_renwudan rows: plain text fields with label prefixes first, then
 * action views chosen by item.status and item.taskType. Both action views are hidden at the start
 * of every bind and only the matching branch shows them again, so a recycled row never carries
 * over another item's buttons.
 */
package com.example.yunmeibao.yunmeibao.smartcar.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.smartcar.moudel.MyPaidanListData

class FragmentRenwudanAdapter : BaseQuickAdapter<MyPaidanListData, BaseViewHolder>(R.layout.item_renwudan), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MyPaidanListData) {
        holder.setText(R.id.textRenWuDanCompanyName, item.commissionVenderName)
        holder.setText(R.id.textTime, item.createTime)
        holder.setText(R.id.textType, item.product)
        holder.setText(R.id.textWidget, "重量:" + item.productWeight + "吨")
        holder.setText(R.id.textAddGoodsTime, "装货日期:" + item.loadDate)
        holder.setText(R.id.textAddGoodsAddress, "装货公司:" + item.loadCompany)
        holder.setText(R.id.textUnLoadGoodsAddress, "卸货公司:" + item.unloadCompany)

        val layPaiChe = holder.getView<LinearLayout>(R.id.layPaiChe)
        val textCancle = holder.getView<TextView>(R.id.textCancle)
        layPaiChe.visibility = View.GONE
        textCancle.visibility = View.GONE
        // Status "1" shows layPaiChe and textCancle, with textLeft and textCancle given the accept
        // and reject labels.
        if (item.status == "1") {//待接单
            holder.setText(R.id.textLeft, "接单")
            holder.setText(R.id.textCancle, "拒绝")
            layPaiChe.visibility = View.VISIBLE
            textCancle.visibility = View.VISIBLE
        } else if (item.status == "2") {
            holder.setText(R.id.textLeft, "派车")
            holder.setText(R.id.textCancle, "取消")
            layPaiChe.visibility = View.VISIBLE
            if (item.taskType == "1") {
                textCancle.visibility = View.GONE
            } else if (item.taskType == "2") {
                textCancle.visibility = View.VISIBLE
            }
        } else {
            textCancle.visibility = View.VISIBLE
            holder.setText(R.id.textCancle, "详情")
        }

    }
}
