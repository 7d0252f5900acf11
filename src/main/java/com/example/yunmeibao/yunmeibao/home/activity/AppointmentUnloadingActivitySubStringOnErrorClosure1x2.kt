/*
 * Handles popup buttons: confirm goes to the driver card screen through Utils.goNext and then
 * finishes the callback's activity, and cancel does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils

class AppointmentUnloadingActivitySubStringOnErrorClosure1x2(val callback: AppointmentUnloadingActivitySubStringClosure) : PopUtils.ClickButton {

    override fun clickSure(str1:String) {
        Utils.goNext("/UI/DriverCardActivity")
        callback.activity.finish()
    }
    override fun clickCancle(str2:String) {

    }

}
