/*
 * Takes the popup's filter choices and copies them into the activity's fields. It turns the time
 * type into start and end dates, then reloads the report. The activity is reached through the
 * rightClick closure.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.CustomReportZhuangPartShadowPopupView

/**
 *description：筛选条件数据
 */
internal class ReportInfoZhuangActivityInitViewClosure1x1(private val rightClick: ReportInfoZhuangActivityInitViewClosure) : CustomReportZhuangPartShadowPopupView.OnButtonClickListener {
    /**
     * s and s1 are the factory id and name, s2 is the company, the four lists replace the
     * activity's lists, s3 is the status, s4 is the time type, s5 and s6 are the manual dates and
     * s7 is the mine name.
     */
    override fun onButtonClick(s: String?, s1: String?, s2: String?, list: ArrayList<String>?, list1: ArrayList<String>?, list2: ArrayList<String>?, list3: ArrayList<String>?, s3: String?, s4: String?, s5: String?, s6: String?, s7: String?) {
        LogUtils.e(s4 + s5 + s6)
        rightClick.activity.venderid = s
        rightClick.activity.vendername = s1
        rightClick.activity.companyName = s2
        // The !! throws a NullPointerException if the popup passes a null list, before any dates
        // change or any reload starts.
        rightClick.activity.venderidList = list!!
        rightClick.activity.vendernameList = list1!!
        rightClick.activity.companyNameList = list2!!
        rightClick.activity.newcompanyNameList = list3!!
        rightClick.activity.status = s3
        rightClick.activity.mineName = s7
        rightClick.activity.tiemtype = s4
        // A time type that matches no branch leaves the earlier dates unchanged, and the report
        // reloads with them.
        when(rightClick.activity.tiemtype){
            "0" ->{    //当天
                // "0" sets both ends to today's date part.
                rightClick.activity.startdata = TimeUtils.getNowString().split(" ")[0]
                rightClick.activity.enddate = TimeUtils.getNowString().split(" ")[0]
            }
            "1" ->{    //本周
                rightClick.activity.startdata = TimeUtils.getNowString().split(" ")[0]
                rightClick.activity.enddate = AppStringUtils.getOldDate(7)

            }
            "2" ->{    //本月
                rightClick.activity.startdata = AppStringUtils.getOldDate(-30)
                rightClick.activity.enddate = TimeUtils.getNowString().split(" ")[0]
            }
            "-1" ->{    //手动选择
                // In manual mode the popup's dates are passed through with no check.
                rightClick.activity.startdata = s5
                rightClick.activity.enddate = s6
            }
        }
        // The reload uses the new factory and company; the date range comes from the fields set
        // above.
        rightClick.activity.loadReportData(s,s2,s7)

    }
}
