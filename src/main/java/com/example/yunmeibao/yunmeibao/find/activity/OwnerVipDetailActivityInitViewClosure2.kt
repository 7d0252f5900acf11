/*
 * Opens the vender filter popup under the screen's title bar when clicked. The popup is seeded
 * with every filter value the activity currently holds. Three callbacks built with this object let
 * the popup reach the activity: one writes the chosen filters back and reloads the list, and two
 * forward company and mine searches.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.view.View

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.CustomVenderPartShadowPopupView
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.lxj.xpopup.XPopup

/**
 * desc 提单管理界面选择货主响应类
 */
internal class OwnerVipDetailActivityInitViewClosure2(val activity: OwnerVipDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // activity.mContext must be set before a click, because the not-null assertion throws
        // otherwise.
        XPopup.Builder(activity)
            .atView(activity.findViewById<BaseTitle>(R.id.base_title)).asCustom(
                CustomVenderPartShadowPopupView(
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
                    VenderSelectedCallback(this),
                    LoadCompanyListCallback(this),
                    LoadMineListCallback(this)
                )
            ).show()
    }
}
