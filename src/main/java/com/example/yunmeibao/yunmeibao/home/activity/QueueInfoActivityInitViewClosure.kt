/*
 * A stateless PermissionX callback whose onResult ignores the granted and denied lists, so no
 * permission outcome causes any action.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.permissionx.guolindev.callback.RequestCallback

/**
 * Permission request callback that ignores the result.
 */
internal object QueueInfoActivityInitViewClosure : RequestCallback {
    override fun onResult(
        allGranted: Boolean,
        grantedList: MutableList<String>,
        deniedList: MutableList<String>
    ) {
    }
}
