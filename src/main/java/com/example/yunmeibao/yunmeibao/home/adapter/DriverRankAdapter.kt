/*
 * Binds one driver-rank row per TestModel: plate, name and phone as text, plus a progress bar and
 * a count label from driverCurrent.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.TestModel

//司机当前排名子项
class DriverRankAdapter: BaseQuickAdapter<TestModel, BaseViewHolder>(R.layout.item_driver_rank) {
    override fun convert(holder: BaseViewHolder, item: TestModel) {
        holder.setText(R.id.text_car_num,"${item.carMum}")
        holder.setText(R.id.text_current_rank_name,"${item.driverName}")
        holder.setText(R.id.text_current_rank_phone,"${item.driverPhone}")
        var progress: ProgressBar ?=  holder.getView<ProgressBar>(R.id.progress_current)
        progress!!.max = (500)
        // The bar's scale is fixed at 500, so driverCurrent "125" fills a quarter; null fails at
        // !! and non-numeric text throws NumberFormatException.
        progress?.setProgress(Integer.parseInt(item.driverCurrent!!))
        holder.setText(R.id.text_current_num,"${item.driverCurrent}次")
    }
}
