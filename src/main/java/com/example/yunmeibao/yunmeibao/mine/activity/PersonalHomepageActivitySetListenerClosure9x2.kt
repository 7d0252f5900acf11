/*
 * Supplies the photo-chooser callbacks as a standalone class that reaches the activity through the
 * owner of the PersonalHomepageActivitySetListenerClosure9 it is built with. Gallery and camera
 * choices each ask PermissionX for camera plus read and write storage and show a rationale dialog
 * before the system prompt. They open the gallery or camera on that owner only when all three
 * permissions are granted.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.permissionx.guolindev.PermissionX

internal class PersonalHomepageActivitySetListenerClosure9x2(pl: PersonalHomepageActivitySetListenerClosure9):PopUtils.ChoosePhotoType{
    /**
     * Keeps the creating listener, so each callback reads its owner at call time rather than
     * capturing the activity up front.
     */
    val listener= pl
    override fun clickPic(type: Int) {
        // The owner must be a FragmentActivity, or this cast throws.
        PermissionX.init(listener.owner as FragmentActivity)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "上传图片功能需要手机的相机和存储权限，这是程序必须依赖的权限",
                    "我已明白",
                    "取消"
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    listener.owner.openGallery()
                }
            }
    }

    override fun clickCamare(type: Int) {
        PermissionX.init(listener.owner as FragmentActivity)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "上传图片功能需要手机的相机和存储权限，这是程序必须依赖的权限",
                    "我已明白",
                    "取消"
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    listener.owner.openCamera()
                }
            }

    }

    /**
     * Choosing video does nothing.
     */
    override fun clickVideo(type: Int) {

    }

}
