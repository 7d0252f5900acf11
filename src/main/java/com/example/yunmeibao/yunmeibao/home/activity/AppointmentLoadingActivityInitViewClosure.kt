/*
 * Receives a Long, stores it in the activity's ld field, then shows the appointment date view
 * filled from getYearAndDay(0).
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R

class AppointmentLoadingActivityInitViewClosure(private val activity:AppointmentLoadingActivity):Function1<Long,Unit> {
    override fun invoke(value: Long) {
        activity.ld = value
        // The view changes are posted to the UI thread, so invoke can be called from any thread.
        activity.runOnUiThread {
            activity.findViewById<TextView>(R.id.tv_appointmentDate).visibility =
                activity.VISIBLE
            activity.findViewById<TextView>(R.id.tv_appointmentDate).text =
                activity.getYearAndDay(0)
        }
    }
}
