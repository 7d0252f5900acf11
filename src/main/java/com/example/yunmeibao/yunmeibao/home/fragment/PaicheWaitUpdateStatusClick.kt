/*
 * Confirm-dialog callback for refusing a dispatch: on sure it takes the adapter row at the
 * captured position and sends its waybill id with status "7". Cancel does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.moudel.PaicheFragmentListData
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class PaicheWaitUpdateStatusClick internal constructor(
    private val listener: FragmentPaicheWaitAgreeInitEventInlinedApplyLambda3,
    private val position: Int,
) : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
        val success =
            listener.agree.paicheFragmentAdapter.getItem(position) as PaicheFragmentListData
        // 状态 "7"：司机拒绝
        listener.agree.updateWaybillStatus(success.idWaybill, "7")
    }

    override fun clickCancle(cancle: String?) {
    }
}
