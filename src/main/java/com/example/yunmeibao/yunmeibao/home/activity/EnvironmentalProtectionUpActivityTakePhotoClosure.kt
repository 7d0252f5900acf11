/*
 * Handles the photo source choice from the report screen's picker dialog. Both the gallery and the
 * camera choice ask PermissionX for camera and storage permissions, showing an explanation dialog
 * before the system request. The matching method on the activity opens only when all three are
 * granted. A partial grant or a refusal does nothing, and the video choice is ignored.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.permissionx.guolindev.PermissionX

class EnvironmentalProtectionUpActivityTakePhotoClosure(private val activity: EnvironmentalProtectionUpActivity) : PopUtils.ChoosePhotoType {
    override fun clickPic(type: Int) {
        // The gallery path also requests the camera permission, so denying the camera blocks
        // picking an existing image too.
        PermissionX.init(activity).permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "上传图片功能需要手机的相机和存储权限，这是程序必须依赖的权限", "我已明白", "取消")
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                       // Reached only when every requested permission is granted; otherwise the
                       // tap has no visible result.
                       activity.openGallery()
                    }
                }
    }

    override fun clickCamare(type: Int) {
        PermissionX.init(activity).permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, "上传图片功能需要手机的相机和存储权限，这是程序必须依赖的权限", "我已明白", "取消")
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                       activity.openCamera()
                    }
                }
    }

    override fun clickVideo(type: Int) {

    }
}
