/*
 * Dialog button handler whose cancel and confirm callbacks both do nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.utils.PopUtils

class AppointPurchasingUnitActivityInitViewOnErrorClosure1x1x1 : PopUtils.ClickButton {
    override fun clickCancle(cancle: String?) {

    }

    override fun clickSure(sure: String?) {

    }
}
