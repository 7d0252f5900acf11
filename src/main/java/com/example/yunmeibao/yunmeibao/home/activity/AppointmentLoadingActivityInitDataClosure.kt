/*
 * Takes a time in milliseconds and stores it in the activity's ld field. It then fills the five
 * day buttons with labels from getYearAndDay for offsets 0 to 4 and sets appointmentTime to the
 * offset-0 value. Its (Long) -> Unit shape matches the callback the network-time Runnable takes.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

internal class AppointmentLoadingActivityInitDataClosure(private val activity: AppointmentLoadingActivity) : (Long) -> Unit
{
    override fun invoke(l: Long) {
        activity.ld = l

        // Button updates are posted to the main thread because the caller may be on a worker
        // thread. As a result, appointmentTime below may be set before the labels appear.
        activity.runOnUiThread(Runnable {
            val btnYmbDay1 = activity.findViewById<QMUIRoundButton>(R.id.btn_day_1)
            val day1 = activity.getYearAndDay(0)
            // substring(5) drops the first five characters of each value and throws if the string
            // is shorter.
            btnYmbDay1.text = day1.substring(5)
            val btnYmbDay2 = activity.findViewById<QMUIRoundButton>(R.id.btn_day_2)
            val day2 = activity.getYearAndDay(1)
            btnYmbDay2.text = day2.substring(5)
            val btnYmbDay3 = activity.findViewById<QMUIRoundButton>(R.id.btn_day_3)
            val day3 = activity.getYearAndDay(2)
            btnYmbDay3.text = day3.substring(5)
            val btnYmbDay4 = activity.findViewById<QMUIRoundButton>(R.id.btn_day_4)
            val day4 = activity.getYearAndDay(3)
            btnYmbDay4.text = day4.substring(5)
            val btnYmbDay5 = activity.findViewById<QMUIRoundButton>(R.id.btn_day_5)
            val day5 = activity.getYearAndDay(4)
            btnYmbDay5.text = day5.substring(5)
        })

        activity.appointmentTime =  activity.getYearAndDay(0)
    }
}
