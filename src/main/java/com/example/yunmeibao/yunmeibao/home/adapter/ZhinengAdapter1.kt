/*
 * Binds ZhinengData to item_zhineng with the same name, address, date and type mapping as
 * ZhinengAdapter. It never sets the time or yunfei views, so those show the layout's own defaults.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.ZhinengData

class ZhinengAdapter1 : BaseQuickAdapter<ZhinengData, BaseViewHolder>(R.layout.item_zhineng),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ZhinengData) {
        holder.setText(R.id.company_name_end, item.mineName)
        // A null or zero-length mineAddress falls back to mineName, so a missing address shows the
        // mine name instead.
        if (StringUtils.isEmpty(item.mineAddress)) {
            holder.setText(R.id.date_name, item.mineName)
        } else {
            holder.setText(R.id.date_name, item.mineAddress)
        }
        if (StringUtils.isEmpty(item.venderAddress)) {
            // The vendor line follows the same rule: with no venderAddress, venderName is shown.
            holder.setText(R.id.fahuo_name, item.venderName)
        } else {
            holder.setText(R.id.fahuo_name, item.venderAddress)
        }
        holder.setText(R.id.create_date, item.updateDate)
        holder.setText(R.id.xun_keyword, item.type)
    }
}
