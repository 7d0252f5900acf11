/*
 * Same behaviour as the 2x1 handler: the sure button routes through ARouter to
 * /UI/SetPayPwdActivity, while the cancel callback and both string arguments are ignored.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class LoadPayActivityInitEventClosure3x1 internal constructor() : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
        ARouter.getInstance().build("/UI/SetPayPwdActivity").navigation()
    }

    override fun clickCancle(cancle: String?) {}
}
