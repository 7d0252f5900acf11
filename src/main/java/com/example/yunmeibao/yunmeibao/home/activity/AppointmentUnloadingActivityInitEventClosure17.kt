/*
 * Validates the appointment-unloading form when the submit view is clicked, then asks the user to
 * confirm the weights. Checks run top to bottom, and the first one that fails shows a long toast
 * and returns, so each click shows at most one message. Which rules apply depends on the
 * activity's invoiceSwitch, ischezhou and chezhou values and on the unloading company text. When
 * every check passes, a dialog shows the gross, tare and net weight.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import java.text.DecimalFormat

class AppointmentUnloadingActivityInitEventClosure17(val activity: AppointmentUnloadingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {

        // The appointment time is read from an activity field, not a view, and it is checked
        // before any form field.
        if (StringUtils.isEmpty(activity.appointmentTime)) {
            Utils.ToastNewLong("请选择卸货日期")
            return
        }
        val unloadCompany = activity.findViewById<TextView>(R.id.tv_unload_company)
        if (StringUtils.isEmpty(unloadCompany.text.toString())) {
            Utils.ToastNewLong("请选择卸货厂家")
            return
        }
        // 供应单位
        val supplyCompany = activity.findViewById<TextView>(R.id.tv_supply_company)
        if (StringUtils.isEmpty(supplyCompany.text.toString())) {
            Utils.ToastNewLong("请选择供应单位")
            return
        }
        // 矿点
        val mine = activity.findViewById<TextView>(R.id.tv_mine)
        if (StringUtils.isEmpty(mine.text.toString())) {
            Utils.ToastNewLong("请选择矿点")
            return
        }
        // 货品
        val goods = activity.findViewById<TextView>(R.id.tv_goods)
        if (StringUtils.isEmpty(goods.text.toString())) {
            Utils.ToastNewLong("请选择货品")
            return
        }
        // 矿发毛重
        val grossWeight = activity.findViewById<EditText>(R.id.edt_gross_weight)
        // Only emptiness is tested here, so a value like "abc" passes and is caught by the numeric
        // checks further down.
        if (StringUtils.isEmpty(grossWeight.text.toString())) {
            Utils.ToastNewLong("请输入矿发毛重")
            return
        }
        // 矿发皮重
        val tareWeight = activity.findViewById<EditText>(R.id.edt_tare_weight)
        if (StringUtils.isEmpty(tareWeight.text.toString())) {
            Utils.ToastNewLong("请输入矿发皮重")
            return
        }

        // 银行卡
        if (activity.invoiceSwitch == "1") {
            val bank = activity.findViewById<TextView>(R.id.tv_bank)
            if (StringUtils.isEmpty(bank.text.toString())) {
                Utils.ToastNewLong("请选择银行卡")
                return
            }
        }


        if (grossWeight.text.toString().toDoubleOrNull() == null) {
            Utils.ToastNewLong("请输入矿发毛重")
            return
        }
        if (tareWeight.text.toString().toDoubleOrNull() == null) {
            Utils.ToastNewLong("请输入矿发皮重")
            return
        }

        // 皮重大于或等于毛重
        if ((activity.findViewById<EditText>(R.id.edt_gross_weight)).text.toString().toDouble() <= (activity.findViewById<EditText>(R.id.edt_tare_weight)).text.toString().toDouble()) {
            Utils.ToastNewLong("皮重不能大于或等于毛重")
            return
        }

        // 车牌号
        val choose_carnum = activity.findViewById<TextView>(R.id.tv_choose_carnum)
        if (StringUtils.isEmpty(choose_carnum.text)) {
            Utils.ToastNewLong("请选择车牌号")
            return
        }


        // Axle minimums apply only when ischezhou is "1". Six-axle needs gross at least 46 and
        // tare at least 13, and four-axle needs gross at least 29 and tare at least 10; any other
        // chezhou value skips both, and a six-axle gross of 45.9 is rejected.
        if (activity.ischezhou == "1") {
            when (activity.chezhou) {
                "六轴" -> {
                    if ((activity.findViewById<EditText>(R.id.edt_gross_weight)).text.toString().toDouble() < 46) {
                        Utils.ToastNewLong("毛重不得低于46吨")
                        return

                    }
                    if ((activity.findViewById<EditText>(R.id.edt_tare_weight)).text.toString().toDouble() < 13) {
                        Utils.ToastNewLong("皮重不得低于13吨")
                        return
                    }
                }
                "四轴" -> {
                    if ((activity.findViewById<EditText>(R.id.edt_gross_weight)).text.toString().toDouble() < 29) {
                        Utils.ToastNewLong("毛重不得低于29吨")
                        return

                    }

                    if ((activity.findViewById<EditText>(R.id.edt_tare_weight)).text.toString().toDouble() < 10) {
                        Utils.ToastNewLong("皮重不得低于10吨")
                        return
                    }

                }
            }
        }

        // 当卸货厂家为智能，安阳瑞美达清洁能源有限公司，安电云到时，需要上传装车磅单
        when ((activity.findViewById<TextView>(R.id.tv_unload_company)).text.toString()) {
            "智能", "安阳瑞美达清洁能源有限公司", "安电云到" -> {
                // Only an empty string counts as missing here; the pound picture is read from the
                // activity's poundPic field.
                if (activity.poundPic == "")
                {
                    Utils.ToastNewLong("请上传装车磅单")
                    return
                }
            }
        }


        // 如果票切开关打开，则也需要上传装车磅单
        if (activity.invoiceSwitch == "1" && activity.poundPic == "")
        {
            Utils.ToastNewLong("请上传装车磅单")
            return
        }


        // 当卸货厂家为巩义云到，三门峡云到，林州云到，禹州云到，安电云到，安阳云到的时候必须填写矿点发货时间
        when((activity.findViewById<TextView>(R.id.tv_unload_company)).text.toString())
        {
            "禹州云到","巩义云到","三门峡云到","林州云到","安电云到","安阳云到"->{
                // "安电云到" is in both company lists, so it needs both a pound picture and a send
                // time.
                if (StringUtils.isEmpty((activity.findViewById<TextView>(R.id.tv_send_time)).text.toString()))
                {
                    Utils.ToastNewLong("请选择矿发时间")
                    return
                }

            }
        }

        // For "嘉祥云到" the gross weight must be from 36 to 70 inclusive and the tare at most 25, so
        // gross 70 passes and 70.01 fails. This runs after the axle check, so both sets of limits
        // can apply.
        when ((activity.findViewById<TextView>(R.id.tv_unload_company)).text.toString()) {
            "嘉祥云到" -> {
                val grossWeight = activity.findViewById<EditText>(R.id.edt_gross_weight)
                if (grossWeight.text.toString().toDouble() < 36) {
                    Utils.ToastNewLong("毛重不得低于36吨")
                    return
                }

                if (    (activity.findViewById<EditText>(R.id.edt_gross_weight)).text.toString().toDouble()  > 70)
                {
                    Utils.ToastNewLong("毛重不得高于70吨")
                    return
                }

                if ((activity.findViewById<EditText>(R.id.edt_tare_weight)).text.toString().toDouble()  >25)
                {
                    Utils.ToastNewLong("皮重不得高于25吨")
                    return
                }
            }

        }


        // The code reads views[1] to views[4] as gross, tare, net and content, matching the
        // positions of those ids in the array passed here, so reordering the array changes which
        // text lands where.
        val customDialog = CustomDialog(activity, R.layout.dialog_custom_upload, intArrayOf(R.id.title, R.id.tv_gross, R.id.tv_tare, R.id.tv_jinzhong, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure), 0, false, false, Gravity.CENTER)
        customDialog.show()
        val views = customDialog.views
        // The ".00" pattern always prints two decimals and drops the leading zero below 1: 46
        // gives "46.00" and 0.5 gives ".50". Net is gross minus tare, so 49.5 and 15.25 show
        // "34.25".
        val decimalFormat = DecimalFormat(".00")
        (views[1] as TextView).text = (decimalFormat.format((activity.findViewById<EditText>(R.id.edt_gross_weight)).text.toString().toDouble()))
        (views[2] as TextView).text = (decimalFormat.format((activity.findViewById<EditText>(R.id.edt_tare_weight)).text.toString().toDouble()))
        (views[3] as TextView).text = (decimalFormat.format((activity.findViewById<EditText>(R.id.edt_gross_weight)).text.toString().toDouble() - (activity.findViewById<EditText>(R.id.edt_tare_weight)).text.toString().toDouble()))
        (views[4] as TextView).text = Html.fromHtml("请认真核对" + "<font color=\"#ff0000\">毛重、皮重</font>" + "数据，如数据有误，可能会导致无法卸货，后果自负。")
        // Button clicks in the dialog are handled by
        // AppointmentUnloadingActivityInitEventClosure17x1, which receives the activity.
        customDialog.setOnDialogItemClickListener(AppointmentUnloadingActivityInitEventClosure17x1(activity))

    }
}
