/*
 * Runs a full-screen ad page that moves on to the main screen by itself after three seconds unless
 * the user acts first. initData asks the view model for the picture and keeps the reply in
 * adImgMoudel, which the image click handler reads to choose a route. Opening an ad target cancels
 * the countdown and starts that target for a result, so onActivityResult becomes the way to the
 * main screen. The skip button goes there directly.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.content.Intent
import android.os.CountDownTimer
import android.os.Message
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.AdImgMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.AdImgViewMoudel
import com.gyf.immersionbar.ImmersionBar
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.glide.GlideApp
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import java.util.HashMap

class AdImgActivity : BaseActivity<AdImgViewMoudel>() {
    /**
     * Stays null until loadPic succeeds, so taps on the image before then are ignored.
     */
    var adImgMoudel: AdImgMoudel? = null
    /**
     * Created in initView; onDestroy cancels it, so initView must have run before the page is
     * destroyed.
     */
    lateinit var countDownTimer: CountDownTimer

    companion object {
        /**
         * Passed as the request code to both ad navigations; onActivityResult does not check it.
         */
        val REQUEST = 1001
    }

    override fun providerVMClass(): Class<AdImgViewMoudel>? {
        return AdImgViewMoudel::class.java
    }

    override fun initView() {
        removeAllBaseTopLayout()
        ImmersionBar.with(this) .init()
        window.setFlags(FLAG_FULLSCREEN,FLAG_FULLSCREEN)

        findViewById<QMUIRoundButton>(R.id.btn_end_ad).setOnClickListener {
            finish()
            ARouter.getInstance().build("/UI/MainActivity").navigation()
            finish()
        }
        // Runs 3000 ms in total with a 1 ms tick interval; onTick is empty, so only onFinish has
        // an effect.
        countDownTimer = object : CountDownTimer(3000, 1) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                ARouter.getInstance().build("/UI/MainActivity").navigation()
                finish()
            }

        }
        countDownTimer.start()
        findViewById<ImageView>(R.id.img_ad).setOnClickListener {
            if(adImgMoudel==null || adImgMoudel!!.data.isNullOrEmpty()) return@setOnClickListener;
            // Only the first entry is used. "1" and unknown types do nothing and leave the timer
            // running, "2" routes to routeLink itself, and "3" opens routeLink in the web page
            // with pictureName as its title.
            when(adImgMoudel!!.data[0].routeType) {
                "1"-> {
                }
                "2"-> {
                    ARouter.getInstance().build(adImgMoudel!!.data[0].routeLink).navigation(this,REQUEST)
                    // Stops the automatic jump so the main screen does not open while the ad
                    // target is showing.
                    countDownTimer.cancel()

                }
                "3"-> {
                    ARouter.getInstance().build("/UI/WebActivity").withString("title",adImgMoudel!!.data[0].pictureName).withString("url",adImgMoudel!!.data[0].routeLink).navigation(this,REQUEST)
                    countDownTimer.cancel()

                }
            }
        }
    }

    override fun initData() {
        var requestMap = HashMap<String, String>()
        requestMap["platform"] = "1"
        requestMap["type"] = "3"
        getViewModel().loadPic(requestMap, object : AndCallBackImp<AdImgMoudel>() {
            override fun onSuccess(data: AdImgMoudel) {
                adImgMoudel=data
                // An empty data list makes data[0] throw here; the exception is swallowed, so the
                // image stays blank while the countdown still leads on.
                try {
                    GlideApp.with(this@AdImgActivity).load(data.data[0].pictureLink).into(findViewById<ImageView>(R.id.img_ad))
                }catch (e :Exception){

                }

            }

            // Nothing is shown on error, and the running countdown still moves on to the main
            // screen.
            override fun onError(data: AdImgMoudel) {
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops onFinish from opening the main screen after this page is gone, for example after
        // the skip button was used.
        countDownTimer.cancel()
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun layoutResId(): Int {

        return R.layout.activity_ad_img;
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Reached when the ad target returns, whatever the request or result code, and takes
            // the place of the cancelled countdown.
            ARouter.getInstance().build("/UI/MainActivity").navigation()
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
