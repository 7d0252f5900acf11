/*
 * Confirm action for the more panel: it requires a chosen time range, then collapses the panel,
 * applies the typed plate and reloads from page one.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class PoundListActivityInitEventClosure5x4(private val listener: PoundListActivityInitEventClosure5) : View.OnClickListener{
    override fun onClick(v: View?) {
        // btn_time gets its text from the date dialog's selection callback. If it is empty, a
        // toast asks for a time range and nothing loads.
        if (StringUtils.isEmpty(listener.activity.findViewById<QMUIRoundButton>(R.id.btn_time)!!.text.toString())) {
            Utils.ToastNewLong("请选择时间段")
            return
        } else {
            listener.activity.findViewById<LinearLayout>(R.id.ll_more_type).visibility = listener.activity.GONE

            listener.activity.findViewById<ImageView>(R.id.img_pound_status)!!.setImageResource(R.mipmap.iv_pound_down)
            listener.activity.platenum =
                listener.activity.findViewById<EditText>(R.id.edt_car_num)!!.text.toString()
            // Page 1 makes the callback replace the list with results for the stored dates and the
            // new plate.
            listener.activity.pageNum = 1
            listener.activity.loadPoundList()
        }
    }
}
