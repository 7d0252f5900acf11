/*
 * Clicking the attached view opens a filter popup anchored under the activity's title bar. The
 * popup is built from the activity's current vendor, company, status, time-type, date-range and
 * mine-name values and their lists. It also receives two closure objects wrapping this listener
 * and an anonymous listener that passes each mine-list search back to the activity.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.CustomReportZhuangPartShadowPopupView
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.lxj.xpopup.XPopup

internal class ReportInfoZhuangActivityInitViewClosure(val activity: ReportInfoZhuangActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // mContext is dereferenced with !!, so a click while it is null throws a
        // NullPointerException before any popup is built.
        XPopup.Builder(activity).atView(activity.findViewById<BaseTitle>(R.id.base_title))
                .asCustom(CustomReportZhuangPartShadowPopupView(activity.mContext!!, activity.isVip, activity.venderid, activity.vendername, activity.companyName, activity.venderidList, activity.vendernameList, activity.companyNameList, activity.newcompanyNameList, activity.status, activity.tiemtype, activity.startdata, activity.enddate, activity.mineName, ReportInfoZhuangActivityInitViewClosure1x1(this), ReportInfoZhuangActivityInitViewClosure1x2(this), object : CustomReportZhuangPartShadowPopupView.loadMineListListener{
                    override fun loadMineList(keyWord: String, companyid: String) {
                        activity.loadMineList(keyWord, companyid)
                    }

                })).show()
    }
}
