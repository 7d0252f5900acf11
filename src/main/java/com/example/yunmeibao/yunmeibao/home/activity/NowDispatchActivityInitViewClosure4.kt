/*
 * Click handler that prepares a pound-creation request and then opens a QR code scanner. It first
 * copies the URL of the button named "生成磅单" into saveUrl, and writes venderId and appointmentnum
 * into the activity's shared createPoundMap. Only then does it ask for camera permission. The HMS
 * scan result is delivered back to the activity under request code 1002, so the map and saveUrl
 * are already filled when that result arrives.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.view.View
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback

internal class NowDispatchActivityInitViewClosure4(private val activity: NowDispatchActivity): View.OnClickListener {
    override fun onClick(view: View?) {

        // Requires currentAppointData and its buttons to be non-null, otherwise !! throws. If
        // several buttons share the name, the last one's url wins. If none match, saveUrl keeps
        // its earlier value.
        activity.currentAppointData?.buttons!!.forEach {
            when(it.buttonName){
                "生成磅单" -> {
                    activity.saveUrl = it.url
                }
            }
        }

        activity.createPoundMap["venderId"] = "${activity.currentAppointData?.venderId}"
        activity.createPoundMap["appointmentnum"] = "${activity.currentAppointData?.appointmentnum}"
        PermissionX.init(activity)
            .permissions(Manifest.permission.CAMERA)
            .request(object : RequestCallback {
                override fun onResult(
                    allGranted: Boolean,
                    grantedList: MutableList<String>?,
                    deniedList: MutableList<String>?
                ) {
                    // When camera access is denied, nothing further happens: no scan starts and no
                    // message is shown.
                    if (allGranted) {
                        val options =
                            HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create()
                        ScanUtil.startScan(activity, 1002, options)
                    }
                }
            })
    }
}
