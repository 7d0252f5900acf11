/*
 * Hands the popup's request for the companies of a chosen factory on to the activity's
 * loadCompanyList, whose result goes to the registered SetlistClickListener.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.utils.CustomReportZhuangPartShadowPopupView

internal class ReportInfoZhuangActivityInitViewClosure1x2(private val rightClick: ReportInfoZhuangActivityInitViewClosure): CustomReportZhuangPartShadowPopupView.loadCompanyListListener{
    override fun loadCompanyList(venderid: String) {
        rightClick.activity.loadCompanyList(venderid)
    }

}
