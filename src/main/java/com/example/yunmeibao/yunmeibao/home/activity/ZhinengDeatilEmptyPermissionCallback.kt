/*
 * Permission callback that ignores the result, for requests whose outcome needs no reaction.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.permissionx.guolindev.callback.RequestCallback

object ZhinengDeatilEmptyPermissionCallback: RequestCallback {
    override fun onResult(
        allGranted: Boolean,
        grantedList: MutableList<String>,
        deniedList: MutableList<String>
    ) {}
}
