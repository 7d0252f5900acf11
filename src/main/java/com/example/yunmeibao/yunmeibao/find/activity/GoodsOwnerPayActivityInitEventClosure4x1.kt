/*
 * A PopUtils.ClickButton handler whose confirm action navigates through ARouter to the
 * "/UI/SetPayPwdActivity" route; cancel does nothing, and neither action reads its string
 * argument.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class GoodsOwnerPayActivityInitEventClosure4x1 internal constructor() : PopUtils.ClickButton{
    override fun clickSure(sure: String?) {

        ARouter.getInstance().build("/UI/SetPayPwdActivity").navigation()

    }

    override fun clickCancle(cancle: String?) {

    }

}
