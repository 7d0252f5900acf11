/*
 * Shows a coupon screen whose main image, when tapped, asks the view model for a coupon using the
 * stored user id and two fixed type values. On success, the server message appears in a dialog
 * whose button routes to the card screen. Error code 201 shows a toast and then, one second later,
 * routes to the card screen and closes this activity. Other errors only show a toast.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.YunDaoSJViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.gyf.immersionbar.ImmersionBar
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

class GetCouponActivity : BaseActivity<YunDaoSJViewMoudel>() {
    override fun initView() {
        // The base top bar is removed and the status bar is made transparent.
        removeAllBaseTopLayout()
        ImmersionBar.with(this).transparentStatusBar().init();
    }
    override fun initData() {
        // initData only wires the click listeners, so nothing is requested until the coupon image
        // is tapped.
        initEvent()
    }
    private fun initEvent() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<ImageView>(R.id.getcoupon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val map: MutableMap<String, String> = HashMap()
                // Appending "" turns the stored user id into a non-null String for the map.
                map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
                map["activityType"] = "1"
                map["type"] = "1"
                (viewModel as YunDaoSJViewMoudel).getCoupon(
                    map,
                    object : AndCallBackImp<EmptyDataMoudel>() {
                        override fun onSuccess(data: EmptyDataMoudel) {
                            // The cancel label is passed empty and its callback does nothing, so
                            // only the use-now button leads anywhere.
                            PopUtils.popDialog(mContext,
                                "温馨提示", data.msg,"","立即使用",false,object : PopUtils.ClickButton {
                                    override fun clickCancle(cancle: String) {}
                                    override fun clickSure(sure: String) {
                                        Utils.goNext("/UI/CardTagActivity")
                                    }
                                })
                        }
                        override fun onError(data: EmptyDataMoudel) {
                            // The code is compared as a string, so only "201" takes the delayed
                            // redirect.
                            if (data.code == "201"){
                                Utils.ToastNewShort(data.msg)
                                // Handler() binds to the calling thread's looper. After 1000 ms it
                                // opens the card screen and finishes this activity, which leaves
                                // the toast visible in between.
                                Handler().postDelayed(object : Runnable {
                                    override fun run() {
                                        Utils.goNext("/UI/CardTagActivity")
                                        finish()
                                    }
                                },1000)
                            }else{
                                Utils.ToastNewShort(data.msg)
                            }
                        }
                    })
            }
        })
    } override fun layoutResId(): Int {
        return R.layout.activity_getcoupon
    } override fun processHandlerMsg(msg: Message) {
    } override fun providerVMClass(): Class<YunDaoSJViewMoudel>? {
        // Returns the view model class, matching the cast applied to viewModel in the coupon click
        // handler.
        return YunDaoSJViewMoudel::class.java
    }
}
