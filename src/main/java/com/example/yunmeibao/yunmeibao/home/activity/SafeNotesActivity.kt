/*
 * Shows a safety notice page in a WebView, with a confirm button that counts down from 30. When
 * the countdown finishes, the button's text, text color and background change. A click either
 * returns RESULT_OK to the caller or routes to /UI/QuestionActivity, depending on whether the
 * Intent carries a "content" string. Either way this screen then finishes.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CountDownTextView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import java.util.concurrent.TimeUnit

class SafeNotesActivity  : BaseActivity<EmptyDataViewModel>(){
    override fun layoutResId(): Int {
        return R.layout.activity_safenotes
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("安全告知书")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled
        findViewById<WebView>(R.id.webView).loadUrl("http://portal.example/file/notice/safety.html")

        findViewById<CountDownTextView>(R.id.btn_sure).setNormalText("我知道了")
                .setCountDownText("我知道了（", "s）")
                .setCloseKeepCountDown(false)
                .setCountDownClickable(false)
                .setShowFormatTime(false)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownStartListener(CountDownTextView.OnCountDownStartListener { })
                .setOnCountDownTickListener(CountDownTextView.OnCountDownTickListener { millisUntilFinished -> Log.e("------", "onTick: $millisUntilFinished") })
                .setOnCountDownFinishListener(object : CountDownTextView.OnCountDownFinishListener{
                    // Runs once the countdown reports it is done. It replaces the countdown label
                    // with the acknowledgement text and applies white text on the blue background.
                    override fun onFinish() {
                        findViewById<CountDownTextView>(R.id.btn_sure).setNormalText("我已阅读，本人自愿承担相关责任")
                        findViewById<CountDownTextView>(R.id.btn_sure).setTextColor(resources.getColor(R.color.white))
                        findViewById<CountDownTextView>(R.id.btn_sure).setBackgroundResource(R.drawable.blue_four_coners)
                    }
                })
        findViewById<CountDownTextView>(R.id.btn_sure).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // An absent or empty "content" means the caller only needs a confirmation, so an
                // empty result Intent with RESULT_OK is returned.
                if(StringUtils.isEmpty(intent.getStringExtra("content"))){
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }else{
                    // No setResult is called on this path, so a caller started for a result
                    // receives RESULT_CANCELED when this screen finishes.
                    ARouter.getInstance().build("/UI/QuestionActivity")
                            .withString("content",intent.getStringExtra("content"))
                            .navigation()
                    finish()
                }
            }

        })


        // Started last, after all listeners are attached, so the finish callback is in place. The
        // count of 30 is read in seconds because of setIntervalUnit above.
        findViewById<CountDownTextView>(R.id.btn_sure).startCountDown(30)
    }

    override fun initData() {
    }
    override fun providerVMClass(): Class<EmptyDataViewModel> {
        return EmptyDataViewModel::class.java
    }
    override fun processHandlerMsg(msg: Message) {

    }

}
