/*
 * Answers the exit dialog's buttons: cancel finishes the listener's activity, and sure does
 * nothing at all.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.utils.PopUtils

class ExitDialogClickListener(val listener: SimulationActivityInitViewClosure) : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
    }

    override fun clickCancle(cancle: String?) {
        listener.activity.finish()
    }
}
