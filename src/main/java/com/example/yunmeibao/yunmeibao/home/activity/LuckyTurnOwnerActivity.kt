/*
 * Runs a six-slot prize wheel screen: it shows the user's points and a scrolling feed of recent
 * winners, and when start is tapped it asks the view model for a draw result, spins the wheel
 * image to that prize and shows a result dialog. Control flows from the start button to toLuck,
 * whose success callback plays the start animation and, one second later, calls endAnimation with
 * the returned prize name. endAnimation builds a slowing rotation that lands on that prize's slot.
 * Its end listener makes the button clickable again, opens the dialog through showPop and reloads
 * the points with getScore. The start button's clickable flag and isRunning are the shared state
 * that gate these steps.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Message
import android.text.Html
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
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
import com.example.yunmeibao.yunmeibao.weight.VerticalScrollLayout
import com.gyf.immersionbar.ImmersionBar
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

class LuckyTurnOwnerActivity : BaseActivity<LuckTurnViewMoudel>() {


    //从恢复状态到开始状态的动画
    private lateinit var mStartAnimation: Animation

    //从开始状态到恢复状态的动画
    private lateinit var mEndAnimation: Animation

    //是否正在执行动画
    private var isRunning = false

    //奖项数
    private var mItemCount = 6

    //显示奖项与旋转图片的角度关系
    private var mPrizePosition = arrayListOf(0, 1, 2, 3, 4, 5)

    //显示奖项内容
    private var mPrizeName = arrayListOf(
        "华为手机",
        "100元",
        "积分红包",
        "货主VIP现金券",
        "500元",
        "3元通用红包"
    )




    /**
     * Backs the VerticalScrollLayout winners feed and is created on first use in initView.
     */
    private val luckMsgdapter: LuckMsgAdapter by lazy {
        LuckMsgAdapter()
    }
    /**
     * Each successful lotteryRotation call appends to this list rather than replacing it, and the
     * whole list is then handed to the adapter.
     */
    var luckMsgList = arrayListOf<LuckMsgData>()


    /**
     * mEndAnimation is lateinit and is only assigned in endAnimation, so this stays false until
     * the first draw reaches that point.
     */
    val isEndAnimation: Boolean
        get() = ::mEndAnimation.isInitialized
    override fun providerVMClass(): Class<LuckTurnViewMoudel> = LuckTurnViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.activity_luckturn_owner

    /**
     * mStartAnimation must be loaded here before any draw, because toLuck uses it without a check.
     * The free-ticket label is built as HTML so the count can be coloured differently from the
     * text around it.
     */
    override fun initView() {
        removeAllBaseTopLayout()
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()
        //加载旋转动画
        mStartAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim)

        findViewById<VerticalScrollLayout>(R.id.scl_view).setAdapter(luckMsgdapter)
        val tv_luck_free = findViewById<TextView>(R.id.tv_luck_free)
        tv_luck_free.setText(
            Html.fromHtml(
                "<font color='" + "#FEFEFE" + "' >" + "— 免费" + "</font>" +
                        "<font color='" + "#FDD104" + "' >" + " 1 " + "</font>" +
                        "<font color='" + "#FEFEFE" + "' >" + "次抽奖券 —" + "</font>"
            )
        )
        // Both requests start as soon as the views are set up, and their callbacks fill the points
        // label and the feed.
        getScore()
        lotteryRotation()
    }

    private fun lotteryRotation() {
        var map = HashMap<String, String>()
        map[""] = ""

        viewModel.lotteryRotation(map, object : AndCallBackImp<LuckMsgMoudel>() {
            override fun onSuccess(data: LuckMsgMoudel) {
                // onError leaves the feed as it was.
                luckMsgList.addAll(data.data)
                luckMsgdapter.setList(luckMsgList)
            }

            override fun onError(data: LuckMsgMoudel) {
            }

        })
    }

    private fun getScore() {
        var map = HashMap<String, String>()
        // userId is read from MMKV's default store under user_id, with an empty string as the
        // fallback.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.getScore(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {

                // data.data is inserted as returned, while the cost of 100 points per draw is
                // fixed text and is not read from the response.
                var tv_luck_jifen = findViewById<TextView>(R.id.tv_luck_jifen)
                tv_luck_jifen.setText(
                    Html.fromHtml(
                        "<font color='" + "#CCFEFEFE" + "' >" + "我的积分：" + "</font>" +
                                "<font color='" + "#FDD104" + "' >" + " " + data.data + " " + "</font>" +
                                "<font color='" + "#CCFEFEFE" + "' >" + "积分  " + "</font>" +
                                "<font color='" + "#FDD104" + "' >" + " 100 " + "</font>" +
                                "<font color='" + "#CCFEFEFE" + "' >" + "积分/次 抽奖券不限量" + "</font>"

                    )
                )
            }

            override fun onError(data: EmptyDataMoudel) {
            }

        })
    }

    override fun initData() {


        initEvent()
    }

    private fun initEvent() {
        var iv_start_btn = findViewById<ImageView>(R.id.iv_start_btn)
        var tv_rule = findViewById<TextView>(R.id.tv_rule)
        var btn_history = findViewById<TextView>(R.id.btn_history)
        var iv_back = findViewById<ImageView>(R.id.iv_back)
        // The button is disabled only inside toLuck's success callback and is enabled again when
        // the end animation finishes.
        iv_start_btn.setOnClickListener {
            toLuck()
        }
        tv_rule.setOnClickListener {
            Utils.goWeb(
                "/UI/WebActivity",
                WebUrl.code_dynamic,
                "活动规则",
                "http://app.example//file/agree/acticityRule.html"
            )
        }
        btn_history.setOnClickListener {
            Utils.goNext("/UI/LuckHistoryActivity")
        }
        iv_back.setOnClickListener {
            finish()
        }
    }

    private fun toLuck() {
        var map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["role"] = MMKV.defaultMMKV().getString("menuRole", "") + ""
        // If the package lookup fails, the version sent is 0 (see getversionCode).
        map["version"] = getversionCode().toString()
        viewModel.lotteryDraw(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                // isRunning is set and then cleared within this block, so it is the clickable flag
                // that blocks further taps during the spin.
                isRunning = true
                var iv_start_btn = findViewById<ImageView>(R.id.iv_start_btn)
                iv_start_btn.isClickable = false
                if (isRunning) {
                    isRunning = false
                    // reset lets the same start animation replay from its beginning on every draw.
                    mStartAnimation.reset()
                    var iv_lucky_turntable = findViewById<ImageView>(R.id.iv_lucky_turntable)
                    iv_lucky_turntable.startAnimation(mStartAnimation)
                    // The guard keeps the lateinit mEndAnimation from being read before the first
                    // draw has created it.
                    if (isEndAnimation) {
                        mEndAnimation.cancel()
                    }
                    // After one second the start animation gives way to the end animation that
                    // stops on the returned prize. data.data is matched against the names in
                    // mPrizeName.
                    Handler().postDelayed(Runnable { endAnimation(data.data) }, 1000)

                }
            }

            // The server message is shown as a toast, and the button stays clickable because it
            // was never disabled.
            override fun onError(data: EmptyDataMoudel) {
                isRunning = false
                Utils.ToastNewShort(data.msg)
            }

        })
    }

    fun endAnimation(result: String) {
        // An unknown result gives indexOf = -1, and getOrElse then picks slot 0. The angle uses
        // integer division, 360/6 = 60. For "100元" (index 1) the target is 60*1 + 1080 = 1140°,
        // and for slot 0 it is 1080°, exactly three turns.
        var position = mPrizePosition.getOrElse(mPrizeName.indexOf(result)) { 0 }

        //最终停止位置包含了3圈旋转角度,其中第一个0.0f参数为起始角度
        val tempAngle = (0.0f + 360 / mItemCount * position + 360 * 3).toFloat()
        mEndAnimation = RotateAnimation(
            0f,
            tempAngle,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // fillAfter keeps the wheel at its final angle after the three seconds, so the won slot
        // stays shown until the next draw resets the start animation.
        mEndAnimation.duration = 3000
        mEndAnimation.repeatCount = 0
        mEndAnimation.fillAfter = true
        mEndAnimation.interpolator = DecelerateInterpolator()
        mEndAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            // isRunning becomes true only here, after a spin has fully ended. The points are
            // reloaded so the label reflects the draw.
            override fun onAnimationEnd(p0: Animation?) {
                isRunning = true
                var iv_start_btn = findViewById<ImageView>(R.id.iv_start_btn)
                iv_start_btn.isClickable = true
                showPop(result)
                getScore()
            }

            override fun onAnimationRepeat(p0: Animation?) {

            }

        })
        val iv_lucky_turntable = findViewById<ImageView>(R.id.iv_lucky_turntable)
        iv_lucky_turntable.startAnimation(mEndAnimation)
        // Starting the end animation on the same view replaces the start animation there, and the
        // start animation is then cancelled.
        mStartAnimation.cancel()
    }

    private fun showPop(result: String) {
        var customDialog = CustomDialog(
            this,
            R.layout.dialog_luck,
            intArrayOf(R.id.rl_dialog_bg, R.id.content),
            0,
            true,
            true,
            Gravity.CENTER
        )
        customDialog.show()
        val views = customDialog.views


        // The casts rely on views holding the two IDs in the order of the array passed above.
        var rl_dialog_bg = views[0] as RelativeLayout
        var content = views[1] as TextView
        content.setText(result)
        // The no-prize result uses the second background and hides the text, while any other
        // result shows its name over the first background.
        when (result) {
            "谢谢参与" -> {
                rl_dialog_bg.setBackgroundResource(R.mipmap.dialog_icon2)
                content.visibility = GONE
            }
            else -> {
                rl_dialog_bg.setBackgroundResource(R.mipmap.dialog_icon1)
                content.visibility = VISIBLE
            }
        }
        customDialog.setOnDialogItemClickListener { dialog, view ->

        }
    }


    /**
     * 在外部调用此方法停止动画
     */
    fun stopAnimation() {
        // isRunning is true only after a spin has ended, so this clears the wheel's animation only
        // then. Because fillAfter is then dropped, the wheel returns to its unrotated angle.
        if (isRunning) {
            mStartAnimation.cancel()
            findViewById<ImageView>(R.id.iv_lucky_turntable).clearAnimation()
            isRunning = false
        }
    }


    /**
     * Returns the installed versionCode, or 0 when the lookup throws NameNotFoundException.
     * Despite the nullable type, the returned value is never null.
     */
    private fun getversionCode(): Int? {//获取版本号
        var versionCode: Int? = 0;
        try {
            val mPackageManager: PackageManager =
                applicationContext.packageManager
            val mPackageInfo = mPackageManager.getPackageInfo(
                applicationContext.packageName, 0
            );
            versionCode = mPackageInfo.versionCode;
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace();
        }
        return versionCode;

    }

    /**
     * Handler messages are ignored on this screen.
     */
    override fun processHandlerMsg(msg: Message) {
    }

}
