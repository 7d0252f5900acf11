/*
 * Shows a custom partial-shadow popup anchored to the activity's title bar whenever a view is
 * clicked. It hands the popup the activity's current filter values and three callbacks. Each
 * callback holds this listener, so it can reach back into the activity.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.CustomReportPartShadowPopupView
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.lxj.xpopup.XPopup

internal class ReportInfoActivityInitViewClosure(val activity: ReportInfoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // The values are read at each click, so a new popup reflects the activity's state at that
        // moment. The `!!` on `mContext` throws if the context is still null.
        XPopup.Builder(activity).atView(activity.findViewById<BaseTitle>(R.id.base_title)).asCustom(
            CustomReportPartShadowPopupView(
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
                ReportInfoActivityInitViewClosure1x1(this),
                ReportInfoActivityInitViewClosure1x2(this),
                ReportInfoActivityMineListListener(this)
            )
        ).show()
    }
}
