/*
 * Implements PopUtils.ClickButton with empty sure and cancel callbacks, so neither button press
 * does anything.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.utils.PopUtils

class OrderTrackActivityInitEventClosure6x1 internal constructor() : PopUtils.ClickButton {

    override fun clickSure(sure: String) {

    }

    override fun clickCancle(cancle: String) {

    }

}
