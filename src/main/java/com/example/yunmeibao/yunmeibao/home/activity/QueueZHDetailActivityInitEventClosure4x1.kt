/*
 * Implements PopUtils.ClickButton with empty handlers, so tapping either popup button does
 * nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.utils.PopUtils

class QueueZHDetailActivityInitEventClosure4x1 internal constructor() : PopUtils.ClickButton {
    override fun clickCancle(cancle: String?) {

    }

    override fun clickSure(sure: String?) {

    }
}
