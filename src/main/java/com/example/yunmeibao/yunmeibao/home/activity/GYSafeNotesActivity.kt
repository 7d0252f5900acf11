/*
 * Shows an entry notice in a WebView with a confirm button that counts down 15 seconds and then
 * routes by the extras this screen was started with. A non-empty "content" extra opens the
 * appointment unloading route with that content. Otherwise a non-empty "code" extra opens the same
 * route with the code and the OneKeyData object. With neither, RESULT_OK goes back to the caller,
 * and every branch finishes this activity.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.util.Log
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CountDownTextView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import java.util.concurrent.TimeUnit

class GYSafeNotesActivity : BaseActivity<EmptyDataViewModel>() {

    override fun layoutResId(): Int {
        return R.layout.activity_gy_safenotes
    }

    override fun providerVMClass(): Class<EmptyDataViewModel>? {
        return EmptyDataViewModel::class.java
    }

    override fun initData() {
    }

    override fun initView() {
        // Dropping the base top layout leaves the layout's BaseTitle as the header.
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("入厂须知")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()

        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled
        findViewById<WebView>(R.id.webView).loadUrl("http://notes.example/file/gaozhi/gongyi.html")

        // The countdown is set up like the other notice screen: seconds as the interval unit, an
        // unformatted count between prefix and suffix, and a restyle on finish.
        findViewById<CountDownTextView>(R.id.btn_sure).setNormalText("我知道了")
                .setCountDownText("我知道了（", "s）")
                .setCloseKeepCountDown(false)
                .setCountDownClickable(false)
                .setShowFormatTime(false)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownStartListener {

                }
                .setOnCountDownTickListener {
                    Log.e("------", "onTick: " + it)
                }.setOnCountDownFinishListener {
                    findViewById<CountDownTextView>(R.id.btn_sure).setTextColor(resources.getColor(R.color.white))
                    findViewById<CountDownTextView>(R.id.btn_sure).setBackgroundResource(R.drawable.blue_four_coners)
                }
        findViewById<CountDownTextView>(R.id.btn_sure).setOnClickListener {
            // StringUtils.isEmpty treats null and "" alike, so a missing extra takes the same path
            // as an empty one. Content is checked before code, so content wins when both are set.
            if (StringUtils.isEmpty(intent.getStringExtra("content"))) {
                if (StringUtils.isEmpty(intent.getStringExtra("code"))) {
                    // This local intent shadows the launching one only inside this branch and
                    // carries no extras.
                    var intent = Intent()
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    ARouter.getInstance()
                            .build("/UI/AppointmentUnloadingActivity")
                            .withSerializable("OneKeyData", intent.getSerializableExtra("OneKeyData"))
                            .withString("code", intent.getStringExtra("code"))
                            .navigation()
                    finish()
                }
            } else {
                ARouter.getInstance()
                        .build("/UI/AppointmentUnloadingActivity")
                        .withString("content", intent.getStringExtra("content"))
                        .navigation()
                finish()
            }
        }
        // The 15-second count starts only after all the listeners are attached.
        findViewById<CountDownTextView>(R.id.btn_sure).startCountDown(15)
    }
    override fun processHandlerMsg(msg: Message) {

    }
}
