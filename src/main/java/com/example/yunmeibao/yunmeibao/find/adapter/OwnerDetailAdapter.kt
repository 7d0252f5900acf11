/*
 * Binds owner-side order records to item_owner_vip_adapter rows. Each bind first fills the driver
 * and amount text. It then hides the VIP code and cancel panels and shows them again only when the
 * record calls for it. The status string chooses which progress and button panels are shown and
 * which status image GlideUtils loads. A non-empty supplyNoticeId adds one more icon, and
 * LoadMoreModule supplies paging.
 */
package com.example.yunmeibao.yunmeibao.find.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.Detail
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class OwnerDetailAdapter : BaseQuickAdapter<Detail, BaseViewHolder>(R.layout.item_owner_vip_adapter), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Detail) {
        holder.setText(R.id.driver_des, item.divernumber)
        holder.setText(R.id.owner_createDate, item.create_date)
        // setGone(true) hides ll_vipcode on every bind. It is shown again only when qrcode is
        // non-empty, and StringUtils.isEmpty treats both null and zero length as empty.
        holder.setGone(R.id.ll_vipcode, true)
        if (!StringUtils.isEmpty(item.qrcode)) {
            holder.setVisible(R.id.ll_vipcode, true)
        }
        // isVip "0" shows the full mobile number. Any other value masks indices 3 through 6, so
        // 13812345678 becomes 138****5678.
        if (item.isVip.equals("0")) {
            holder.setText(R.id.driver_ifo, item.drivername + " " + item.mobile)
        } else {
            holder.setText(R.id.driver_ifo, item.drivername + " " + item.mobile.replaceRange(3..6, "****"))
        }
        holder.setText(R.id.tv_amount, item.mines)
        // ll_quxiao is hidden on every bind, and of all statuses only "3" makes it visible again.
        holder.getView<LinearLayout>(R.id.ll_quxiao).visibility = View.GONE
        // Statuses "2", "4" and "7" share one layout: progress hidden, ll_button1 shown,
        // fail_unload image. "3" and "8" both show progress with ll_checkLocation in place of
        // ll_checkPound. They differ in the image, and "3" also shows ll_quxiao. A status outside
        // "2" to "8" changes none of these views and loads no image.
        when (item.status) {
            "2" -> {
                holder.getView<LinearLayout>(R.id.ll_owner_jindu).visibility =View.GONE
                holder.getView<LinearLayout>(R.id.ll_button1).visibility = View.VISIBLE
                GlideUtils.loadId(
                    context,
                    R.mipmap.fail_unload,
                    holder.getView<ImageView>(R.id.img_status_owner)
                )
            }
            "3" -> {
                holder.getView<LinearLayout>(R.id.ll_owner_jindu).visibility =View.VISIBLE
                holder.getView<LinearLayout>(R.id.ll_button1).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_checkPound).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_checkLocation).visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.ll_quxiao).visibility = View.VISIBLE
                GlideUtils.loadId(
                    context,
                    R.mipmap.wait_unload,
                    holder.getView<ImageView>(R.id.img_status_owner)
                )
            }
            "4" -> {
                holder.getView<LinearLayout>(R.id.ll_owner_jindu).visibility =View.GONE
                holder.getView<LinearLayout>(R.id.ll_button1).visibility = View.VISIBLE
                GlideUtils.loadId(
                    context,
                    R.mipmap.fail_unload,
                    holder.getView<ImageView>(R.id.img_status_owner)
                )
            }
            "5" -> {
                holder.getView<LinearLayout>(R.id.ll_owner_jindu).visibility =View.VISIBLE
                holder.getView<LinearLayout>(R.id.ll_button1).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_checkLocation).visibility = View.GONE
                // Status "5" is the only branch that shows ll_checkPound and hides
                // ll_checkLocation.
                holder.getView<LinearLayout>(R.id.ll_checkPound).visibility = View.VISIBLE
                GlideUtils.loadId(
                    context,
                    R.mipmap.finish_loading,
                    holder.getView<ImageView>(R.id.img_status_owner)
                )
            }
            "6" -> {
                holder.getView<LinearLayout>(R.id.ll_owner_jindu).visibility =View.GONE
                holder.getView<LinearLayout>(R.id.ll_button1).visibility = View.GONE
                // Status "6" hides both panels and is the only branch that touches view_1 and
                // view_2. view_1 becomes INVISIBLE, so it still takes up its space, while view_2
                // is shown.
                holder.getView<View>(R.id.view_1).visibility = View.INVISIBLE
                holder.getView<View>(R.id.view_2).visibility = View.VISIBLE
                GlideUtils.loadId(
                    context,
                    R.mipmap.wait_agree,
                    holder.getView<ImageView>(R.id.img_status_owner)
                )
            }
            "7" -> {
                holder.getView<LinearLayout>(R.id.ll_owner_jindu).visibility =View.GONE
                holder.getView<LinearLayout>(R.id.ll_button1).visibility = View.VISIBLE
                GlideUtils.loadId(
                    context,
                    R.mipmap.fail_unload,
                    holder.getView<ImageView>(R.id.img_status_owner)
                )
            }
            "8" -> {
                holder.getView<LinearLayout>(R.id.ll_owner_jindu).visibility =View.VISIBLE
                holder.getView<LinearLayout>(R.id.ll_button1).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_checkPound).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_checkLocation).visibility = View.VISIBLE
                GlideUtils.loadId(
                    context,
                    R.mipmap.unloading,
                    holder.getView<ImageView>(R.id.img_status_owner)
                )
            }

        }
        // A non-empty supplyNoticeId shows iv_jie_dan and an empty one hides it, so the icon is
        // set explicitly on every bind.
        if (item.supplyNoticeId.length > 0) {
            holder.getView<ImageView>(R.id.iv_jie_dan).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.iv_jie_dan).visibility = View.GONE
        }
    }
}
