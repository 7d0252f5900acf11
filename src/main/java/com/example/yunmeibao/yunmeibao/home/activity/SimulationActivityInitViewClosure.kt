/*
 * Shows a confirm dialog asking whether to quit the unfinished quiz. It passes itself to
 * ExitDialogClickListener, whose cancel closes the activity.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View

import com.example.yunmeibao.yunmeibao.utils.PopUtils

class SimulationActivityInitViewClosure(val activity: SimulationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        PopUtils.popDialog(
            activity.mContext, "退出答题", "本次答题未完成，是否退出？", "退出",
            "继续答题", true, ExitDialogClickListener(this)
        )
    }
}
