/*
 * Validates a loading forecast form when its submit control is clicked, then sends it to the view
 * model. Each check reads its field from the activity and stops at the first failure with a toast.
 * Fields are checked in screen order: factory, buying unit, goods, date, vehicle count, tons. Only
 * when every check passes is a string map built from form values, fixed fields and values stored
 * in MMKV. That map goes to saveSupplyNotice along with a callback object that receives this
 * listener.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.UnLoadingForecastViewModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.tencent.mmkv.MMKV

/**
 * Holds the activity so each click reads the current view contents rather than values captured
 * earlier.
 */
internal class LoadingForecastActivitySetListenerClosure10(val activity: LoadingForecastActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.unloading_factory).text)) {
            Utils.ToastNewShort("请选择预报厂家")
            return
        }
        if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.text_buying_unit).text)) {
            Utils.ToastNewShort("请选择采购单位")
            return
        }
        if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.text_goods).text)) {
            Utils.ToastNewShort("请选择货品")
            return
        }
        if (StringUtils.isEmpty(activity.findViewById<TextView>(R.id.text_unloading_time).text)) {
            Utils.ToastNewShort("请选择装货日期")
            return
        }
        // The emptiness check comes before the integer parse below, so an empty field gets its own
        // message instead of reaching toInt.
        if (StringUtils.isEmpty(activity.findViewById<EditText>(R.id.text_unloading_car_num).text)) {
            Utils.ToastNewShort("请输入装货车辆")
            return
        }
        // Zero and negative counts are refused; for example "0" parses to 0 and stops here.
        if (activity.findViewById<EditText>(R.id.text_unloading_car_num).text.toString()
                .toInt() < 1
        ) {
            Utils.ToastNewShort("请输入正确的装货车辆")
            return
        }
        // Reject values written with a leading zero
        if (activity.findViewById<EditText>(R.id.text_unloading_car_num).text.toString()
                .subSequence(0, 1) == "0"
        ) {
            Utils.ToastNewShort("请输入正确的装货车辆")
            return
        }
        if (StringUtils.isEmpty(activity.findViewById<EditText>(R.id.text_unloading_ton).text)) {
            Utils.ToastNewShort("请输入装货吨数")
            return
        }
        // At most two decimal places are allowed
        if (activity.findViewById<EditText>(R.id.text_unloading_ton).text.toString()
                .contains(
                    ".",
                    true
                )
        ) {
            // Splits on the dot and takes the part after the first one: "12.345" gives "345",
            // three digits, so it is refused, while "12.34" passes.
            if (activity.findViewById<EditText>(R.id.text_unloading_ton).text.toString()
                    .split(".")[1].length > 2
            ) {
                Utils.ToastNewShort("请输入正确的装货吨数")
                return
            }
        }
        // The upper bound fits the two-decimal format: 99999.99 passes, 100000 is refused.
        if (activity.findViewById<EditText>(R.id.text_unloading_ton).text.toString()
                .toDouble() > 99999.99
        ) {
            Utils.ToastNewShort("请输入正确的装货吨数")
            return
        }
        if (activity.findViewById<EditText>(R.id.text_unloading_ton).text.toString()
                .toDouble() < 1
        ) {
            Utils.ToastNewShort("请输入正确的装货吨数")
            return
        }
        // This catches forms such as "05", which parses to 5 and so passes both range checks
        // above.
        if (activity.findViewById<EditText>(R.id.text_unloading_ton).text.toString()
                .subSequence(0, 1) == "0"
        ) {
            Utils.ToastNewShort("请输入正确的装货吨数")
            return
        }
        val map = HashMap<String, String>()
        map["appointmentDate"] = activity.findViewById<TextView>(R.id.text_unloading_time).text.toString()
        map["appointmentProduct"] = activity.findViewById<TextView>(R.id.text_goods).text.toString()
        map["companyName"] = activity.findViewById<TextView>(R.id.text_buying_unit).text.toString()
        map["heat"] = ""
        map["isRead"] = "2"
        map["mine"] = ""
        map["remarks"] = activity.findViewById<EditText>(R.id.text_unloading_remark).text.toString()
        map["status"] = "1"
        map["sulfurcontent"] = ""
        map["systemType"] = "1"
        // Round-tripping through Double normalises the text, so "12" is sent as "12.0"; the
        // vehicle count likewise goes through Int, so "3" is sent as "3".
        map["totalTons"] = activity.findViewById<EditText>(R.id.text_unloading_ton).text.toString()
            .toDouble().toString()
        map["totalVehicle"] = activity.findViewById<EditText>(R.id.text_unloading_car_num).text.toString()
            .toInt().toString()
        map["transportation"] = "${activity.transportation}"
        // User id and phone come from the default MMKV store; a missing key yields the
        // empty-string default.
        map["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        // The non-null assertions require the activity to have set unloadFactoryData before
        // submit.
        map["venderId"] = activity.unloadFactoryData!!.id
        map["venderName"] = activity.unloadFactoryData!!.vendername
        map["volatilization"] = ""
        map["mobile"] = "${MMKV.defaultMMKV().getString("user_phone", "")}"
        (activity.viewModel as UnLoadingForecastViewModel).saveSupplyNotice(
            map,
            LoadingForecastActivitySetListenerClosure10x1(this)
        )
    }

}
