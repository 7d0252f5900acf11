/*
 * Binds each Queueinfo to a load-more row that shows platenum, sulfur with nums, the driver's name
 * and phone, mines, remarks, a status image, and a set of timestamp rows chosen by status. convert
 * hides all five timestamp rows first. Then, inside one when on status, it shows only the rows
 * that status owns, fills their text, and loads the matching status_queue image through
 * GlideUtils.loadId. The phone is shown in full only when isVip is "0".
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Queueinfo
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class QueueinfoAdapter :
    BaseQuickAdapter<Queueinfo, BaseViewHolder>(R.layout.item_queue_info),
    LoadMoreModule {



    override fun convert(holder: BaseViewHolder, item: Queueinfo) {
        //先隐藏所有时间行，再按状态显示
        holder.setGone(R.id.ll_create_date, true)
        holder.setGone(R.id.ll_intotime, true)
        holder.setGone(R.id.ll_arrivetime, true)
        holder.setGone(R.id.ll_update_date, true)
        holder.setGone(R.id.ll_update_date1, true)

        holder.setText(R.id.number, item.platenum)
        holder.setText(R.id.sulfur, item.sulfur + item.nums)

        // Any other isVip value masks indices 3 to 6, so "12345678901" shows as "123****8901". For
        // replaceRange to work, mobile needs at least seven characters.
        if (item.isVip == "0") {
            holder.setText(R.id.driver_ifo, "${item.name} ${item.mobile}")
        } else {
            holder.setText(
                R.id.driver_ifo,
                "${item.name} ${item.mobile.replaceRange(3..6, "****")}"
            )
        }
        holder.setText(R.id.mines, item.mines)
        holder.setText(R.id.remarks, item.remarks)

        // The rows build up with status: 0 shows create_date, 1 adds intotime, 2 adds arrivetime,
        // and 8 also adds update_date on ll_update_date. Statuses 5 and 6 skip intotime and
        // arrivetime and put update_date in the separate ll_update_date1 row. Any status not
        // listed keeps all five rows hidden and leaves the status image unchanged.
        when (item.status) {
            "0" -> {
                holder.setVisible(R.id.ll_create_date, true)
                holder.setText(R.id.create_date, item.create_date)
                GlideUtils.loadId(
                    context,
                    R.mipmap.status_queue_0,
                    holder.getView<ImageView>(R.id.img_status_queue)
                )
            }

            "1" -> {
                holder.setVisible(R.id.ll_create_date, true)
                holder.setText(R.id.create_date, item.create_date)
                holder.setVisible(R.id.ll_intotime, true)
                holder.setText(R.id.intotime, item.intotime)
                GlideUtils.loadId(
                    context,
                    R.mipmap.status_queue_1,
                    holder.getView<ImageView>(R.id.img_status_queue)
                )
            }

            "2" -> {
                holder.setVisible(R.id.ll_create_date, true)
                holder.setText(R.id.create_date, item.create_date)
                holder.setVisible(R.id.ll_intotime, true)
                holder.setText(R.id.intotime, item.intotime)
                holder.setVisible(R.id.ll_arrivetime, true)
                holder.setText(R.id.arrivetime, item.arrivetime)
                GlideUtils.loadId(
                    context,
                    R.mipmap.status_queue_2,
                    holder.getView<ImageView>(R.id.img_status_queue)
                )
            }

            "5" -> {
                holder.setVisible(R.id.ll_create_date, true)
                holder.setText(R.id.create_date, item.create_date)
                // update_date goes to the update_date1 row here, while status 8 writes the same
                // field to update_date.
                holder.setVisible(R.id.ll_update_date1, true)
                holder.setText(R.id.update_date1, item.update_date)
                GlideUtils.loadId(
                    context,
                    R.mipmap.status_queue_5,
                    holder.getView<ImageView>(R.id.img_status_queue)
                )
            }

            "6" -> {
                holder.setVisible(R.id.ll_create_date, true)
                holder.setText(R.id.create_date, item.create_date)
                holder.setVisible(R.id.ll_update_date1, true)
                holder.setText(R.id.update_date1, item.update_date)
                GlideUtils.loadId(
                    context,
                    R.mipmap.status_queue_6,
                    holder.getView<ImageView>(R.id.img_status_queue)
                )
            }

            "8" -> {
                holder.setVisible(R.id.ll_create_date, true)
                holder.setText(R.id.create_date, item.create_date)
                holder.setVisible(R.id.ll_intotime, true)
                holder.setText(R.id.intotime, item.intotime)
                holder.setVisible(R.id.ll_arrivetime, true)
                holder.setText(R.id.arrivetime, item.arrivetime)
                // Status 8 is the only case that shows four timestamp rows at once.
                holder.setVisible(R.id.ll_update_date, true)
                holder.setText(R.id.update_date, item.update_date)
                GlideUtils.loadId(
                    context,
                    R.mipmap.status_queue_8,
                    holder.getView<ImageView>(R.id.img_status_queue)
                )
            }

        }
    }
}
