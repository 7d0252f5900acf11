/*
 * Receives the permission request result and shows a long toast saying location was refused
 * whenever any permission remains denied.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.utils.Utils
import com.permissionx.guolindev.callback.RequestCallback

internal object TravelCarActivityInitDataClosure2 : RequestCallback {
    override fun onResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // A full grant shows nothing.
        if (!allGranted) {
            Utils.ToastNewLong("您拒绝了定位权限")
        }
    }
}
