/*
 * Shows the activity rules as one image taken from the bundled luck_rule resource. Glide's
 * downloadOnly returns the image as a File. That file is then decoded with BitmapFactory, using
 * options from getBitmapOption, and the result is placed in iv_factorypic.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Message
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import java.io.File

class LuckRuleActivity :BaseActivity<EmptyDataViewModel>(){

    var detailPic:String=""
    override fun initView() {
        removeAllBaseTopLayout();
        findViewById<BaseTitle>(R.id.base_title).setTitle("活动规则")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        Glide.with(this).load(R.mipmap.luck_rule).downloadOnly(object : SimpleTarget<File>(){
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                // A sample size of 1 decodes the image at full resolution. decodeFile returns null
                // if the file cannot be decoded, and a null bitmap leaves the view without an
                // image.
                val bitmap: Bitmap? = BitmapFactory.decodeFile(resource.absolutePath, getBitmapOption(1))
                findViewById<ImageView>(R.id.iv_factorypic).setImageBitmap(bitmap)

            }
        })
    }

    /**
     * inSampleSize 1 keeps every pixel. A value of 2 would halve the width and height, using about
     * a quarter of the memory. System.gc only requests a collection before the decode; it does not
     * force one.
     */
    private fun getBitmapOption(inSampleSize: Int): BitmapFactory.Options {
        System.gc()
        val options = BitmapFactory.Options()
        options.inPurgeable = true
        options.inSampleSize = inSampleSize
        return options
    }

    override fun processHandlerMsg(msg: Message) {
    }
    override fun providerVMClass(): Class<EmptyDataViewModel> =EmptyDataViewModel::class.java

    override fun layoutResId(): Int =R.layout.activity_factorypic


}
