/*
 * Photo-source picker callback for the material-upload action (type "4"). Both the gallery and
 * camera choices request the CAMERA permission through PermissionX, bound to the fragment. They
 * then open the gallery or the camera.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.Manifest
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.permissionx.guolindev.PermissionX

class PhotoTypeChoiceTwo internal constructor(private val listener: FragmentPaicheWaitAgreeInitEventInlinedApplyLambda3) :
    PopUtils.ChoosePhotoType {
    override fun clickPic(type: Int) {
        PermissionX.init(listener.agree)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    listener.agree.openGallery()
                }
            }
    }

    override fun clickCamare(type: Int) {
        PermissionX.init(listener.agree)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    listener.agree.openCamera()
                }
            }
    }

    /**
     * Choosing video does nothing.
     */
    override fun clickVideo(type: Int) {

    }
}
