/*
 * Handles taps on the car-number list of AppointmentLoadingActivity and decides whether the tapped
 * vehicle may go on to checkCarnum. A car with canAppoint "1" passes straight through, unless
 * ischezhou is not "0" and the car has no axle value yet; then a dialog asks for the axle and
 * AxleChooseDialogListener saves it before continuing. A car with canAppoint "0" only gets a
 * prompt dialog.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout

class AppointmentLoadingActivityInitEventClosure11(val activity: AppointmentLoadingActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only "1" and "0" are handled; any other canAppoint value, including an empty string,
        // makes a tap do nothing.
        when (activity.carNumAdapter.data[position].canAppoint) {
            "1" -> if (activity.ischezhou=="0"){
                activity.checkCarnum(position)
            }else{
                if (!StringUtils.isEmpty(activity.carNumAdapter.data[position].carAxle)){
                    activity.checkCarnum(position)
                }else{
                    var dailog=CustomDialog(activity.mContext,R.layout.dialog_chezhou,intArrayOf(R.id.title,R.id.content,R.id.tv_text_cancle,R.id.tv_text_sure),0,false,false,17)
                    dailog.show()
                    // Index 1 matches R.id.content, the second id passed to the dialog, and the
                    // cast expects that view to be a MultiLineChooseLayout.
                    var content=dailog.views.get(1) as MultiLineChooseLayout
                    content.setList(listOf("四轴","六轴","七轴"))
                    // The listener gets this closure to reach the activity, plus the chooser and
                    // the tapped position, so it can retry checkCarnum once the axle is saved.
                    dailog.setOnDialogItemClickListener(AxleChooseDialogListener(this,content,position))
                }
            }
            "0" -> PopUtils.popDialogTouchOut(
                activity.mContext,
                "温馨提示",
                "您选择的车辆还有未完成的预约装货订单，订单结束后才可预约。",
                "取消",
                "确定",
                true,
                AppointmentLoadingActivityInitEventClosure11x1(activity)
            )
        }
    }
}
