/*
 * Popup window whose content is inflated from the dialog_pound_list_choose layout, with all other
 * behavior left to the base popup class.
 */
package com.example.yunmeibao.yunmeibao.weight

import android.content.Context
import android.view.View
import com.example.yunmeibao.yunmeibao.R
import razerdp.basepopup.BasePopupWindow

class PoundWindow(context: Context) : BasePopupWindow(context) {
    /**
     * 返回 PopupWindow 显示的 View
     */
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.dialog_pound_list_choose)
    }
}
