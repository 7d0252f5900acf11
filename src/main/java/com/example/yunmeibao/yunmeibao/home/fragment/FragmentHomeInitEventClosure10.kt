/*
 * Click handler that starts QR code scanning from the home fragment. A logged-in user is asked for
 * the camera permission, with an explanatory dialog, and the scanner launches only if every
 * requested permission is granted. A user who is not logged in is sent to the login screen
 * instead.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.Manifest
import android.view.View

import com.example.yunmeibao.yunmeibao.utils.Utils
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.permissionx.guolindev.PermissionX

class FragmentHomeInitEventClosure10(val home:FragmentHome) : View.OnClickListener {
    override fun onClick(v: View?) {
        //去调去扫码功能
        if (Utils.checkLogin()) {
            PermissionX.init(home).permissions(Manifest.permission.CAMERA).apply {
                // Makes PermissionX show the reason dialog before the first system prompt, not
                // only after a denial.
                explainReasonBeforeRequest()
                onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "扫一扫功能需要手机的相机权限，这是程序必须依赖的权限",
                        "我已明白",
                        "取消"
                    )
                }
                request { allGranted, grantedList, deniedList ->
                    if(allGranted){
                        // Request code 1001 identifies this scan when its result returns to the
                        // activity. The options limit recognition to QR codes only.
                        ScanUtil.startScan(home.activity, 1001, HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create())
                    }
                }
            }

        } else {
            Utils.goNext("/UI/LoginActivity")
        }
    }
}
