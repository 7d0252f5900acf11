/*
 * Checks the unloading forecast form on the activity, then builds a string map and submits it
 * through the activity's UnLoadingForecastViewModel. Each check reads a view by id and returns
 * early with a toast on the first failure, so at most one message shows per click. Required
 * selections come first, then vehicle count and tonnage, then the optional quality readings, then
 * freight when the invoice switch is "1". The optional readings are copied into the activity's
 * heat, sulfurcontent and volatilization fields before the map reads them. On success, both switch
 * states are stored in MMKV, the success page opens and the activity finishes.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.UnLoadingForecastViewModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

/**
 * Keeps the activity so the listener can read its views and its shared fields (isFapiao, isSelect,
 * transportation, unloadFactoryData, viewModel) for both the checks and the request.
 */
class UnloadingForecastActivitySetListenerClosure17(val activity: UnloadingForecastActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        var unloading_factory: TextView = activity.findViewById(R.id.unloading_factory)
        // StringUtils.isEmpty treats only null or zero-length text as empty, so text made only of
        // spaces passes these required checks.
        if (StringUtils.isEmpty(unloading_factory.text)) {
            Utils.ToastNewShort("请选择预报厂家")
            return
        }
        var text_buying_unit: TextView = activity.findViewById(R.id.text_buying_unit)
        if (StringUtils.isEmpty(text_buying_unit.text)) {
            Utils.ToastNewShort("请选择供应单位")
            return
        }
        var text_unloading_mine: TextView = activity.findViewById(R.id.text_unloading_mine)
        if (StringUtils.isEmpty(text_unloading_mine.text)) {
            Utils.ToastNewShort("请选择矿点")
            return
        }
        var text_goods: TextView = activity.findViewById(R.id.text_goods)
        if (StringUtils.isEmpty(text_goods.text)) {
            Utils.ToastNewShort("货品不能为空")
            return
        }
        var text_unloading_time: TextView = activity.findViewById(R.id.text_unloading_time)
        if (StringUtils.isEmpty(text_unloading_time.text)) {
            Utils.ToastNewShort("请选择卸货日期")
            return
        }
        var text_unloading_car_num: EditText = activity.findViewById(R.id.text_unloading_car_num)
        if (StringUtils.isEmpty(text_unloading_car_num.text)) {
            Utils.ToastNewShort("请输入卸货车辆")
            return
        }
        var text_unloading_car_num1: EditText = activity.findViewById(R.id.text_unloading_car_num)
        // A count must be at least 1, so "0" is rejected here.
        if (Integer.parseInt(text_unloading_car_num1.text.toString()) < 1) {
            Utils.ToastNewShort("请输入正确的卸货车辆")
            return
        }
        var text_unloading_car_num2: EditText = activity.findViewById(R.id.text_unloading_car_num)
        // Rejects a leading zero such as "05", which parses to 5 and so passed the check above.
        if (text_unloading_car_num2.text.toString().subSequence(0, 1).equals("0")) {
            Utils.ToastNewShort("请输入正确的卸货车辆")
            return
        }

        var text_unloading_ton: EditText = activity.findViewById(R.id.text_unloading_ton)
        if (StringUtils.isEmpty(text_unloading_ton.text)) {
            Utils.ToastNewShort("请输入卸货吨数")
            return
        }

        var text_unloading_ton1: EditText = activity.findViewById(R.id.text_unloading_ton)
        var text_unloading_ton_value = text_unloading_ton1.text.toString()
        // Allows at most two decimal places: "12.345" splits into "12" and "345", and three digits
        // fail, while "12.34" passes.
        if (text_unloading_ton_value.contains(".", true) && text_unloading_ton_value.split(".")[1].length > 2) {
            Utils.ToastNewShort("请输入正确的卸货吨数")
            return
        }
        if (text_unloading_ton_value.toDoubleOrNull() == null || text_unloading_ton_value.toDouble() > 99999.99) {
            Utils.ToastNewShort("请输入正确的卸货吨数")
            return
        }
        // Tonnage below 1 fails, so "0.5" stops here.
        if (text_unloading_ton_value.toDouble() < 1) {
            Utils.ToastNewShort("请输入正确的卸货吨数")
            return
        }
        // A leading zero is rejected, e.g. "01.5", which parsed as 1.5 and passed the range
        // checks.
        if (text_unloading_ton_value.subSequence(0, 1).equals("0")) {
            Utils.ToastNewShort("请输入正确的卸货吨数")
            return
        }



        // Heat value is optional and checked only when filled in: at most two decimals, range 1000
        // to 10000, so "5500.5" passes and "999" fails the lower bound.
        var text_heat_value1: EditText = activity.findViewById(R.id.text_heat_value)
        if (!StringUtils.isEmpty(text_heat_value1.text)) {
            var text_heat_value: EditText = activity.findViewById(R.id.text_heat_value)
            var text_heat_value_string = text_heat_value.text.toString()
            if (text_heat_value_string.contains(".", true)) {
                if (text_heat_value_string.split(".")[1].length > 2) {
                    Utils.ToastNewShort("请输入正确的热值")
                    return
                }
            }

            if (text_heat_value_string.toDouble() > 10000) {
                Utils.ToastNewShort("请输入正确的热值")
                return
            }
            if (text_heat_value_string.toDouble() < 1000) {
                Utils.ToastNewShort("请输入正确的热值")
                return
            }
        }

        // Optional sulfur reading, checked only when filled in: at most two decimals and range 0
        // to 10, so "10.5" fails.
        var text_sulfurcontent_value1: EditText = activity.findViewById(R.id.text_sulfurcontent_value)
        if (!StringUtils.isEmpty(text_sulfurcontent_value1.text)) {
            var text_sulfurcontent_value: EditText = activity.findViewById(R.id.text_sulfurcontent_value)
            var text_sulfurcontent_value_string = text_sulfurcontent_value.text.toString()
            if (text_sulfurcontent_value_string.contains(".", true)) {
                if (text_sulfurcontent_value_string.split(".")[1].length > 2) {
                    Utils.ToastNewShort("请输入正确的硫分")
                    return
                }
            }

            if (text_sulfurcontent_value_string.toDouble() > 10) {
                Utils.ToastNewShort("请输入正确的硫分")
                return
            }
            if (text_sulfurcontent_value_string.toDouble() < 0) {
                Utils.ToastNewShort("请输入正确的硫分")
                return
            }
        }

        // Optional volatile reading, checked only when filled in: at most two decimals and range 0
        // to 50.
        var text_volatilization_value1: EditText = activity.findViewById(R.id.text_volatilization_value)
        if (!StringUtils.isEmpty(text_volatilization_value1.text)) {
            var text_volatilization_value: EditText = activity.findViewById(R.id.text_volatilization_value)
            var text_volatilization_value_string = text_volatilization_value.text.toString()
            if (text_volatilization_value_string.contains(".", true)) {
                if (text_volatilization_value_string.split(".")[1].length > 2) {
                    Utils.ToastNewShort("请输入正确的挥发分")
                    return
                }
            }

            if (text_volatilization_value_string.toDouble() > 50) {
                Utils.ToastNewShort("请输入正确的挥发分")
                return
            }
            if (text_volatilization_value_string.toDouble() < 0) {
                Utils.ToastNewShort("请输入正确的挥发分")
                return
            }
        }

        // Freight is required only when the invoice switch is exactly "1"; any other value skips
        // this check and leaves freight out of the map.
        if (activity.isFapiao == "1") {
            var et_freight: EditText = activity.findViewById(R.id.et_freight)
            if (StringUtils.isEmpty(et_freight.text)) {
                Utils.ToastNewShort("请输入运输费用")
                return
            }
        }

        // Stores the three optional readings on the activity, possibly as empty strings, which the
        // map then sends unchanged.
        var text_heat_value: EditText = activity.findViewById(R.id.text_heat_value)
        activity.heat = text_heat_value.text.toString()

        var text_sulfurcontent_value: EditText = activity.findViewById(R.id.text_sulfurcontent_value)
        activity.sulfurcontent = text_sulfurcontent_value.text.toString()

        var text_volatilization_value: EditText = activity.findViewById(R.id.text_volatilization_value)
        activity.volatilization = text_volatilization_value.text.toString()


        // All values are sent as strings; the literals isRead "2", status "1" and systemType "0"
        // are the same on every submission.
        var map = HashMap<String, String>()


        var text_unloading_time1: TextView = activity.findViewById(R.id.text_unloading_time)
        map.put("appointmentDate", text_unloading_time1.text.toString())

        var text_goods1: TextView = activity.findViewById(R.id.text_goods)
        map.put("appointmentProduct", text_goods1.text.toString())

        var text_buying_unit1: TextView = activity.findViewById(R.id.text_buying_unit)
        map.put("companyName", text_buying_unit1.text.toString())
        map.put("heat", "${activity.heat}")
        map.put("isRead", "2")
        var text_unloading_mine1: TextView = activity.findViewById(R.id.text_unloading_mine)
        map.put("mine", text_unloading_mine1.text.toString())
        var text_unloading_remark: EditText = activity.findViewById(R.id.text_unloading_remark)
        map.put("remarks", "${text_unloading_remark.text.toString()}")
        map.put("status", "1")
        map.put("sulfurcontent", "${activity.sulfurcontent}")
        map.put("systemType", "0")
        var text_unloading_ton2: EditText = activity.findViewById(R.id.text_unloading_ton)
        map.put("totalTons", "${text_unloading_ton2.text.toString().toDouble()}")
        var text_unloading_car_num3: EditText = activity.findViewById(R.id.text_unloading_car_num)
        // Vehicle count goes through parseInt and back to a string, so "3" is sent as "3".
        map.put("totalVehicle", "${Integer.parseInt(text_unloading_car_num3.text.toString())}")
        map.put("transportation", "${activity.transportation}")
        // User id and phone come from the default MMKV store; a missing key sends an empty string.
        map.put("userId", "${MMKV.defaultMMKV().getString("user_id", "")}")
        // Requires activity.unloadFactoryData to be set, since !! throws a NullPointerException
        // when it is null.
        map.put("venderId", activity.unloadFactoryData!!.id)
        map.put("venderName", activity.unloadFactoryData!!.vendername)
        map.put("volatilization", "${activity.volatilization}")
        map.put("mobile", "${MMKV.defaultMMKV().getString("user_phone", "")}")
        // Both switch values are inserted through string templates, so a null field is sent as the
        // text "null".
        map.put("openStatus", "${activity.isSelect}")

        map.put("invoiceSwitch", "${activity.isFapiao}")

        if (activity.isFapiao == "1") {
            var et_freight: EditText = activity.findViewById(R.id.et_freight)
            map.put("freight", "${et_freight.text.toString()}")
        }
        (activity.viewModel as UnLoadingForecastViewModel).saveSupplyNotice(
            map,
            object : AndCallBackImp<EmptyDataMoudel>() {
                // Persist the switch states, then open the success page
                override fun onSuccess(data: EmptyDataMoudel) {
                    // Stores "0" only when isSelect is exactly "0"; any other value, null
                    // included, stores "1".
                    if (activity.isSelect == "0") {
                        MMKV.defaultMMKV().putString("zhineng_button", "0")
                    } else {
                        MMKV.defaultMMKV().putString("zhineng_button", "1")
                    }

                    // Same rule for the invoice switch: only an exact "0" stores "0".
                    if (activity.isFapiao == "0") {
                        MMKV.defaultMMKV().putString("fapiao_button", "0")
                    } else {
                        MMKV.defaultMMKV().putString("fapiao_button", "1")
                    }
                    // Opens the success page first, then finishes this activity, so Back does not
                    // return to the submitted form.
                    ARouter.getInstance().build("/UI/UnLoadingCommitSuccessActivity").navigation()
                    activity.finish()
                }

                override fun onError(data: EmptyDataMoudel) {

                }
            }
        )
    }
}
