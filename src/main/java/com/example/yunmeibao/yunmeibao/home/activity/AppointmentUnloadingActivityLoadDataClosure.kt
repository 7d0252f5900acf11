/*
 * Handles the reply of a data request typed as QrCodeMoudel. On success it stores companyId and
 * venderId from the reply, fills the unloading company, supply company, mine and goods fields from
 * the activity's zhinengData, and disables those four views. On error, code "206" opens a popup
 * whose buttons go to LoadDataErrorClickListener and disables the submit button. Any other code
 * only shows the message as a toast.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.QrCodeMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class AppointmentUnloadingActivityLoadDataClosure(val activity : AppointmentUnloadingActivity) :
    AndCallBackImp<QrCodeMoudel>() {
    /**
     * 数据请求错误
     */
    override fun onError(data: QrCodeMoudel) {
        LogUtils.e(data.code)
        // The code is compared as a string, so only exactly "206" takes this branch.
        if (data.code == "206")
        {
            PopUtils.popDialogFalse(
                activity.mContext,
                "温馨提示",
                "该供应单位需要车辆完善信息，请完善信息后重新提交。",
                "",
                "去完善",
                false,
                com.example.yunmeibao.yunmeibao.home.activity.LoadDataErrorClickListener(
                    this
                )
            )
            activity.findViewById<QMUIRoundButton>(R.id.btn_sure).isEnabled = false
        }
        else
        {
            Utils.ToastNewLong(data.msg)
        }


    }


    /**
     * 成功
     */
    override fun onSuccess(data: QrCodeMoudel) {
        activity.companyId = data.data.companynameid
        activity.venderId = data.data.venderid

        // The text comes from zhinengData, not from the reply. If zhinengData is null, each field
        // is set to null and shows empty, and the submit check for the unloading company then
        // fails.
        activity.findViewById<TextView>(R.id.tv_unload_company).text = activity.zhinengData?.venderName
        activity.findViewById<TextView>(R.id.tv_supply_company).text = activity.zhinengData?.companyname
        activity.findViewById<TextView>(R.id.tv_mine).text = activity.zhinengData?.mineName
        activity.findViewById<TextView>(R.id.tv_goods).text = activity.zhinengData?.type

        activity.findViewById<TextView>(R.id.tv_unload_company).isEnabled = false
        activity.findViewById<TextView>(R.id.tv_supply_company).isEnabled = false
        activity.findViewById<TextView>(R.id.tv_mine).isEnabled = false
        activity.findViewById<TextView>(R.id.tv_goods).isEnabled = false

    }
}
