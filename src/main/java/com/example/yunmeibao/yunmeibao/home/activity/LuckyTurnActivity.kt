/*
 * Runs a lucky-wheel draw screen: setup loads the spin animation and fills the scrolling message
 * list and the points banner from two view-model requests, then initData wires the buttons.
 * Tapping start asks the view model for a draw; on success a start spin plays for one second, then
 * endAnimation swaps in a slowing spin that stops on the returned prize's slot. When that spin
 * ends, the button is enabled again, a result dialog opens and the points are fetched again.
 * isRunning and the button's clickable flag carry the spin state between these callbacks.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Message
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.LuckMsgAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.LuckMsgData
import com.example.yunmeibao.yunmeibao.home.moudel.LuckMsgMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.LuckTurnViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.gyf.immersionbar.ImmersionBar
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_luckturn.*

class LuckyTurnActivity : BaseActivity<LuckTurnViewMoudel>() {
    // Created on first access, which is when initView binds it to scl_view.
    private val luckMsgdapter by lazy { LuckMsgAdapter() }
    // Each lotteryRotation success appends to this list rather than replacing it.
    var luckMsgList = ArrayList<LuckMsgData>()

    var isRunning: Boolean = false
    internal lateinit var mStartAnimation: Animation //开始动画
    internal lateinit var mEndAnimation: Animation  //结束动画

    // endAnimation divides 360 by this in integer arithmetic, so 8 gives 45 degrees per slot.
    private var mItemCount: Int = 8
    // Holds the slot index for the name at the same position in mPrizeName, so both lists have to
    // keep the same length and order.
    private var mPrizePosition = arrayListOf<Int>(0, 1, 2, 3, 4, 5, 6, 7)
    private var mPrizeName = arrayListOf<String>("华为手机", "预约现金券", "100元", "积分红包", "定位查询现金券", "轨迹查询现金券", "停车超时现金券", "3元通用红包")


    // mEndAnimation is lateinit and set only in endAnimation, so this check guards every read that
    // may come before the first spin.
    internal fun isEndAnimation(): Boolean {
        return this::mEndAnimation.isInitialized

    }

    override fun initView() {
        removeAllBaseTopLayout()
        ImmersionBar.with(this).transparentStatusBar().init()
        // Must be loaded here because the draw success callback resets and starts it without any
        // check.
        mStartAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim)
        scl_view.setAdapter(luckMsgdapter)
        // The markup lets the count get its own color, separate from the text around it.
        var free = "<font color='#FEFEFE' >— 免费</font><font color='#FDD104' > 1 </font><font color='#FEFEFE' >次抽奖券 —</font>"
        tv_luck_free.text = Html.fromHtml(free)
        getScore()
        lotteryRotation()

    }

    private fun lotteryRotation() {
        var params = HashMap<String, String>()
        params[""] = ""


        viewModel.lotteryRotation(
            params,
            object : AndCallBackImp<LuckMsgMoudel>() {
                override fun onSuccess(data: LuckMsgMoudel) {
                    // The new items are added to those already held, then the whole list goes to
                    // the adapter.
                    luckMsgList.addAll(data.data)
                    luckMsgdapter.setList(luckMsgList)

                }

                override fun onError(data: LuckMsgMoudel) {

                }
            })
    }

    private fun getScore() {
        var params = HashMap<String, String>()
        // Appending "" gives the map a non-null String value.
        params["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""


        viewModel.getScore(
            params,
            object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    // The points value from data.data sits between colored spans; the 100-per-draw
                    // cost is fixed text, not read from the response.
                    var free =
                        "<font color='#CCFEFEFE' >我的积分：</font><font color='#FDD104' > " + data.data + " </font><font color='#CCFEFEFE' >积分  </font><font color='#FDD104' > 100 </font><font color='#CCFEFEFE' >积分/次 抽奖券不限量</font>"
                    tv_luck_jifen.text = Html.fromHtml(free)


                }

                override fun onError(data: EmptyDataMoudel) {

                }
            })
    }

    override fun initData() {
        initEvent()
    }


    private fun initEvent() {
        // The button is disabled only after a draw succeeds, not while the request is pending.
        iv_start_btn.setOnClickListener { toLuck() }
        tv_rule.setOnClickListener {
            Utils.goWeb(
                "/UI/WebActivity",
                WebUrl.code_dynamic,
                "活动规则",
                "http://rules.example//file/agree/acticityRule.html"
            )
        }
        btn_history.setOnClickListener {
            Utils.goNext("/UI/LuckHistoryActivity")
        }
        iv_back.setOnClickListener {
            finish()
        }

    }

    /**
     * 抽奖
     */
    private fun toLuck() {
        var params = HashMap<String, String>()
        params["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        params["role"] = MMKV.defaultMMKV().getString("menuRole", "") + ""
        // getversionCode yields 0 when the package lookup fails, so "0" is sent then.
        params["version"] = getversionCode().toString()


        viewModel.lotteryDraw(
            params,
            object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    isRunning = true
                    // Stays disabled until the end animation's listener enables it again.
                    iv_start_btn.isClickable = false

                    if (isRunning) {
                        isRunning = false
                        // Rewinding first makes each new draw start the spin from the beginning.
                        mStartAnimation.reset()
                        iv_lucky_turntable.startAnimation(mStartAnimation) //开始动画
                        // Only an end animation that already exists can be cancelled.
                        if (isEndAnimation()) {
                            mEndAnimation.cancel()//停止结束动画
                        }
                        // After 1000 ms the start spin gives way to the stopping spin; data.data
                        // is the prize name the server chose.
                        Handler().postDelayed({
                            endAnimation(data.data)//开启顺时针动画
                        }, 1000)

                    }

                }

                override fun onError(data: EmptyDataMoudel) {
                    // The button's clickable flag is left unchanged and only the server message is
                    // shown.
                    isRunning = false

                    Utils.ToastNewShort(data.msg)

                }
            })
    }

    override fun providerVMClass(): Class<LuckTurnViewMoudel>? {
        return LuckTurnViewMoudel::class.java
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun layoutResId(): Int {
        return R.layout.activity_luckturn
    }

    internal fun endAnimation(s: String) {


        // indexOf gives -1 for a name not in mPrizeName, such as the no-prize text, and getOrElse
        // then falls back to slot 0.
        val prizeIndex = mPrizePosition.getOrElse(mPrizeName.indexOf(s)) { 0 }//奖品位置
        // For index 2: 360 / 8 = 45, 45 * 2 = 90, plus 1080 gives 1170 degrees, three full turns
        // and then 90 more.
        val toDegrees = (360 / mItemCount * prizeIndex).toFloat() + 1080
        // Every spin rotates from 0 degrees around the wheel's center, 0.5 of its own width and
        // height.
        mEndAnimation = RotateAnimation(
            0.0f,
            toDegrees,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        mEndAnimation?.duration = 3000
        mEndAnimation?.repeatCount = 0
        // Keeps the wheel at its final angle instead of snapping back to 0.
        mEndAnimation?.fillAfter = true
        mEndAnimation?.interpolator = DecelerateInterpolator()
        mEndAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Drawing is allowed again only once the spin has fully stopped; getScore then
                // refreshes the banner.
                isRunning = true
                iv_start_btn.isClickable = true
                showPop(s)

                getScore()

            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        iv_lucky_turntable.startAnimation(mEndAnimation)
        // The start spin is cancelled only after the stopping spin is attached to the wheel.
        mStartAnimation.cancel()

    }

    private fun showPop(s: String) {
        var dialog = CustomDialog(
            this,
            R.layout.dialog_luck,
            intArrayOf(R.id.rl_dialog_bg, R.id.content),
            0,
            true,
            true,
            Gravity.CENTER
        )
        dialog.show()
        // The casts below assume the views come back in the order of the id array passed above.
        var view = dialog.getViews()
        var rl_dialog_bg = view[0] as RelativeLayout
        var tv_content = view[1] as TextView
        tv_content.text = s

        // The no-prize name gets the second background with the text hidden; any other name shows
        // on the first background.
        if (s == "谢谢参与") {
            rl_dialog_bg.setBackgroundResource(R.mipmap.dialog_icon2)
            tv_content.visibility = GONE
        } else {
            rl_dialog_bg.setBackgroundResource(R.mipmap.dialog_icon1)
            tv_content.visibility = VISIBLE

        }


        dialog.setOnDialogItemClickListener(object :
            CustomDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: CustomDialog, v: View) {

            }
        })
    }

    fun stopAnimation() {
        // Acts only while isRunning is true and clears whatever animation the wheel holds.
        if (isRunning) {
            mStartAnimation.cancel()
            iv_lucky_turntable.clearAnimation()
            isRunning = false
        }
    }

    private fun getversionCode(): Int? {
        // Stays 0 if the lookup throws NameNotFoundException.
        var versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = applicationContext.packageManager.getPackageInfo(
                applicationContext.packageName,
                0
            ).versionCode;
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
