/*
 * Handles the reply to a plate-number check for the row at position in the activity's
 * carNumAdapter. On success it copies the price, mobile and driver name into the activity's
 * fields, shows that row's plate in tv_choose_carnum and closes carNumDialog. On error it closes
 * the same dialog and shows a prompt chosen by the reply code. Both paths require carNumDialog to
 * be non-null and position to be a valid index into the adapter's data.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import java.math.BigDecimal

class AppointmentLoadingActivityCheckCarnumClosure(val activity: AppointmentLoadingActivity, val position: Int) : AndCallBackImp<EmptyDataMoudel>(){
    override fun onSuccess(data: EmptyDataMoudel) {
        // Parses the reply's data as a double and keeps it as a plain string with no trailing
        // zeros. For example, 12.50 becomes 12.5 and 100.0 becomes 100, where toPlainString avoids
        // the 1E+2 form that stripTrailingZeros gives. A non-numeric value throws before any field
        // is set.
        activity.price = BigDecimal.valueOf(data.data.toString().toDouble()).stripTrailingZeros().toPlainString()
        // Reads the same row three times, so the adapter's list must not change between the
        // request and this callback.
        activity.mobile = activity.carNumAdapter.data[position].mobile
        activity.drivername = activity.carNumAdapter.data[position].divername
        val tvChooseCarnum = activity.findViewById<TextView>(R.id.tv_choose_carnum)
        tvChooseCarnum.text = activity.carNumAdapter.data[position].divernumber
        activity.carNumDialog!!.dismiss()
    }

    override fun onError(data: EmptyDataMoudel) {
        activity.carNumDialog!!.dismiss()
        // Codes 202, 203, 301 and 303 get a confirm button that acts, either dialing or routing to
        // another screen, and pass true as the sixth argument. Codes 201, 204 and 205, and any
        // other code, show the message with buttons that do nothing and pass false.
        when (data.code) {
            "201" -> PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "确定", false, object : PopUtils.ClickButton {
                override fun clickCancle(cancle: String?) {}

                override fun clickSure(sure: String?) {}
            })
            "202" -> PopUtils.popDialogTouchOut(activity.mContext,
                    "温馨提示", data.msg, "取消", "立即拨打", true, object : PopUtils.ClickButton {
                override fun clickCancle(cancle: String?) {}

                // ACTION_DIAL only opens the dialer with the number filled in, so it never places
                // the call itself.
                override fun clickSure(sure: String?) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_DIAL
                    intent.data = Uri.parse("tel:4000000000")
                    activity.startActivity(intent)
                }
            })
            "203" -> PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "查询",
                    true, object : PopUtils.ClickButton {
                override fun clickSure(sure: String?) {
                    ARouter.getInstance().build("/UI/QueryDischargeActivity").navigation()
                }

                override fun clickCancle(cancle: String?) {
                }
            })
            "204" -> PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "确定", false, object : PopUtils.ClickButton {
                override fun clickCancle(cancle: String?) {}

                override fun clickSure(sure: String?) {}
            })
            "205" -> PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "确定", false, object : PopUtils.ClickButton {
                override fun clickCancle(cancle: String?) {}

                override fun clickSure(sure: String?) {}
            })
            "301" -> PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "上报", true, object : PopUtils.ClickButton {
                override fun clickSure(sure: String?) {
                    ARouter.getInstance()
                            .build("/UI/EnvironmentalProtectionUpActivity")
                            .navigation()
                }

                override fun clickCancle(cancle: String?) {}
            })
            "303" -> PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "重新上报", true, object : PopUtils.ClickButton {
                override fun clickSure(sure: String?) {
                    ARouter.getInstance().build("/UI/EnvironmentalProtectionUpActivity").navigation()
                }

                override fun clickCancle(cancle: String?) {}
            })
            else -> PopUtils.popDialogTouchOut(activity.mContext, "温馨提示", data.msg, "取消", "确定", false, object : PopUtils.ClickButton {
                override fun clickCancle(cancle: String?) {}

                override fun clickSure(sure: String?) {}
            })
        }
    }
}
