/*
 * Handles the server's reply to checking the vehicle at `position` in the unloading appointment
 * screen. On success it writes the returned price into the activity, along with the mobile, driver
 * name and plate from that adapter row, and closes the vehicle dialog. On error it closes the
 * dialog and picks a prompt by the reply code; most prompts only open a route, or the dialer, when
 * confirmed. Code 211 instead asks for a vehicle type, saves it through the view model and, once
 * saved, calls the activity's checkCarnum again for the same row. The activity's carNumDialog must
 * be set before either callback runs, because both use `!!` on it.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentCar
import com.example.yunmeibao.yunmeibao.home.viewmoudel.AppointmentUloadingViewModel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import java.math.BigDecimal

/**
 *  校验所选车辆的接口回调
 */
class AppointmentUnloadingActivityCheckCarnumClosure(private val activity: AppointmentUnloadingActivity,
                                                     private val position: Int) : AndCallBackImp<EmptyDataMoudel>() {
    override fun onSuccess(data: EmptyDataMoudel) {
        activity.price =
                BigDecimal.valueOf(data.data.toString().toDouble()).stripTrailingZeros().toPlainString()
        // The row is read again at callback time by index and cast to AppointmentCar, so the index
        // must still match the adapter's current data.
        activity.mobile = (activity.carNumAdapter.data[position] as AppointmentCar).mobile
        activity.drivername = (activity.carNumAdapter.data[position] as AppointmentCar).divername
        activity.findViewById<TextView>(R.id.tv_choose_carnum).text = (activity.carNumAdapter.data[position] as AppointmentCar).divernumber
        // This path dismisses only if the dialog is still showing, while onError dismisses it
        // unconditionally.
        if (activity.carNumDialog!!.isShowing)
            activity.carNumDialog!!.dismiss()
    }

    override fun onError(data: EmptyDataMoudel) {
        activity.carNumDialog!!.dismiss()
        // Codes are compared as strings, and any code not listed here falls to the else prompt.
        when (data.code) {
            "201", "206" -> {
                // Both buttons are empty, so this prompt only shows data.msg.
                PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "确定", false, object : PopUtils.ClickButton {
                    override fun clickCancle(cancle: String) {
                    }

                    override fun clickSure(sure: String) {
                    }
                })
            }
            "202" -> {
                PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "查询", true, object : PopUtils.ClickButton {
                    override fun clickSure(sure: String) {
                        ARouter.getInstance()
                                .build("/UI/QueryDischargeActivity")
                                .navigation()
                    }

                    override fun clickCancle(cancle: String) {

                    }
                })

            }
            "203" -> {
                PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "确定", true, object : PopUtils.ClickButton {
                    override fun clickSure(sure: String) {
                        // Navigation happens only when the unload company text equals the fixed
                        // company name; for any other company, confirming does nothing here.
                        if (StringUtils.equals("禹州云到", activity.findViewById<TextView>(R.id.tv_unload_company).text))
                            ARouter.getInstance()
                                    .build("/UI/NetBusinessMangerActivity")
                                    .navigation()
                    }

                    override fun clickCancle(cancle: String) {

                    }
                })
            }
            "204" -> {
                PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "确定", true, object : PopUtils.ClickButton {
                    override fun clickSure(sure: String) {
                        // The target receives the activity's appointmentUnloadingActivity value as
                        // "from" and the selected row's plate as "platNum".
                        ARouter.getInstance()
                                .build("/UI/TiepieceActivity")
                                .withString("from", activity.appointmentUnloadingActivity)
                                .withString("platNum", (activity.carNumAdapter.data[position] as AppointmentCar).divernumber)
                                .navigation()

                    }

                    override fun clickCancle(cancle: String) {

                    }
                })
            }
            "205" -> {
                PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "立即拨打", true, object : PopUtils.ClickButton {
                    override fun clickSure(sure: String) {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call, so no call permission is involved.
                        val intent = Intent()
                        intent.action = Intent.ACTION_DIAL
                        intent.data = Uri.parse("tel:" + "4000000000")
                        activity.startActivity(intent)
                    }

                    override fun clickCancle(cancle: String) {

                    }
                })
            }
            "210" -> {
                PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "去完善", false, object : PopUtils.ClickButton {
                    override fun clickSure(sure: String) {
                        // Confirming opens the car list route with no extras.
                        ARouter.getInstance()
                                .build("/UI/CarListActivity")
                                .navigation()
                    }

                    override fun clickCancle(cancle: String) {

                    }
                })
            }
            "211" -> {
                //选择车辆属性后保存并重新校验
                val customDialog = CustomDialog(activity.mContext, R.layout.dialog_chezhou,
                        intArrayOf(R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure)
                        , Gravity.NO_GRAVITY, false, false, Gravity.CENTER)
                // The casts below expect the views in the order of the id array, so the title
                // comes first and the chooser second.
                customDialog.show()
                val views = customDialog.views

                val title = views[0] as TextView
                val content = views[1] as MultiLineChooseLayout
                title.text = "请选择车辆属性"
                content.setList(listOf("自卸车", "平板车"))
                // The first type is preselected so a value exists even if the user confirms at
                // once.
                content.setIndexItemSelected(0)
                customDialog.setOnDialogItemClickListener(object : CustomDialog.OnCustomDialogItemClickListener {
                    override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
                        when (view.id) {
                            R.id.tv_text_cancle -> dialog.dismiss()
                            R.id.tv_text_sure -> {
                                val hashMap = HashMap<String, String>()
                                // The user id comes from the default MMKV store, with an empty
                                // default.
                                hashMap["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
                                hashMap["platenum"] = (activity.carNumAdapter.data[position] as AppointmentCar).divernumber
                                hashMap["vehicleType"] = content.getSelectedItemText()
                                (activity.viewModel as AppointmentUloadingViewModel)
                                        .saveVehivleType(hashMap, object : AndCallBackImp<EmptyDataMoudel>() {
                                            override fun onSuccess(data: EmptyDataMoudel) {
                                                activity.checkCarnum(position)
                                            }

                                            override fun onError(data: EmptyDataMoudel) {

                                            }
                                        })
                                // The dialog closes right after the save request is issued,
                                // without waiting for its reply.
                                dialog.dismiss()
                            }
                        }
                    }
                })
            }

            "303" -> {
                // Codes 303 and 301 open the same reporting route and differ only in the confirm
                // button's label.
                PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "重新上报", true, object : PopUtils.ClickButton {
                    override fun clickSure(sure: String) {
                        ARouter.getInstance()
                                .build("/UI/EnvironmentalProtectionUpActivity")
                                .navigation()
                    }

                    override fun clickCancle(cancle: String) {

                    }
                })
            }
            "301" -> {
                PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "上报", true, object : PopUtils.ClickButton {
                    override fun clickSure(sure: String) {
                        ARouter.getInstance()
                                .build("/UI/EnvironmentalProtectionUpActivity")
                                .navigation()
                    }

                    override fun clickCancle(cancle: String) {

                    }
                })
            }
            else -> {
                // Every unlisted code ends here with a prompt whose buttons do nothing.
                PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "确定", false, object : PopUtils.ClickButton {
                    override fun clickCancle(cancle: String) {
                    }

                    override fun clickSure(sure: String) {
                    }
                })
            }

        }
    }
}
