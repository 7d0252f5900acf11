/*
 * Binds YundanMangerListData to item_yun_dan_manager rows, showing plate and driver name, then
 * picks the two action views from item.waybillStatus. Both start hidden on each bind, so statuses
 * "2", "6", "7" and any value the when does not list end up with no actions.
 */
package com.example.yunmeibao.yunmeibao.smartcar.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.smartcar.moudel.YundanMangerListData

class FragmentYundanAdapter : BaseQuickAdapter<YundanMangerListData, BaseViewHolder>(R.layout.item_yun_dan_manager), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: YundanMangerListData) {
        holder.setText(R.id.textChaPai, item.licensePlate)
        holder.setText(R.id.textChaOwer, item.driverName)
        val textLookBanDan = holder.getView<TextView>(R.id.textLookBanDan);
        val textCancle = holder.getView<TextView>(R.id.textCancle);
        textLookBanDan.visibility = View.GONE
        textCancle.visibility = View.GONE

        // Status "1" shows only a cancel action, "3" only a location action, "4" adds
        // textLookBanDan beside the location action, and "5" relabels textCancle so both views
        // show weigh-ticket actions.
        when (item.waybillStatus) {
            "1" -> {
                textCancle.visibility = View.VISIBLE
                holder.setText(R.id.textCancle, "取消")
            }
            "2" -> {

            }
            "3" -> {
                textCancle.visibility = View.VISIBLE
                holder.setText(R.id.textCancle, "查看位置")
            }
            "4" -> {
                textLookBanDan.visibility = View.VISIBLE
                textCancle.visibility = View.VISIBLE
                holder.setText(R.id.textLookBanDan, "装货磅单")
                holder.setText(R.id.textCancle, "查看位置")
            }
            "5" -> {
                textLookBanDan.visibility = View.VISIBLE
                textCancle.visibility = View.VISIBLE
                holder.setText(R.id.textLookBanDan, "装货磅单")
                holder.setText(R.id.textCancle, "卸货磅单")
            }
            "6", "7" -> {
                // Hiding again here repeats the reset above, so these two statuses look the same
                // as unlisted ones.
                textLookBanDan.visibility = View.GONE
                textCancle.visibility = View.GONE
            }
        }


    }
}
