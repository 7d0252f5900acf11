/*
 * Button handler for the notice shown when a car cannot be booked. Confirming closes the
 * activity's car-number dialog and routes to the unloading manager screen, while cancel does
 * nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class AppointmentUnloadingActivityInitEvent10Sure internal constructor(
    private val outer: AppointmentUnloadingActivityInitEventClosure10
) : PopUtils.ClickButton {

    override fun clickSure(sure: String?) {
        // The !! throws a NullPointerException if carNumDialog has not been set on the activity.
        outer.activity.carNumDialog!!.dismiss()
        ARouter.getInstance().build("/UI/UnloadingManagerActivity")
            .navigation()
    }

    override fun clickCancle(cancle: String?) {
    }

}
