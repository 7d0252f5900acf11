/*
 * Confirm handler that closes carNumDialog, which must be non-null, and then opens the dispatch
 * manager screen; cancel does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class AppointmentLoadingActivityInitEventClosure11x1(private val activity: AppointmentLoadingActivity) : PopUtils.ClickButton {
    override fun clickCancle(cancle: String?) {

    }

    override fun clickSure(sure: String?) {
        activity.carNumDialog!!.dismiss()
        ARouter.getInstance().build("/UI/DispatchManagerActivity").navigation()
    }
}
