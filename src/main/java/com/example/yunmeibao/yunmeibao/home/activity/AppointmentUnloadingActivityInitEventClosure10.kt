/*
 * Handles taps on the car-number list of the appointment activity. When a plate is already fixed,
 * the tapped car must match it. Then canAppoint decides what happens. With "1", the code reaches
 * checkCarnum directly, through a stored axle, or through an axle-choice dialog. With "0", a
 * notice is shown whose confirm button leads to the unloading manager.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout

internal class AppointmentUnloadingActivityInitEventClosure10(val activity: AppointmentUnloadingActivity) : OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // An empty platenum skips this check. Otherwise a car whose divernumber differs gets a
        // toast and nothing more happens.
        if (activity.platenum != "") {
            if (activity.platenum != (activity.carNumAdapter.data[position] as AppointmentCar).divernumber) {
                Utils.ToastNewShort("请选择与磅单一致的车牌号，如未绑定请先新增车辆")
                return
            }
        }
        // Only the values "1" and "0" are handled. Any other canAppoint value, including null,
        // leaves the tap with no effect.
        when ((activity.carNumAdapter.data[position] as AppointmentCar).canAppoint) {
            "1" ->
                if (activity.ischezhou == "0") {
                    activity.checkCarnum(position)
                } else {
                    // A car that already has a non-empty carAxle reuses it as chezhou instead of
                    // asking for one.
                    if (!StringUtils.isEmpty((activity.carNumAdapter.data[position] as AppointmentCar).carAxle)) {
                        activity.chezhou =
                            (activity.carNumAdapter.data[position] as AppointmentCar).carAxle
                        activity.checkCarnum(position)
                    } else {
                        // The id array fixes the order of getViews. Index 1 is R.id.content, which
                        // the cast below depends on.
                        val customDialog =
                            CustomDialog(
                                activity.mContext, R.layout.dialog_chezhou,
                                intArrayOf(R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure),
                                0,
                                false,
                                false,
                                Gravity.CENTER
                            )
                        customDialog.show()
                        val content =
                            customDialog.getViews().get(1) as MultiLineChooseLayout
                        content.setList(listOf("四轴", "六轴"))
                        // Selecting the first option up front means selectedItemText already holds
                        // a value if the user confirms without choosing.
                        content.setIndexItemSelected(0)
                        customDialog.setOnDialogItemClickListener(
                            AppointmentUnloadingActivityInitEvent10Dialog(this, position, content)
                        )

                    }
                }

            "0" -> PopUtils.popDialogTouchOut(
                activity.mContext,
                "温馨提示",
                "您选择的车辆还有未完成的预约卸货订单，订单结束后才可预约。",
                "取消",
                "确定",
                true,
                AppointmentUnloadingActivityInitEvent10Sure(this)
            )

        }
    }

}
