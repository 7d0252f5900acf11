/*
 * Handles the buttons of the axle-choice dialog opened for one car in the list. Confirming sends
 * the user id, that car's plate and the chosen axle text to saveCarAxle. On success it records the
 * axle on the activity and reruns checkCarnum for the same position. Cancel only closes the
 * dialog, and taps on any other view are ignored.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.home.viewmoudel.AppointmentUloadingViewModel
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

internal class AppointmentUnloadingActivityInitEvent10Dialog(
    private val outer: AppointmentUnloadingActivityInitEventClosure10,
    private val position: Int,
    private val content: MultiLineChooseLayout
) : CustomDialog.OnCustomDialogItemClickListener {

    /**
     * Dispatches on the id of the tapped view. Only the cancel and confirm ids in the dialog
     * layout lead to any action.
     */
    override fun OnCustomDialogItemClick(
        dialog: CustomDialog,
        view: View
    ) {
        when (view.id) {
            R.id.tv_text_cancle -> dialog.dismiss()
            R.id.tv_text_sure -> {
                val map = HashMap<String, String>()
                // Appending "" makes the value a non-null String. A null from getString would turn
                // into the text "null" rather than an empty value.
                map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
                // position is the list index captured when the dialog was opened. The plate comes
                // from the adapter's data at that index, so the list must not have changed in
                // between.
                map["platenum"] =
                    (outer.activity.carNumAdapter.data[position] as AppointmentCar).divernumber
                map["carAxle"] = content.selectedItemText
                (outer.activity.viewModel as AppointmentUloadingViewModel).saveCarAxle(
                    map,
                    object : AndCallBackImp<EmptyDataMoudel>() {
                        // chezhou is set before checkCarnum runs, so that the check sees the newly
                        // saved axle.
                        override fun onSuccess(data: EmptyDataMoudel) {
                            outer.activity.chezhou = content.selectedItemText
                            outer.activity.checkCarnum(position)
                        }

                        // A failed save leaves chezhou unchanged and does not call checkCarnum.
                        // The dialog is already closed by then.
                        override fun onError(data: EmptyDataMoudel) {}
                    })
                // The dialog closes right after the request is sent, without waiting for
                // saveCarAxle to answer.
                dialog.dismiss()
            }
            else -> {
            }
        }
    }

}
