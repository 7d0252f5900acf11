/*
 * Click handler that opens a filter popup under the activity's title bar, seeded with the
 * activity's current vendor, company, mine, status and date-range choices. When the user confirms,
 * the popup's selections are copied back onto the activity's fields. The start and end dates are
 * then worked out from the chosen time type, and the bill list is reloaded. Two further callbacks
 * let the popup ask the activity to fetch company and mine options as the user narrows the filter.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.CustomVenderZhuanghuoPopupView
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.lxj.xpopup.XPopup

/**
 * Holds the activity so it can read the current filter into the popup and write the user's choices
 * back to it.
 */
internal class OwnerVipDetailZhuangActivityInitViewClosure(val activity: OwnerVipDetailZhuangActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The popup is anchored to the base_title view, so it appears relative to the title bar.
        XPopup.Builder(activity).atView(
            activity.findViewById<BaseTitle>(
                R.id
                    .base_title
            )
        ).asCustom(
            CustomVenderZhuanghuoPopupView(
                activity.mContext!!,
                activity.isVip,
                activity.venderid,
                activity.vendername,
                activity.companyName,
                activity.venderidList,
                activity.vendernameList,
                activity.companyNameList,
                activity.newcompanyNameList,
                activity.status,
                activity.tiemtype,
                activity.startdata,
                activity.enddate,
                activity.mineName,
                CustomVenderZhuanghuoPopupView.OnButtonClickListener { venderid,
                                                                       vendername,
                                                                       companyName,
                                                                       venderidList,
                                                                       vendernameList,
                                                                       companyNameList,
                                                                       newcompanyNameList,
                                                                       status,
                                                                       tiemtype,
                                                                       selectstartdata,
                                                                       selectenddate,
                                                                       mineName ->
                    LogUtils.e(tiemtype + selectstartdata + selectenddate)
                    // Every selection is stored on the activity before the reload. The next time
                    // the popup opens, it is seeded with these values and shows the last filter.
                    activity.venderid = venderid
                    activity.vendername = vendername
                    activity.companyName = companyName
                    activity.venderidList = venderidList
                    activity.vendernameList = vendernameList
                    activity.companyNameList = companyNameList
                    activity.newcompanyNameList = newcompanyNameList
                    activity.status = status
                    activity.tiemtype = tiemtype
                    activity.mineName = mineName
                    // The time type decides the date window. For "0", "1" and "2", the popup's
                    // picked dates are ignored. For "-1", they are used as given. For any other
                    // value, the previous startdata and enddate are kept.
                    if ("0"==activity.tiemtype) {
                        // getNowString returns "yyyy-MM-dd HH:mm:ss". Splitting on the space and
                        // taking index 0 keeps only the date part.
                        activity.startdata = TimeUtils.getNowString().split(" ")[0]
                        activity.enddate = TimeUtils.getNowString().split(" ")[0]
                    }else if("1"==activity.tiemtype){
                        activity.startdata = TimeUtils.getNowString().split(" ")[0]
                        // For type "1", the start is today and the end comes from getOldDate(7).
                        activity.enddate = AppStringUtils.getOldDate(7)
                    }else if("2"==activity.tiemtype){
                        // For type "2", the start comes from getOldDate(-30) and the end is today.
                        activity.startdata = AppStringUtils.getOldDate(-30)
                        activity.enddate = TimeUtils.getNowString().split(" ")[0]
                    }else if("-1"==activity.tiemtype){
                        // For a custom range, the dates chosen in the popup are used unchanged.
                        activity.startdata = selectstartdata
                        activity.enddate = selectenddate
                    }
                    // Only the vendor id, company and mine are passed; the date range and status
                    // are read from the activity fields set above.
                    activity.getBillDataList(venderid,companyName,mineName)
                },
                CustomVenderZhuanghuoPopupView.loadCompanyListListener { companyName ->
                    activity.loadCompanyList(companyName)
                },
                CustomVenderZhuanghuoPopupView.loadMineListListener { venderid, vendername ->
                    activity.loadMineList(venderid, vendername)
                }
            )
        ).show()
    }
}
