/*
 * Works like QueryDischargeActivitySelfPushClosure3, but stores 1 in host.currentType before
 * showing the PopUtils photo picker. For both the gallery and the camera choice, PermissionX asks
 * for CAMERA first. openGallery or openCamera runs only if every requested permission is granted.
 * The video choice is empty.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.permissionx.guolindev.PermissionX

internal class QueryDischargeActivitySelfPushClosure4(val host: QueryDischargeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // This value is assigned on every click, so it always reflects the last of the three
        // listeners that was tapped.
        host.currentType = 1
        PopUtils.takePhoto(host.activity, object : PopUtils.ChoosePhotoType {
            override fun clickPic(type: Int) {
                PermissionX.init(host as FragmentActivity)
                    .permissions(Manifest.permission.CAMERA)
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            //相册
                            host.openGallery()
                        }
                    }
            }

            override fun clickCamare(type: Int) {
                PermissionX.init(host as FragmentActivity)
                    .permissions(Manifest.permission.CAMERA)
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            //启动相机
                            host.openCamera()
                        }
                    }
            }

            override fun clickVideo(type: Int) {
            }
        })
    }
}
