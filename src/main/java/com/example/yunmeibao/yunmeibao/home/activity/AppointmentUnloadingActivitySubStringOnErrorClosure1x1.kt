/*
 * Handles popup buttons: confirm opens the personal homepage through ARouter with currentType 0
 * and then finishes the activity held by the callback, and cancel does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class AppointmentUnloadingActivitySubStringOnErrorClosure1x1(private val callback: AppointmentUnloadingActivitySubStringClosure) : PopUtils.ClickButton {

    override fun clickSure(str1: String) {
        ARouter.getInstance()
            .build("/UI/PersonalHomepageActivity")
            .withInt("currentType", 0)
            .navigation()
        callback.activity.finish()
    }

    override fun clickCancle(str2: String) {

    }
}
