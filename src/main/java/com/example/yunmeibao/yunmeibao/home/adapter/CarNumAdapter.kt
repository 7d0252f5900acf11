/*
 * Binds each appointment car row with a one-based index, the plate and the phone number. When a
 * row's canAppoint flag is "0", its texts turn grey and its image is dimmed.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar

class CarNumAdapter :
    BaseQuickAdapter<AppointmentCar, BaseViewHolder>(R.layout.item_car_num) {

    override fun convert(holder: BaseViewHolder, item: AppointmentCar) {
        // The "1" case resets no colours, so a reused holder that last showed a "0" row would stay
        // grey; turning recycling off keeps this holder out of the recycle pool.
        holder.setIsRecyclable(false)
        item?.run {
            // Adapter position 0 shows as "1", position 4 as "5".
            holder.setText(R.id.tv_index,"${holder.adapterPosition+1}")
            holder.setText(R.id.tv_plat_num,divernumber)
            holder.setText(R.id.tv_phone_num,mobile)

            when(canAppoint){
                "1" -> {

                }
                "0" -> {
                    holder.getView<TextView>(R.id.tv_index).setTextColor(Color.parseColor("#666666"))
                    holder.getView<TextView>(R.id.tv_plat_num).setTextColor(Color.parseColor("#666666"))
                    holder.getView<TextView>(R.id.tv_phone_num).setTextColor(Color.parseColor("#666666"))
                    holder.getView<ImageView>(R.id.iv_img).alpha = 0.3f
                }
            }
        }
    }

}
