/*
 * Opens the activity's camera only when every requested permission is granted; any denial leaves
 * the screen unchanged.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.permissionx.guolindev.callback.RequestCallback

class CameraRequestCallback(val owner:AppointmentLoadingActivityTakePhotoClosure):RequestCallback {
    override fun onResult(
        allGranted: Boolean,
        grantedList: MutableList<String>?,
        deniedList: MutableList<String>?
    ) {
        if (allGranted){
            owner.activity.openCamera()
        }
    }
}
