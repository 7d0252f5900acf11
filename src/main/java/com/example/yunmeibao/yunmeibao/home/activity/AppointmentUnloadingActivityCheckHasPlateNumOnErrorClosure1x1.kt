/*
 * Handles the buttons of a prompt: confirming opens the add-vehicle route through ARouter, and
 * cancelling does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class AppointmentUnloadingActivityCheckHasPlateNumOnErrorClosure1x1 : PopUtils.ClickButton {
    override fun clickSure(sure: String) { //跳转添加车辆
        ARouter.getInstance()
                .build("/UI/AddCarActivity")
                .navigation()

    }

    override fun clickCancle(cancle: String) {

    }
}
