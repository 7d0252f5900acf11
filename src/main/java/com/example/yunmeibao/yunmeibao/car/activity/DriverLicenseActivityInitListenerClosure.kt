/*
 * Handles clicks on the first of DriverLicenseActivity's two image slots. While
 * activity.isUploadTrue holds, it writes 1 into activity.currentType and opens the PopUtils photo
 * chooser. Both the gallery choice and the camera choice request the CAMERA permission through
 * PermissionX and call the matching activity method only if the permission is granted. Otherwise
 * the click previews activity.imagesTrue starting at index 0.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.Manifest
import android.app.Activity
import android.view.View
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.permissionx.guolindev.PermissionX

class DriverLicenseActivityInitListenerClosure(private val activity: DriverLicenseActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        //新上传的才可以再次点击上传
        if (activity.isUploadTrue) {
            // Set before the chooser opens. DriverLicenseActivityInitListenerClosure2 writes 2
            // into the same field, so the value records which slot started the pick.
            activity.currentType = 1
            PopUtils.takePhoto(
                activity.activity,
                object : PopUtils.ChoosePhotoType {
                    override fun clickPic(type: Int) {
                        // The gallery path also asks only for CAMERA. If it is refused, nothing
                        // happens.
                        PermissionX.init(activity)
                            .permissions(
                                Manifest.permission.CAMERA
                            )
                            .request { allGranted, _, _ ->
                                run {
                                    if (allGranted) activity.openGallery()
                                }
                            }
                    }

                    override fun clickCamare(type: Int) {
                        PermissionX.init(activity)
                            .permissions(
                                Manifest.permission.CAMERA
                            )
                            .request { allGranted, _, _ ->
                                run {
                                    if (allGranted) {
                                        activity.openCamera()
                                    }

                                }
                            }

                    }

                    // The video choice is ignored.
                    override fun clickVideo(type: Int) {}
                })
        } else { //查看大图
            // Index 0 opens the preview on the first image of imagesTrue.
            Utils.previewImg(activity.mContext as Activity, activity.imagesTrue, 0)
        }
    }

}
