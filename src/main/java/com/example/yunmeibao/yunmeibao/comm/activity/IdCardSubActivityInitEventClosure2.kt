/*
 * Handles clicks on the ID card back-side button. The button's current label decides between two
 * actions: ask for camera permission and then open the image chooser, or preview the stored back
 * image.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.Manifest
import android.app.Activity
import android.view.View
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.permissionx.guolindev.PermissionX
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

//反面事件监听
class IdCardSubActivityInitEventClosure2(private val activity: IdCardSubActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        val button=activity.findViewById<QMUIRoundButton>(R.id.btn_idcard_fm)

        // A label matching neither case does nothing.
        when(button.text.toString()){
            "上传身份证反面" ->{
                PermissionX.init(activity).permissions(Manifest.permission.CAMERA)
                    .request { allGranted, _, _ ->
                        if (allGranted) {
                            // This is set before the dialog opens, so that the chooser's album
                            // callback can map "fm" to the "back" side when uploading.
                            activity.idCardTYpe="fm"
                            activity.showImgChooseDialog()
                        }
                    }
            }
           "点击预览" ->{
                val list:MutableList<String> = arrayListOf();
                list.add(activity.idcardImgFan)
                Utils.previewImg(activity.mContext as Activity,list)
           }
        }
    }
}
