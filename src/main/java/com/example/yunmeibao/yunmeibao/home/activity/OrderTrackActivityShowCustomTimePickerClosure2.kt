/*
 * A singleton dismiss listener whose onDismiss ignores the dialog and does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.DialogInterface

internal object OrderTrackActivityShowCustomTimePickerClosure2 : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
    }
}
