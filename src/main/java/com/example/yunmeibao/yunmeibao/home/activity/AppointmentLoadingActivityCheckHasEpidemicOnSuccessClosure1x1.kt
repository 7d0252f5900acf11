/*
 * Click handler for a two-button prompt: cancel does nothing, and confirm routes through
 * Utils.goNext to the driver card screen.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils

class AppointmentLoadingActivityCheckHasEpidemicOnSuccessClosure1x1 :PopUtils.ClickButton{
    override fun clickCancle(cancle: String?) {

    }

    override fun clickSure(sure: String?) {
        Utils.goNext("/UI/DriverCardActivity")

    }
}
