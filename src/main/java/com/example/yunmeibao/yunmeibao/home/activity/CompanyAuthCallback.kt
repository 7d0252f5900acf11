/*
 * Handles the result of the company authorisation check started by the click closure. On success,
 * it sends the same request map to the view model's alertCompany. On error, it shows a dialog
 * built from the error data's msg, with cancel and confirm buttons.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

class CompanyAuthCallback(val clickListener: AppointPurchasingUnitActivityInitViewClosure,private val map: MutableMap<String, String> ) : AndCallBackImp<EmptyDataMoudel>() {
    override fun onSuccess(data: EmptyDataMoudel) {
        // Reuses the map from the authorisation check, so alertCompany gets the same vendor,
        // company and date values.
        clickListener.activity.viewModel.alertCompany(map, AppointPurchasingUnitActivityInitViewOnSuccessClosure1x1x1(this))
    }

    override fun onError(data: EmptyDataMoudel) {
        PopUtils.popDialogTouchOut(clickListener.activity.mContext,"温馨提示",data.msg,"取消","确定",true ,
                AppointPurchasingUnitActivityInitViewOnErrorClosure1x1x1())
    }

}
