/*
 * Binds environment records in a load-more list: plate and date as text, fuelType code to a fuel
 * and emission label, an empty remark shown as "--", and status to a status icon plus the
 * visibility of ll_4.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.EnvironmentData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class EnvironmentAdapter: BaseQuickAdapter<EnvironmentData, BaseViewHolder>(R.layout.item_environment), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: EnvironmentData) {
        holder.setText(R.id.tv_2, item.platenum)
        holder.setText(R.id.tv_6, item.createDate)
        // Codes "1" to "10" each map to a fixed label; any other value, including null, sets
        // nothing on tv_7 for this row.
        when(item.fuelType){
            "1"->{
                holder.setText(R.id.tv_7,"柴油国6")
            }
            "2"->{
                holder.setText(R.id.tv_7,"汽油国6")
            }
            "3"->{
                holder.setText(R.id.tv_7,"天然气国6")
            }
            "4"->{
                holder.setText(R.id.tv_7,"柴油国5")
            }
            "5"->{
                holder.setText(R.id.tv_7,"天然气国5")
            }
            "6"->{
                holder.setText(R.id.tv_7,"汽油国5")
            }
            "7"->{
                holder.setText(R.id.tv_7,"国4及以下")
            }
            "8"->{
                holder.setText(R.id.tv_7,"电动")
            }
            "9"->{
                holder.setText(R.id.tv_7,"其他")
            }
            "10"->{
                holder.setText(R.id.tv_7,"混动")
            }
        }
        // StringUtils.isEmpty treats both null and "" as empty.
        if (StringUtils.isEmpty(item.remark)) holder.setText(R.id.tv_8,"--") else holder.setText(R.id.tv_8, item.remark)
        // Hiding ll_4 first resets a recycled holder so the section shows only for status "3"; for
        // example status "2" ends with ll_4 gone.
        holder.setGone(R.id.ll_4, true)
        if (item.status == "3"){
            holder.setVisible(R.id.ll_4, true)
        }
        // Status "1", "2" and "3" each load their own mipmap into iv_1; other statuses load
        // nothing.
        when(item.status){
            "1"->{
                GlideUtils.loadId(context,R.mipmap.iv_envir_dsh,holder.getView(R.id.iv_1))
            }
            "2"->{
                GlideUtils.loadId(context,R.mipmap.iv_envir_ypz,holder.getView(R.id.iv_1))
            }
            "3"->{
                GlideUtils.loadId(context,R.mipmap.iv_envir_ybh,holder.getView(R.id.iv_1))
            }
        }
    }
}
