/*
 * Answers the photo-source choice by requesting the CAMERA permission through PermissionX before
 * either picker runs. The callbacks open the gallery or the camera only when the permission is
 * granted.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.permissionx.guolindev.PermissionX

class AppointmentLoadingActivityTakePhotoClosure(val activity:AppointmentLoadingActivity):PopUtils.ChoosePhotoType {
    /**
     * The gallery path also requests CAMERA; GalleryRequestCallback opens the gallery only if the
     * grant succeeds.
     */
    override fun clickPic(type: Int) {
        PermissionX.init(activity)
            .permissions(Manifest.permission.CAMERA)
            .request(GalleryRequestCallback(this))
    }

    override fun clickCamare(type: Int) {
        PermissionX.init(activity)
            .permissions(Manifest.permission.CAMERA)
            .request (CameraRequestCallback(this))
    }

    override fun clickVideo(type: Int) {

    }
}
