/*
 * Handles popup buttons: confirm opens the ID card submit screen, passing the activity's
 * personalDataModel as the serializable extra "personal", and then finishes the activity; cancel
 * does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class AppointmentUnloadingActivitySubStringOnErrorClosure1x3(val callback: AppointmentUnloadingActivitySubStringClosure) : PopUtils.ClickButton {
    override fun clickSure(str1: String) {
        ARouter.getInstance().build("/UI/IdCardSubActivity")
            .withSerializable("personal", callback.activity.personalDataModel)
            .navigation()
        callback.activity.finish()
    }

    override fun clickCancle(str2: String) {

    }
}
