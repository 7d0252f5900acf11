/*
 * Cancel listener for an XPopup dialog that takes no action on cancel.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import com.lxj.xpopup.interfaces.OnCancelListener

internal object AddCarActivityPopDialogClosure2 : OnCancelListener {
    override fun onCancel() {
    }
}
