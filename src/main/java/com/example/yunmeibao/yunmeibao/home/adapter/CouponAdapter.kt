/*
 * Binds coupon rows for a paged list. Amount, description and an expiry line are always set, and
 * the status then picks the background, text colours, rule badge and action label. Status "0" gets
 * the active style with a "use now" label, while "1" (used) and "2" (expired) share the grey style
 * and differ only in the label.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.CouponData

class CouponAdapter : BaseQuickAdapter<CouponData, BaseViewHolder>(R.layout.item_coupon), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: CouponData) {
        // money is set as it comes, with no formatting or currency sign added here.
        holder.setText(R.id.tv_coupon_price, item.money)
        holder.setText(R.id.tv_coupon_name, item.description)
        holder.setText(R.id.tv_coupon_data, "有效期至" + item.endDate)
        // Any status outside "0", "1" and "2" sets none of these, so a reused holder keeps the
        // styling and label of the row it last showed.
        when (item.status) {
            "0" -> {
                holder.setBackgroundResource(R.id.rl_coupon, R.mipmap.cardbag_couponbg1)
                holder.setTextColor(R.id.tv_coupon_name, Color.parseColor("#333333"))
                holder.setBackgroundResource(R.id.tv_coupon_rule, R.drawable.coupon_four_coners)
                holder.setTextColor(R.id.tv_coupon_rule, Color.parseColor("#FF7D55"))
                holder.setText(R.id.tv_use, "立即使用")
            }
            "1" -> {
                holder.setBackgroundResource(R.id.rl_coupon, R.mipmap.cardbag_couponbg2)
                holder.setTextColor(R.id.tv_coupon_name, Color.parseColor("#999999"))
                holder.setBackgroundResource(R.id.tv_coupon_rule, R.drawable.coupon_four_coners_grey)
                holder.setTextColor(R.id.tv_coupon_rule, Color.parseColor("#999999"))
                holder.setText(R.id.tv_use, "已使用")
            }
            "2" -> {
                holder.setBackgroundResource(R.id.rl_coupon, R.mipmap.cardbag_couponbg2)
                holder.setTextColor(R.id.tv_coupon_name, Color.parseColor("#999999"))
                holder.setBackgroundResource(R.id.tv_coupon_rule, R.drawable.coupon_four_coners_grey)
                holder.setTextColor(R.id.tv_coupon_rule, Color.parseColor("#999999"))
                holder.setText(R.id.tv_use, "已过期")
            }
        }

    }


}
