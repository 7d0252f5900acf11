/*
 * Binds mission entries to item_mission rows. Each row gets an image loaded through GlideUtils
 * from img_id, four text fields, and a button whose label and colours depend on bt.
 */
package com.example.yunmeibao.yunmeibao.find.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.MissionData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class MissionAdapter : BaseQuickAdapter<MissionData, BaseViewHolder>(R.layout.item_mission) {

    override fun convert(holder: BaseViewHolder, item: MissionData) {
        // While the holder is marked non-recyclable, RecyclerView does not reuse it for other
        // positions, so one row's image and button styling are not carried over to another row.
        holder.setIsRecyclable(false)


        GlideUtils.loadId(
            context,
            item.img_id,
            holder.getView<ImageView>(R.id.iv_item_mission),
            R.mipmap.icon_empty
        )

        holder.setText(R.id.tv_item_mission_title, item.tv1)
        holder.setText(R.id.tv_item_mission_complete_number, item.tv2)
        holder.setText(R.id.tv_item_mission_current_number, item.tv3)
        holder.setText(R.id.tv_item_mission_reward, item.tv4)
        // bt "0" gives white text on blue. Any other value, including an empty one, takes the else
        // branch and gets blue text on a light background.
        if (item.bt == "0") {
            holder.setText(R.id.bt_item_mission, "做任务")
            holder.setTextColor(R.id.bt_item_mission, Color.parseColor("#FFFFFF"))
            holder.setBackgroundColor(R.id.bt_item_mission, Color.parseColor("#0C8EFF"))
        } else {
            holder.setText(R.id.bt_item_mission, "已完成")
            holder.setTextColor(R.id.bt_item_mission, Color.parseColor("#0C8EFF"))
            holder.setBackgroundColor(R.id.bt_item_mission, Color.parseColor("#E8F4FF"))
        }
    }

}
