/*
 * Passes the popup's vendor change to the activity's loadCompanyList, whose reply reaches the
 * popup through listener.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.utils.CustomReportPartShadowPopupView

internal class ReportInfoActivityInitViewClosure1x2(private val outer: ReportInfoActivityInitViewClosure) : CustomReportPartShadowPopupView.loadCompanyListListener {
    override fun loadCompanyList(venderId: String) {
        outer.activity.loadCompanyList(venderId)
    }
}
