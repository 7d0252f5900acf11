/*
 * Asks for camera permission when the bound view is clicked, and passes the result to
 * LoadPictureActivityInitEventClosure6x1, which receives this listener.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.view.View
import com.permissionx.guolindev.PermissionX

internal class LoadPictureActivityInitEventClosure6(val activity: LoadPictureActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The request is tied to the activity, so the user sees the permission prompt over it.
        PermissionX.init(activity)
            .permissions(Manifest.permission.CAMERA)
            .request(
                LoadPictureActivityInitEventClosure6x1(this)
            )
    }

}
