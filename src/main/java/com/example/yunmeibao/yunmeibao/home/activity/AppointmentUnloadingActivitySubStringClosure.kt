/*
 * Handles the QR code lookup result for the unloading appointment screen by writing straight into
 * the AppointmentUnloadingActivity it was built with. On success it copies the response's ids and
 * switches into activity fields, fills and locks the company, supplier, mine and goods views, then
 * applies the seal, pound and invoice switches. The caller's list supplies the three names shown.
 * The caller's intent is read for a signature picture, and when sealAuth is "1" it is filled and
 * launched. On error, codes 206, 207 and 208 open a dialog whose closure receives this callback,
 * and any other code only shows a toast.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.QrCodeMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class AppointmentUnloadingActivitySubStringClosure(
    val activity: AppointmentUnloadingActivity,
    private val result: List<String>,
    private val intent: Intent
) : AndCallBackImp<QrCodeMoudel>() {

    override fun onSuccess(data: QrCodeMoudel) {
        activity.ischezhou = data.data.checkCarAxle
        activity.companyId = data.data.companynameid
        activity.venderId = data.data.venderid
        // result must hold at least three entries: index 0 is the unloading company, 1 the
        // supplier and 2 the mine, while goods comes from the response instead.
        activity.findViewById<TextView>(R.id.tv_unload_company).text = result[0]
        activity.findViewById<TextView>(R.id.tv_supply_company).text = result[1]
        activity.findViewById<TextView>(R.id.tv_mine).text = result[2]
        activity.findViewById<TextView>(R.id.tv_goods).text = data.data.appointmentProduct
        // The four filled views are disabled so the scanned values cannot be edited on this
        // screen.
        activity.findViewById<TextView>(R.id.tv_unload_company).isEnabled = false
        activity.findViewById<TextView>(R.id.tv_supply_company).isEnabled = false
        activity.findViewById<TextView>(R.id.tv_mine).isEnabled = false
        activity.findViewById<TextView>(R.id.tv_goods).isEnabled = false
        if (data.data.sealAuth == "1") {
            activity.enterType = "0"
            intent.putExtra("venderId", activity.venderId)
            // companyName and mine are read back from the views just set, so they equal result[1]
            // and result[2].
            intent.putExtra("companyName", activity.findViewById<TextView>(R.id.tv_supply_company).text.toString())
            intent.putExtra("mine", activity.findViewById<TextView>(R.id.tv_mine).text.toString())
            // Launched with request code 10, only after enterType is set to "0" and the venderId,
            // companyName and mine extras are added.
            activity.startActivityForResult(intent, 10)
        }
        if (data.data.poundSwitch == "1") {
            // With poundSwitch "1" both weight fields become read-only and their icons are shown;
            // any other value leaves them untouched.
            activity.findViewById<EditText>(R.id.edt_gross_weight).setEnabled(false)
            activity.findViewById<EditText>(R.id.edt_tare_weight).setEnabled(false)
            activity.findViewById<ImageView>(R.id.iv_gross_weight).visibility = activity.VISIBLE
            activity.findViewById<ImageView>(R.id.iv_tare_weight).visibility = activity.VISIBLE
        }
        //判断该客户是否需要开票
        activity.invoiceSwitch = data.data.invoiceSwitch
        // invoiceSwitch is stored on the activity first, and ll_bank is shown only for "1", so any
        // other value, including null, hides it.
        if (activity.invoiceSwitch == "1") {
            //需要开票
            activity.findViewById<LinearLayout>(R.id.ll_bank).visibility = activity.VISIBLE
        } else {
            //不需要开票
            activity.findViewById<LinearLayout>(R.id.ll_bank).visibility = activity.GONE
        }
        // The signature picture is replaced only when the intent carries a non-empty one, so an
        // earlier value on the activity is kept otherwise.
        if (!StringUtils.isEmpty(intent.getStringExtra("signaturePic"))){
            activity.signaturePic = intent.getStringExtra("signaturePic").toString()
        }
    }

    override fun onError(data: QrCodeMoudel) {
        if (data.code == "206") {
            PopUtils.popDialogFalse(
                activity.mContext,
                "温馨提示",
                "该供应单位需要车辆完善信息，请完善信息后重新提交。",
                "",
                "去完善",
                false,
                AppointmentUnloadingActivitySubStringOnErrorClosure1x1(this)
            )
            // Only the 206 case disables the submit button; 207 and 208 leave it enabled.
            activity.findViewById<QMUIRoundButton>(R.id.btn_sure).setEnabled(false)
        } else if (data.code == "207") {
            PopUtils.popDialogFalse(
                activity.mContext,
                "温馨提示",
                "该厂家需要实名认证，请实名认证后重新提交。",
                "",
                "去完善",
                false,
                AppointmentUnloadingActivitySubStringOnErrorClosure1x2(this)
            )
        } else if (data.code == "208") {
            // Unlike 206 and 207, the 208 dialog shows the server's msg text instead of a fixed
            // message.
            PopUtils.popDialogFalse(
                activity.mContext,
                "温馨提示",
                data.msg,
                "",
                "去完善",
                false,
                AppointmentUnloadingActivitySubStringOnErrorClosure1x3(this)
            )
        } else {
            // Any other code is reported only as a long toast of the server message, with no
            // dialog and no change to the button.
            Utils.ToastNewLong(data.msg)
        }
    }

}
