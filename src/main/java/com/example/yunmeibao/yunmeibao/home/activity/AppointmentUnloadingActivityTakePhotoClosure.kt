/*
 * Reacts to the photo source picked in a PopUtils chooser for AppointmentUnloadingActivity. The
 * picture and camera choices each request the CAMERA permission through PermissionX. They call the
 * activity's gallery or camera opener only when it is granted, and a denial does nothing. The type
 * argument is ignored, and the video choice has an empty body.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest

import androidx.fragment.app.FragmentActivity

import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.permissionx.guolindev.PermissionX

class AppointmentUnloadingActivityTakePhotoClosure(private val activity: AppointmentUnloadingActivity) :
    PopUtils.ChoosePhotoType {
    override fun clickPic(type: Int) {
        PermissionX.init(activity as FragmentActivity?)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    activity.openGallery()
                }
            }
    }

    override fun clickCamare(type: Int) {
        PermissionX.init(activity as FragmentActivity?)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    activity.openCamera()
                }
            }
    }

    override fun clickVideo(type: Int) {

    }
}
