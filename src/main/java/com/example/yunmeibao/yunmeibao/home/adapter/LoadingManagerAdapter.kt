/*
 * Binds Loading records to the same item_loading_manager row as DispatchManagerAdapter but reacts
 * to fewer button names. 完成信息 and 手动完成 get listeners, while 取消预约 and 查看磅单 are only made visible.
 * button3 to button5 stay hidden whatever the item holds. The file also defines loadingStatus, the
 * top-level mapping from status code to label that both adapters call.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Loading

class LoadingManagerAdapter : BaseQuickAdapter<Loading, BaseViewHolder>(R.layout.item_loading_manager),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Loading) {
        holder.setText(R.id.tv_platenum, item.divernumber)
        holder.setText(R.id.tv_appointmentdate, "装货：" + item.appointmentdate)
        holder.setText(R.id.tv_product, item.appointmentproduct)
        holder.setText(R.id.tv_tons, item.tons + "吨")
        holder.setText(R.id.tv_venderName, item.vendername)
        holder.setText(R.id.tv_companyName, item.companyname)
        holder.setText(R.id.tv_status, loadingStatus(item.status))
        holder.getView<View>(R.id.tv_call).setOnClickListener(LoadingManagerAdapterConvertClosure4(this, item))
        // Reused holders are reset first. Of the seven buttons, only 1, 2, 6 and 7 can be shown
        // again below.
        holder.setGone(R.id.button1, true)
        holder.setGone(R.id.button2, true)
        holder.setGone(R.id.button3, true)
        holder.setGone(R.id.button4, true)
        holder.setGone(R.id.button5, true)
        holder.setGone(R.id.button6, true)
        holder.setGone(R.id.button7, true)
        for (button in item.buttons) {
            when (button.buttonName) {
                "完成信息" -> {
                    holder.setGone(R.id.button1, false)
                    holder.getView<View>(R.id.button1).setOnClickListener(LoadingManagerAdapterConvertClosure(button, item))
                }
                "手动完成" -> {
                    holder.setGone(R.id.button2, false)
                    holder.getView<View>(R.id.button2).setOnClickListener(LoadingManagerAdapterConvertClosure2(this, button, item))
                }
                //取消预约、查看磅单由列表页处理
                "取消预约" -> holder.setGone(R.id.button6, false)
                "查看磅单" -> holder.setGone(R.id.button7, false)
            }
        }
    }
}

/**
 * Maps a loading status code string to a label: "5" gives "装货中", and "7", "11" or "12" give "已失败".
 * Any code not listed, such as "2" or "8", gives an empty string, so tv_status is shown blank.
 */
fun loadingStatus(status: String): String {
    return when (status) {
        "1" -> "待装货"
        "3" -> "已完成"
        "5" -> "装货中"
        "6" -> "运输中"
        "9" -> "待批准"
        "7", "11", "12" -> "已失败"
        else -> ""
    }
}
