/*
 * Binds Loading records to item_loading_manager rows in a list that supports load-more. convert
 * fills the text fields, hides all seven action buttons, and then shows only those whose names
 * appear in item.buttons. Each of the first five kinds also gets its own click listener. The
 * status label comes from loadingStatus, defined in LoadingManagerAdapter.kt.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Loading

class DispatchManagerAdapter : BaseQuickAdapter<Loading, BaseViewHolder>(R.layout.item_loading_manager),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Loading) {
        holder.setText(R.id.tv_platenum, item.divernumber)
        // The "装货：" prefix marks the date as the loading date.
        holder.setText(R.id.tv_appointmentdate, "装货：" + item.appointmentdate)
        holder.setText(R.id.tv_product, item.appointmentproduct)
        // tons is joined as text, so "30" is shown as "30吨".
        holder.setText(R.id.tv_tons, item.tons + "吨")
        holder.setText(R.id.tv_venderName, item.vendername)
        holder.setText(R.id.tv_companyName, item.companyname)
        holder.setText(R.id.tv_status, loadingStatus(item.status))
        // The call button's listener gets both the adapter and the row item.
        holder.getView<View>(R.id.tv_call).setOnClickListener(DispatchManagerAdapterConvertClosure7(this, item))
        // Holders are recycled, so every button is hidden before the loop. Without this step,
        // buttons from a previously bound item would stay visible.
        holder.setGone(R.id.button1, true)
        holder.setGone(R.id.button2, true)
        holder.setGone(R.id.button3, true)
        holder.setGone(R.id.button4, true)
        holder.setGone(R.id.button5, true)
        holder.setGone(R.id.button6, true)
        holder.setGone(R.id.button7, true)
        // Button names not listed below leave their buttons hidden. A repeated name just shows the
        // same button again and replaces its listener.
        for (button in item.buttons) {
            when (button.buttonName) {
                "完成信息" -> {
                    holder.setGone(R.id.button1, false)
                    holder.getView<View>(R.id.button1).setOnClickListener(DispatchManagerAdapterConvertClosure(button, item))
                }
                "手动完成" -> {
                    holder.setGone(R.id.button2, false)
                    holder.getView<View>(R.id.button2).setOnClickListener(DispatchManagerAdapterConvertClosure2(this, button, item))
                }
                "上传装货磅单" -> {
                    holder.setGone(R.id.button3, false)
                    holder.getView<View>(R.id.button3).setOnClickListener(DispatchManagerAdapterConvertClosure3(this, button, item))
                }
                "上传卸货磅单" -> {
                    holder.setGone(R.id.button4, false)
                    holder.getView<View>(R.id.button4).setOnClickListener(DispatchManagerAdapterConvertClosure4(this, button, item))
                }
                "装车照片" -> {
                    holder.setGone(R.id.button5, false)
                    holder.getView<View>(R.id.button5).setOnClickListener(DispatchManagerAdapterConvertClosure5(item))
                }
                //取消预约、查看磅单由列表页处理
                "取消预约" -> holder.setGone(R.id.button6, false)
                "查看磅单" -> holder.setGone(R.id.button7, false)
            }
        }
    }
}
