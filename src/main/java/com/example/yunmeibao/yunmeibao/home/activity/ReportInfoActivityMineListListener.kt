/*
 * Relays the popup's request to load the mine list into the activity.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.utils.CustomReportPartShadowPopupView

internal class ReportInfoActivityMineListListener internal constructor(private val clickListener: ReportInfoActivityInitViewClosure) :
    CustomReportPartShadowPopupView.loadMineListListener {

    /**
     * The `venderid` and `type` values pass through unchanged to the activity's `loadMineList`.
     */
    override fun loadMineList(venderid: String, type: String) {
        clickListener.activity.loadMineList(venderid, type)
    }
}
