/*
 * A notice screen. It loads the page at noticeUrl from the NoticeFlagData extra into a WebView
 * with JavaScript on, under a confirm button that counts down first. Pressing the button opens the
 * question route when answerFlag is "1" and the unloading appointment route otherwise. It forwards
 * the type, content, OneKeyData and code extras and closes this screen.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CountDownTextView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import java.util.concurrent.TimeUnit

/**
 * 厂家入厂须知（扫码预约、一键预约前）
 */
class CommonSafeNotesActivity : BaseActivity<EmptyDataViewModel>() {

    override fun layoutResId(): Int {
        return R.layout.activity_gy_safenotes
    }

    override fun providerVMClass(): Class<EmptyDataViewModel> {
        return EmptyDataViewModel::class.java
    }

    override fun initData() {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("入厂须知")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // This object carries noticeUrl, answerFlag and limitTime, which the WebView, the route
        // choice and the countdown all read.
        val noticeFlag = intent.getSerializableExtra("NoticeFlag") as NoticeFlagData

        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).loadUrl(noticeFlag.noticeUrl)

        // While counting, the text shows the prefix, the remaining count and the suffix. When the
        // countdown finishes, the listener switches the button to white text on the blue
        // background.
        findViewById<CountDownTextView>(R.id.btn_sure).setNormalText("我知道了")
                .setCountDownText("我知道了（", "s）")
                .setCloseKeepCountDown(false)
                .setCountDownClickable(false)
                .setShowFormatTime(false)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownFinishListener {
                    findViewById<CountDownTextView>(R.id.btn_sure).setTextColor(resources.getColor(R.color.white))
                    findViewById<CountDownTextView>(R.id.btn_sure).setBackgroundResource(R.drawable.blue_four_coners)
                }
        findViewById<CountDownTextView>(R.id.btn_sure).setOnClickListener {
            //需要答题的先去答题，答题后进入预约卸货
            ARouter.getInstance()
                    .build(if (noticeFlag.answerFlag == "1") "/UI/QuestionActivity" else "/UI/AppointmentUnloadingActivity")
                    .withString("type", intent.getStringExtra("type"))
                    .withString("content", intent.getStringExtra("content"))
                    .withSerializable("OneKeyData", intent.getSerializableExtra("OneKeyData"))
                    .withString("code", intent.getStringExtra("code"))
                    .navigation()
            // Closing after navigating removes this screen from the back stack, so Back from the
            // next screen does not return here.
            finish()
        }
        // limitTime is parsed as a whole number. Text that does not parse falls back to 15: "30"
        // gives 30, "abc" gives 15.
        findViewById<CountDownTextView>(R.id.btn_sure).startCountDown(noticeFlag.limitTime.toLongOrNull() ?: 15)
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
