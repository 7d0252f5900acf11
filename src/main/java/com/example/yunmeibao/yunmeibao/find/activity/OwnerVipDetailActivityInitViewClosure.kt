/*
 * Shared permission-request callback for the bill management screen; its result handler receives
 * the outcome lists and leaves the screen unchanged.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import com.permissionx.guolindev.callback.RequestCallback

/**
 * desc 提单管理界面权限申请结果单例类
 */
internal object OwnerVipDetailActivityInitViewClosure : RequestCallback {

    override fun onResult(
        allGranted: Boolean,
        grantedList: MutableList<String>,
        deniedList: MutableList<String>
    ) {

    }
}
