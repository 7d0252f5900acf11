/*
 * Opens a popup list of fixed reasons attached to the given TextView, with the view's width, no
 * shadow and no animation; the chosen entry's text goes into that TextView, which the report
 * dialog later reads as the reason.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

internal class FragmentFinishedInitDataInlinedApplyLambda1x2(private val outer: FragmentFinishedInitDataInlinedApplyLambda1, private val reason: TextView): View.OnClickListener {
    override fun onClick(v: View) {
        XPopup.Builder(outer.fragment.context)
            .atView( reason) // 依附于所点击的View，内部会自动判断在上方或者下方显示
            .hasShadowBg(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .popupWidth(reason.width) // 宽度与所依附的View一致
            .isCenterHorizontal(true)
            .asAttachList(
                arrayOf("吨数错误", "超时进厂", "计划卡已使用异常", "其他"), intArrayOf()
            ) { position, text ->
                reason.text = text

            }
            .show()
    }
}
