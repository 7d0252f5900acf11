/*
 * Applies the filter popup's confirmed choices to the activity and reloads the report. It copies
 * the vendor, company, status and mine selections and the popup's lists onto the activity's
 * fields, turns the time type into a start and end date, and then calls loadReportData, which
 * reads those date fields.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.CustomReportPartShadowPopupView

internal class ReportInfoActivityInitViewClosure1x1(private val outer: ReportInfoActivityInitViewClosure) :
    CustomReportPartShadowPopupView.OnButtonClickListener {
    override fun onButtonClick(
        venderId: String,
        venderName: String,
        companyName: String,
        venderidList: ArrayList<String>,
        vendernameList: ArrayList<String>,
        companyNameList: ArrayList<String>,
        newcompanyNameList: ArrayList<String>,
        status: String,
        timeType: String,
        startDate: String,
        endDate: String,
        mineName: String
    ) {
        LogUtils.e(timeType + startDate + endDate)
        outer.activity.venderid = venderId.toString()
        outer.activity.vendername = venderName.toString()
        outer.activity.companyName = companyName.toString()
        // These assignments put the popup's list objects into the activity, so later changes to
        // either side are seen by both.
        outer.activity.venderidList = venderidList
        outer.activity.vendernameList = vendernameList
        outer.activity.companyNameList = companyNameList
        outer.activity.newcompanyNameList = newcompanyNameList
        outer.activity.status = status.toString()
        outer.activity.mineName = mineName.toString()
        outer.activity.tiemtype = timeType.toString()
        // "-1" means a custom date range picked in the popup
        when (outer.activity.tiemtype) {
            "0" -> {
                outer.activity.startdata = TimeUtils.getNowString().split(" ")[0]
                outer.activity.enddate = TimeUtils.getNowString().split(" ")[0]
            }
            "1" -> {
                outer.activity.startdata = TimeUtils.getNowString().split(" ")[0]
                outer.activity.enddate = AppStringUtils.getOldDate(7)
            }
            "2" -> {
                outer.activity.startdata = AppStringUtils.getOldDate(-30)
                outer.activity.enddate = TimeUtils.getNowString().split(" ")[0]
            }
            "-1" -> {
                outer.activity.startdata = startDate.toString()
                outer.activity.enddate = endDate.toString()
            }
        }
        // Uses the arguments passed in, not the fields, for vendor, company and mine; the dates
        // come from the fields just set.
        outer.activity.loadReportData(venderId, companyName, mineName)
    }
}
