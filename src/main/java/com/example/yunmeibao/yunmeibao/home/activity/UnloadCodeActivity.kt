/*
 * Shows a "扫码登记入厂" (scan to register factory entry) screen that renders the intent's "data" string
 * as a QR code image. initView sets up the layout's BaseTitle header and back action. initData
 * encodes the string into a Bitmap with QrCodeUtil and passes it to loadBitmap, which displays it
 * in the two_code ImageView through Glide.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Message
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UnloadDetailViewMoudel
import com.example.yunmeibao.yunmeibao.utils.QrCodeUtil
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity

class UnloadCodeActivity:BaseActivity<UnloadDetailViewMoudel>(){

    override fun layoutResId(): Int {
        return R.layout.activity_unload_code
    }
    override fun initView() {
        removeAllBaseTopLayout()
        (findViewById(R.id.base_title) as BaseTitle).setTitle("扫码登记入厂")
        (findViewById(R.id.base_title) as BaseTitle).setOnBack()
    }

    override fun initData() {
        // The QR payload is the "data" extra supplied by whoever started this activity, and the
        // whole string is encoded as is.
        val data=intent.getStringExtra("data")
        val map=QrCodeUtil.createQRCode(data)
        loadBitmap(map)
    }

    override fun providerVMClass(): Class<UnloadDetailViewMoudel> {
        return UnloadDetailViewMoudel::class.java
    }

    private fun loadBitmap(bitmap: Bitmap) {
        // Wrapping the bitmap in a drawable with the ImageView's resources lets Glide use the same
        // image as both placeholder and error image.
        val drawable=BitmapDrawable(findViewById<ImageView>(R.id.two_code).resources,bitmap)
        // Loading an empty model makes Glide show the QR code drawable set as placeholder/error
        Glide.with(findViewById<ImageView>(R.id.two_code).context)
            .setDefaultRequestOptions(
                RequestOptions().centerCrop().
                        diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(drawable)
                        .placeholder(drawable)
            ).load("")
            .into(findViewById<ImageView>(R.id.two_code))
    }

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }
}
