/*
 * Click handler that warns the user that reporting information ends the appointment flow and may
 * block normal entry and exit. Once the user confirms, it opens /UI/UploadPoundActivity in a
 * "手动完成" mode with status "2". It passes the appointment's number, location and vendor coordinates
 * along.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener

internal class NowDispatchActivityInitViewClosure6(private val activity: NowDispatchActivity): View.OnClickListener {
    override fun onClick(view: View?) {
        XPopup.Builder(activity)
            .asConfirm("温馨提示", "上报信息会结束预约流程，可能无法正常进出厂，请谨慎操作！",
                object : OnConfirmListener {
                    // Navigation runs only on confirm; cancelling the dialog leaves the screen
                    // unchanged.
                    override fun onConfirm() {
                        ARouter.getInstance().build("/UI/UploadPoundActivity")
                            .withString("title", "手动完成")
                            .withString("status", "2")
                            .withString("appointmentNum", activity.currentAppointData?.appointmentnum)
                            .withString("location", activity.currentAppointData?.location)
                            .withString("coord", activity.currentAppointData?.venderCoord).navigation()
                    }
                })
            .show()

    }

}
