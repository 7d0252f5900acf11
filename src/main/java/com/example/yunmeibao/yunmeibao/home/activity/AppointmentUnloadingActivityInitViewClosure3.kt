/*
 * Receives the permission request result and ignores it, so granting or denying changes nothing
 * here.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.permissionx.guolindev.callback.RequestCallback

object AppointmentUnloadingActivityInitViewClosure3 : RequestCallback {
    override fun onResult(
        allGranted: Boolean,
        grantedList: MutableList<String>,
        deniedList: MutableList<String>
    ) {
        // 权限请求结果不做处理
    }
}
