/*
 * Handles the three items of the image-source dialog. Cancel only dismisses the dialog, while the
 * photo and album items dismiss it and launch the picture selector for a single compressed image.
 * Camera results go back to the activity under the REQUEST_CAMERA request code. Album results
 * arrive in the callback below, which maps the activity's idCardTYpe to a side name and passes the
 * images to upIdcardImg.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

class IdCardSubActivityShowImgChooseDialogClosure(val activity:IdCardSubActivity):CustomDialog.OnCustomDialogItemClickListener {
    override fun OnCustomDialogItemClick(dialog: CustomDialog?, view: View?) {
        when(view!!.id){
            R.id.tv_cancle-> dialog!!.dismiss()
            R.id.tv_tack_photo -> {
                dialog!!.dismiss()
                PictureSelector.create(activity)
                    .openCamera(PictureMimeType.ofImage()) // 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(1)//单选
                    .minimumCompressSize(100) // 小于100kb的图片不压缩
                    .isCompress(true)
                    .forResult(PictureConfig.REQUEST_CAMERA)
            }
            R.id.tv_xiangce -> {
                dialog!!.dismiss()
                PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(1)//单选
                    .isCompress(true) // 是否压缩
                    .minimumCompressSize(100)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>) {
                            // If idCardTYpe is neither "zm" nor "fm", idCardSide keeps its
                            // previous value, so the upload uses whichever side was set last.
                            when(activity.idCardTYpe){
                                "zm" -> activity.idCardSide="front"
                                "fm"->activity.idCardSide="back"
                            }
                            activity.upIdcardImg(result,activity.idCardSide)
                        }
                        // Cancelling the album leaves idCardTYpe and idCardSide unchanged and
                        // uploads nothing.
                        override fun onCancel() {
                        }
                    })
            }
        }

    }
}
