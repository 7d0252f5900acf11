/*
 * Handles clicks on the items of an image-source dialog opened from DriverCardActivity. Each
 * handled item dismisses the dialog first. The camera and gallery items then start PictureSelector
 * for a single compressed image, loaded through the Glide engine. Only the gallery result is
 * passed to the activity's uploadDriverCard from here.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.app.Activity
import android.view.View

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

//Dialog choose image click listener.
internal class DriverCardActivityShowImgChooseDialogClosure(private val activity: DriverCardActivity) :
    CustomDialog.OnCustomDialogItemClickListener {
    /**
     * View ids other than the three below fall through the when and do nothing, and the dialog
     * stays open.
     */
    override fun OnCustomDialogItemClick(customDialog: CustomDialog, view: View) {
        when (view.id) {
            R.id.tv_tack_photo -> {
                customDialog.dismiss()
                // The camera path uses forResult with a request code, not a callback. Its result
                // returns through the activity's result handling rather than through this class.
                PictureSelector.create(activity as Activity)
                    .openCamera(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(1)
                    .isCompress(true)
                    .minimumCompressSize(100)
                    .forResult(909)
            }
            R.id.tv_xiangce -> {
                customDialog.dismiss()
                PictureSelector.create(activity as Activity)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(1)
                    .isCompress(true)
                    .minimumCompressSize(100)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        // The result list may be null, and it is passed unchanged to
                        // uploadDriverCard.
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            activity.uploadDriverCard(result)
                        }

                        // Cancelling the gallery does nothing, and the dialog has already been
                        // dismissed.
                        override fun onCancel() {}
                    })
            }
            R.id.tv_cancle -> {
                customDialog.dismiss()
            }
        }
    }
}
