/*
 * Binds each PaicheFragmentListData to a load-more row with licensePlate, the waybill creation
 * time, product, and the load and unload companies. It then shows progress text blocks chosen by
 * waybillStatus.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.PaicheFragmentListData

class PaicheFragmentAdapter :
    BaseQuickAdapter<PaicheFragmentListData, BaseViewHolder>(R.layout.item_paiche),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: PaicheFragmentListData) {
        holder.setText(R.id.number, item.licensePlate)
        holder.setText(R.id.txt_time, item.createTimeWaybill)
        holder.setText(R.id.txt_kuan, item.product)
        holder.setText(R.id.tv_address_shou, item.unloadCompany)
        holder.setText(R.id.tv_address_fa, item.loadCompany)

        //按运单状态显示对应的进度文字
        holder.setGone(R.id.xiantiao, true)
        holder.setGone(R.id.rl_line_txt1, true)
        holder.setGone(R.id.rl_line_txt2, true)
        holder.setGone(R.id.rl_line_txt3, true)
        holder.setGone(R.id.rl_line_txt4, true)
        // xiantiao and all four text blocks are set GONE before this when, because rows are
        // reused. Only statuses 1, 3 and 4 turn any of them back on, so any other status leaves
        // everything hidden.
        when (item.waybillStatus) {
            "1" -> {
                // Status 1 is the only case that shows two text blocks, rl_line_txt1 and
                // rl_line_txt2, under the same xiantiao.
                holder.setVisible(R.id.xiantiao, true)
                holder.setVisible(R.id.rl_line_txt1, true)
                holder.setVisible(R.id.rl_line_txt2, true)
            }

            "3" -> {
                holder.setVisible(R.id.xiantiao, true)
                holder.setVisible(R.id.rl_line_txt3, true)
            }

            "4" -> {
                holder.setVisible(R.id.xiantiao, true)
                holder.setVisible(R.id.rl_line_txt4, true)
            }
        }
    }
}
