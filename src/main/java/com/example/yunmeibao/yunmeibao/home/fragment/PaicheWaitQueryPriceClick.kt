/*
 * Confirm-dialog callback for accepting a dispatch: sure calls the fragment's queryPrice, and
 * cancel does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.utils.PopUtils

class PaicheWaitQueryPriceClick internal constructor(private val listener: FragmentPaicheWaitAgreeInitEventInlinedApplyLambda3) :
    PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
        listener.agree.queryPrice()
    }

    override fun clickCancle(cancle: String?) {
    }
}
