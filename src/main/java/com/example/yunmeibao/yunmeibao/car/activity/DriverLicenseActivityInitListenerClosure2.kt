/*
 * Handles clicks on the second of DriverLicenseActivity's two image slots, mirroring the first
 * slot's listener. While activity.isUploadFalse holds, it writes 2 into activity.currentType and
 * opens the PopUtils photo chooser. The gallery and camera choices each request the CAMERA
 * permission through PermissionX and open the gallery or camera only when it is granted. Otherwise
 * the click previews activity.imagesFalse starting at index 1.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.Manifest
import android.app.Activity
import android.view.View
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.permissionx.guolindev.PermissionX

//左右上传按钮点击处理
class DriverLicenseActivityInitListenerClosure2(private val activity: DriverLicenseActivity) :
    View.OnClickListener {
    override fun onClick(view: View) { //新上传的才可以再次点击上传
        if (activity.isUploadFalse) {
            // Overwrites the 1 that the first slot's listener stores here, so the activity can
            // tell which slot the new image belongs to.
            activity.currentType = 2
            PopUtils.takePhoto(
                activity.activity,
                object : PopUtils.ChoosePhotoType {
                    override fun clickPic(type: Int) {
                        // Only CAMERA is requested even for the gallery. A refusal leaves the
                        // screen unchanged.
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

                    // The video choice does nothing.
                    override fun clickVideo(type: Int) {}
                })
        } else { //查看大图
            // Unlike the first slot's listener, the preview opens at index 1 of imagesFalse.
            Utils.previewImg(activity.mContext as Activity, activity.imagesFalse, 1)
        }
    }

}
