/*
 * Once every requested permission is granted, opens the HMS scanner limited to QR codes with
 * request code 1001, which LoadPictureActivity.onActivityResult handles.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.permissionx.guolindev.callback.RequestCallback

internal class LoadPictureActivityInitEventClosure6x1(val closure: LoadPictureActivityInitEventClosure6): RequestCallback {
    override fun onResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {

        // If permission is denied, no scan starts and nothing is reported.
        if (allGranted) {
            val options =
                HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                    .create()

            ScanUtil.startScan(closure.activity, 1001, options)
        }
    }
}
