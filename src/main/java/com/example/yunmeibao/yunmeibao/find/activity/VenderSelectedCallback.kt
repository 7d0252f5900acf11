/*
 * Applies the filters chosen in the vender popup. It copies them into the activity's fields, works
 * out the date range from the time type, then reloads the bill list.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.CustomVenderPartShadowPopupView

import java.util.ArrayList

/**
 * desc 提单管理界面选择货主响应类
 */
internal class VenderSelectedCallback(private val listener: OwnerVipDetailActivityInitViewClosure2) :
    CustomVenderPartShadowPopupView.OnButtonClickListener {
    override fun onButtonClick(
        venderId: String,
        venderName: String,
        companyName: String,
        venderIdList: ArrayList<String>,
        vendernameList: ArrayList<String>,
        companyNameList: ArrayList<String>,
        newcompanyNameList: ArrayList<String>,
        status: String,
        tiemtype: String,
        startDate: String,
        endDate: String,
        mineName: String
    ) {
        LogUtils.e(tiemtype + startDate + endDate)
        // The next opening of the popup is seeded from these fields, so the popup reopens showing
        // these choices.
        listener.activity.venderid = venderId
        listener.activity.vendername = venderName
        listener.activity.companyName = companyName
        listener.activity.venderidList = venderIdList
        listener.activity.vendernameList = vendernameList
        listener.activity.companyNameList = companyNameList
        listener.activity.newcompanyNameList = newcompanyNameList
        listener.activity.status = status
        listener.activity.tiemtype = tiemtype
        listener.activity.mineName = mineName
        // The date range comes from the time type just stored. 0 sets start and end to today; 1
        // starts today and ends at getOldDate(7); 2 starts at getOldDate(-30) and ends today; -1
        // keeps the dates picked in the popup; any other value leaves the previous range
        // unchanged.
        when (listener.activity.tiemtype) {
            "0" -> {
                // TimeUtils.getNowString gives the date and time separated by a space by default,
                // so split(" ")[0] keeps only the yyyy-MM-dd date part.
                listener.activity.startdata = TimeUtils.getNowString().split(" ")[0]
                listener.activity.enddate = TimeUtils.getNowString().split(" ")[0]
            }
            "1" -> {
                listener.activity.startdata = TimeUtils.getNowString().split(" ")[0]
                listener.activity.enddate = AppStringUtils.getOldDate(7)
            }
            "2" -> {
                listener.activity.startdata = AppStringUtils.getOldDate(-30)
                listener.activity.enddate = TimeUtils.getNowString().split(" ")[0]
            }
            "-1" -> {
                listener.activity.startdata = startDate
                listener.activity.enddate = endDate
            }
            else -> {

            }
        }
        // Reloads the list using the vender id, company name and mine name just stored.
        listener.activity.getBillDataList(venderId, companyName, mineName)
    }

}
