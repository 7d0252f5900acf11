/*
 * Dialog dismiss listener that does nothing when the dialog closes.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.DialogInterface

internal object PoundListActivityShowCustomTimePickerClosure2 : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {

    }
}
