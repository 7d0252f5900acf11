/*
 * Stores the received Long on the activity as ld, then posts a runnable to the UI thread that
 * fills in the day buttons.
 */
package com.example.yunmeibao.yunmeibao.home.activity

internal class AppointmentUnloadingActivityInitDataClosure(
    val activity: AppointmentUnloadingActivity
) : (Long) -> Unit {

    override fun invoke(ld: Long) {
        activity.ld = ld
        activity.runOnUiThread(AppointmentUnloadingActivityInitDataRunnable(this))
    }

}
