/*
 * Confirm listener for an XPopup dialog that does nothing on confirm.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import com.lxj.xpopup.interfaces.OnConfirmListener

internal object AddCarActivityPopDialogClosure : OnConfirmListener {
    override fun onConfirm() {
       
    }
}
