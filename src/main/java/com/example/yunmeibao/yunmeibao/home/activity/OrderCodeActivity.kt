/*
 * Shows a QR code built from the launching intent's "data" extra and lets the user save it to the
 * device's image store. initData builds the bitmap and hands it to loadBitmap, which displays it
 * in two_code through a Glide request. The save button builds the bitmap again from the same extra
 * rather than reusing the displayed one.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Message
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UnloadDetailViewMoudel
import com.example.yunmeibao.yunmeibao.utils.QrCodeUtil
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import kotlinx.android.synthetic.main.activity_order_code.*
import java.io.File

class OrderCodeActivity : BaseActivity<UnloadDetailViewMoudel>() {

    override fun layoutResId(): Int {
        return R.layout.activity_order_code
    }

    override fun providerVMClass(): Class<UnloadDetailViewMoudel>? { return UnloadDetailViewMoudel::class.java }

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("二维码")
        base_title.setOnBack()
        // Each tap inserts a newly generated QR bitmap into the media store under a fixed title
        // and description, then shows the saved toast.
        btn_save.setOnClickListener{
            MediaStore.Images.Media.insertImage(this.contentResolver, QrCodeUtil.createQRCode(intent.getStringExtra("data")), "title", "description")

            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File("/sdcard/Boohee/image.jpg"))))
            Utils.ToastNewShort("保存成功")
        }
    }

    override fun initData() {
        // The "data" extra is the only input; OrderDetailActivity fills it with a fixed prefix and
        // the order number, joined by a semicolon.
        val bitmap= QrCodeUtil.createQRCode(intent.getStringExtra("data"))
        loadBitmap(bitmap)
    }

    /**
     * Wraps the bitmap in a drawable that uses the view's resources and sets it as both the
     * placeholder and the error image, with centre crop, on the default options of the Glide
     * request into two_code.
     */
    private fun loadBitmap(bitmap:Bitmap){
        val resources = two_code.resources
        val bitmapDrawable = BitmapDrawable(resources, bitmap)
        val options = RequestOptions()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(bitmapDrawable)
            .placeholder(bitmapDrawable)
        Glide.with(two_code.context)
            .setDefaultRequestOptions(options)
            .load("")
            .into(two_code)
    }
}
