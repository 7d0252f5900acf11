/*
 * Shows a manufacturer diagram whose address arrives in the detailPic intent extra. initData has
 * Glide download the image to a cached file, then decodes that file with BitmapFactory and sets
 * the bitmap on the image view itself.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.graphics.BitmapFactory
import android.os.Message
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_factorypic.*
import java.io.File

class FactoryPicActivity : BaseActivity<EmptyDataViewModel>() {
    var detailPic: String = ""
    override fun providerVMClass() = EmptyDataViewModel::class.java
    override fun layoutResId(): Int {
        return R.layout.activity_factorypic
    }
    override fun processHandlerMsg(msg: Message) {

    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("厂家示意图")
        base_title.setOnBack()
    }

    override fun initData() {
        // When the extra is missing, toString on the null value yields the text "null", and that
        // text is passed to Glide.
        detailPic = intent.getStringExtra("detailPic").toString()
        Glide.with(this).load(detailPic).downloadOnly(object : SimpleTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                // Decodes from the downloaded file's path using options with sample size 1.
                val bitmap = BitmapFactory.decodeFile(resource.absolutePath, getBitmapOption(1))
                iv_factorypic.setImageBitmap(bitmap)
            }
        })
    }

    /**
     * inSampleSize 1 decodes at full resolution; 2 would halve each dimension, for example turning
     * 2000x1000 into 1000x500.
     */
    private fun getBitmapOption(inSampleSize: Int): BitmapFactory.Options {
        System.gc()
        val options = BitmapFactory.Options()
        options.inPurgeable = true
        options.inSampleSize = inSampleSize
        return options
    }
}
