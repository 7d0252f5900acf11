/*
 * On a click, builds a map from the activity's vendor id, past company name and appointment time,
 * and passes it to the view model's company authorisation check with a CompanyAuthCallback.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View

class AppointPurchasingUnitActivityInitViewClosure(val activity: AppointPurchasingUnitActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val map: MutableMap<String, String> = HashMap()
        map.put("venderId", activity.venderId.toString() + "")
        // If historyPurchasingData is null, the safe call yields null, so the value stored is the
        // text "null".
        map.put("companyName", activity.historyPurchasingData?.companyname.toString() + "")
        map.put("appointmentDate", activity.appointmentTime.toString() + "")
        activity.viewModel.checkCompanyAuth(map, CompanyAuthCallback(this,map))
    }

}
