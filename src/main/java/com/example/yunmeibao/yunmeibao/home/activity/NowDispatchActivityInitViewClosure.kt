/*
 * Click handler that asks the user to confirm cancelling the current appointment. The dialog
 * cannot be dismissed by tapping outside it. On confirm, it sends the appointment number through
 * the activity's view model and, on success, shows the server message and reloads the screen.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

internal class NowDispatchActivityInitViewClosure(private val activity: NowDispatchActivity): View.OnClickListener {
    override fun onClick(view: View?) {
        XPopup.Builder(activity)
            .borderRadius(20f)
            .dismissOnTouchOutside(false) // 是否点击空白区域移除
            .asConfirm(
                "温馨提示",
                "是否确认取消预约",
                object : OnConfirmListener {
                    override fun onConfirm() {
                        val map = hashMapOf<String, String>()
                        // If currentAppointData is null, the string template produces the text
                        // "null", and the request is still sent with that value.
                        map["appointmentNum"] = "${activity.currentAppointData?.appointmentnum}"
                        activity.viewModel.cancelPound(map, object : AndCallBackImp<EmptyDataMoudel>(){
                            override fun onSuccess(data: EmptyDataMoudel) {
                                Utils.ToastNewLong(data.msg)
                                // The screen reloads only after a successful cancel, so the list
                                // is not refreshed after a failed request.
                                activity.initData()
                            }

                            // Failures are ignored: no toast and no reload.
                            override fun onError(data: EmptyDataMoudel) = Unit

                        })
                    }
                },
            )
            .show()
    }
}
