/*
 * Opens the activity's gallery only when every requested permission is granted; a denial does
 * nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.permissionx.guolindev.callback.RequestCallback

class GalleryRequestCallback(val owner:AppointmentLoadingActivityTakePhotoClosure):RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: MutableList<String>?, deniedList: MutableList<String>?) {
        if (allGranted){
            owner.activity.openGallery()
        }
    }
}
