/*
 * Explains denied permissions by showing a rationale dialog saying that image upload for unloading
 * appointments needs file read and write permission, with confirm and cancel labels.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

object AppointmentUnloadingActivityInitViewClosure2 : ExplainReasonCallback{
    override fun onExplainReason(scope: ExplainScope, deniedList: MutableList<String>)
    {
        scope.showRequestReasonDialog(deniedList,
            "预约卸货上传图片功能需要手机的读写文件权限，这是程序必须依赖的权限",
            "我已明白",
            "取消")
    }
}
