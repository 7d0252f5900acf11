/*
 * Handles a click on the certificate slot whose URL is held in the activity's currentType5Url.
 * Once that URL is set, the click previews the image; otherwise it opens the photo chooser for
 * upload slot 5. The chooser's gallery and camera callbacks request camera and storage permissions
 * through PermissionX, with a rationale dialog first. They open the gallery or camera only when
 * all are granted.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.Manifest
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.permissionx.guolindev.PermissionX

internal  class PersonalHomepageActivitySetListenerClosure8(val activity: PersonalHomepageActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.let {
            // Because of the early return, once a URL is stored this listener only ever previews
            // it, so a new picture cannot be chosen from this click.
            if (!StringUtils.isEmpty(it.currentType5Url)) {
                val selectList: MutableList<String> = java.util.ArrayList()
                // Since the check above passed, the URL is non-null and the preview list holds
                // exactly one entry.
                it.currentType5Url?.let { url -> selectList.add(url) }
                Utils.previewImg(it.activity, selectList)
                return
            }
            // Set before the chooser shows, so currentType is already 5 when a callback opens the
            // gallery or camera.
            it.currentType = 5
            PopUtils.takePhoto(it.activity, object : PopUtils.ChoosePhotoType {
                override fun clickPic(type: Int) {
                    PermissionX.init(it as FragmentActivity)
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
                                // If any of the three permissions is refused, nothing opens and
                                // currentType stays 5.
                                it.openGallery()
                            }
                        }
                }

                override fun clickCamare(type: Int) {
                    PermissionX.init(it as FragmentActivity)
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
                                it.openCamera()
                            }
                        }


                }

                override fun clickVideo(type: Int) {


                }
            })
        }
    }
}
