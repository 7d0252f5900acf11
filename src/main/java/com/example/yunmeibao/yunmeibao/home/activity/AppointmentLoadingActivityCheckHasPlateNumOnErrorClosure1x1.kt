/*
 * Click handler for a two-button prompt: cancel does nothing, and confirm uses ARouter to open the
 * add-car screen.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class AppointmentLoadingActivityCheckHasPlateNumOnErrorClosure1x1 :PopUtils.ClickButton{
    override fun clickCancle(cancle: String?) {

    }

    override fun clickSure(sure: String?) {
        ARouter.getInstance().build("/UI/AddCarActivity").navigation()
    }
}
