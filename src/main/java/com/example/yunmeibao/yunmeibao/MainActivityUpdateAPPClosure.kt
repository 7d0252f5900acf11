package com.example.yunmeibao.yunmeibao

import android.Manifest

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.home.moudel.VersionMoudel
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV

import java.text.SimpleDateFormat

class MainActivityUpdateAPPClosure (val activity:MainActivity): AndCallBackImp<VersionMoudel>() {
    override fun onSuccess(data: VersionMoudel) {
        // Throws if versionCode is not an integer or if getversionCode() returns null. Equal or
        // lower versions do nothing.
        if (data.data.versionCode.toInt() > activity.getversionCode()!!) {
            // The dialog is shown only when both storage permissions are granted. A denial skips
            // the update silently.
            PermissionX.init(activity)
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // A forced update ("1") ignores the once-per-day limit and shows the
                        // dialog every time.
                        if (data.data.isForce == "1") {
                            activity.showUpdateDialog(data)
                        } else {
                            // Optional updates are offered at most once per day
                            val update_first: String? =
                                MMKV.defaultMMKV().getString("update_first", "")
                            if (StringUtils.isEmpty(update_first)) {
                                MMKV.defaultMMKV().putString("update_first", "2021-09-02")
                            }
                            // This compares the value read before the write above, so the
                            // placeholder written on first run does not affect this call.
                            if (update_first != TimeUtils.getNowString(
                                    SimpleDateFormat(
                                        "yyyy-MM-dd"
                                    )
                                )
                            ) {
                                activity.showUpdateDialog(data)
                                // Stores today's yyyy-MM-dd string, so a later check on the same
                                // day matches and skips the dialog.
                                MMKV.defaultMMKV().putString("update_first",
                                    TimeUtils.getNowString(
                                        SimpleDateFormat(
                                            "yyyy-MM-dd"
                                        )
                                    )
                                )
                            }

                        }

                    }
                }
        }

    }

    override fun onError(data: VersionMoudel) {
    }

}
