/*
 * Handles a check result for the purchasing-unit screen. Success selects the unit at once; failure
 * shows the server message in a dialog and selects the unit only when the user confirms, while
 * cancel does nothing. It reaches the activity through callback.clickListener.activity.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.home.moudel.ChooseMineMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

class AppointPurchasingUnitActivityInitViewOnSuccessClosure1x1x1(private val callback: CompanyAuthCallback) : AndCallBackImp<ChooseMineMoudel>() {
    override fun onSuccess(data: ChooseMineMoudel) {
        callback.clickListener.activity.choosePurchasingUnit()
    }

    override fun onError(data: ChooseMineMoudel) {
        PopUtils.popDialogTouchOut(callback.clickListener.activity.mContext, "温馨提示", data.msg, "取消", "确定", true, object : PopUtils.ClickButton {
            override fun clickSure(sure: String?) {
                callback.clickListener.activity.choosePurchasingUnit()
            }

            override fun clickCancle(cancle: String?) {
            }
        })
    }
}
