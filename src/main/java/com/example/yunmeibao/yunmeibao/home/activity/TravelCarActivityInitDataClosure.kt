/*
 * Explains why location permission is needed and lists the denied permissions, with a confirm and
 * a cancel button.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

// 动态申请 定位权限
internal object TravelCarActivityInitDataClosure : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(
            deniedList,
            "定位功能需要手机的位置权限，这是程序必须依赖的权限",
            "我已明白",
            "取消"
        )
    }
}
