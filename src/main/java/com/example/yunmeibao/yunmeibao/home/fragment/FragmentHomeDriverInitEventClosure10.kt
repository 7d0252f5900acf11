/*
 * Handles a click on the scan entry of the FragmentHomeDriver it holds. A logged-in user is asked
 * for the camera permission through PermissionX, with a reason dialog shown first. Once the
 * permission is granted, the HMS scanner starts on the fragment's activity and reads QR codes
 * only. A user who is not logged in goes to the login page instead.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.Manifest
import android.view.View
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.permissionx.guolindev.PermissionX

internal class FragmentHomeDriverInitEventClosure10(private val driver: FragmentHomeDriver) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The permission request and the scan run only for a logged-in user.
        if (Utils.checkLogin()) {
            // The request is asynchronous, so the scanner starts later inside the request
            // callback, and only when every requested permission was granted.
            PermissionX.init(driver)
                .permissions(Manifest.permission.CAMERA)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "扫一扫功能需要手机的相机权限，这是程序必须依赖的权限",
                        "我已明白",
                        "取消"
                    )
                }
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        // 1001 is the request code of the scan result
                        ScanUtil.startScan(
                            driver.activity,
                            1001,
                            HmsScanAnalyzerOptions.Creator().setHmsScanTypes(
                                HmsScan.QRCODE_SCAN_TYPE
                            )
                                .create()
                        )
                    }
                }
            // This runs right after the request is started, not inside its callback, so the "扫一扫"
            // record is logged whether or not the permission ends up granted.
            driver.operateRecord("扫一扫")
        } else {
            // A user who is not logged in gets no permission prompt and no operation record.
            Utils.goNext("/UI/LoginActivity")
        }
    }
}
