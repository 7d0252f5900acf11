/*
 * Labels the five day buttons on the UI thread after the data closure has stored ld. Button N gets
 * the string that getYearAndDay returns for offset N minus one, so offsets 0 through 4 are
 * covered.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

internal class AppointmentUnloadingActivityInitDataRunnable(
    private val outer: AppointmentUnloadingActivityInitDataClosure
) : Runnable {

    override fun run() {
        // Day buttons show the date without its leading year part
        outer.activity.findViewById<QMUIRoundButton>(R.id.btn_day_1).text =
            outer.activity.getYearAndDay(0).substring(5)
        outer.activity.findViewById<QMUIRoundButton>(R.id.btn_day_2).text =
            outer.activity.getYearAndDay(1).substring(5)
        outer.activity.findViewById<QMUIRoundButton>(R.id.btn_day_3).text =
            outer.activity.getYearAndDay(2).substring(5)
        outer.activity.findViewById<QMUIRoundButton>(R.id.btn_day_4).text =
            outer.activity.getYearAndDay(3).substring(5)
        outer.activity.findViewById<QMUIRoundButton>(R.id.btn_day_5).text =
            outer.activity.getYearAndDay(4).substring(5)
    }

}
