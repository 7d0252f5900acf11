/*
 * Shows a fixed QR code image and lets the user share it or save it. initData decodes the image
 * resource into the bitmap field, which the title-bar share button and the save dialog both read.
 * Tapping the image opens a confirm dialog. Confirming inserts the bitmap into the MediaStore
 * images collection, sends a media-scanner broadcast and shows a toast.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Message
import android.provider.MediaStore
import android.view.View

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.ShareUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_weixincode.*

import java.io.File

//微信二维码
class WeixinCodeActivity : BaseActivity<EmptyDataViewModel>() {

    /**
     * Stays null until initData decodes the resource. The click handlers read it when clicked, not
     * when they are registered.
     */
    var bitmap: Bitmap? = null

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("专属客服")
        base_title.setOnBack()
        base_title.setRightImg(R.mipmap.icon_about_share)

        base_title.setImgOnClickListener {
            ShareUtils().showPopWx(mContext, bitmap)
        }

    }

    override fun initData() {

        bitmap = BitmapFactory.decodeResource(resources, R.mipmap.weixin_code)


        iv_code.setOnClickListener(View.OnClickListener {
            PopUtils.popDialog(mContext, "温馨提示", "您确定要保存图片么？", "取消", "确定", true, object :
                PopUtils.ClickButton {
                override fun clickSure(sure: String?) {
                    // Adds the bitmap to the shared image collection with fixed title and
                    // description strings.
                    MediaStore.Images.Media.insertImage(
                        contentResolver,
                        bitmap,
                        "title",
                        "description"
                    )

                    // Asks the media scanner to scan a fixed file path, separate from the entry
                    // inserted above.
                    sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(File("/sdcard/Boohee/image.jpg"))
                        )
                    )

                    Utils.ToastNewShort("保存成功")

                }

                // Cancelling does nothing here, so no image is saved.
                override fun clickCancle(cancle: String?) {

                }

            })
        })
    }

    override fun providerVMClass(): Class<EmptyDataViewModel> {
        return EmptyDataViewModel::class.java
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun layoutResId(): Int = R.layout.activity_weixincode
}
