/*
 * Acts as the launch screen: on first run it shows a user-agreement dialog whose text carries two
 * tappable links, and only an OK tap saves acceptance and moves on to the main screen. Later runs
 * wait three seconds and then route to the main screen. Acceptance is kept in shared preferences
 * under user_agreement_first, which initData reads once to choose between the two paths.
 * generateSp builds a similar linked string with QMUI touchable spans whose taps only show a
 * toast.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.SharedPreferenceUtil
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.gyf.immersionbar.ImmersionBar
import com.weldalia.www.kotlinmvputils.base.BaseNotActivity
import com.qmuiteam.qmui.span.QMUITouchableSpan

class WelcomeActivity : BaseNotActivity() {

    /**
     * Assigned only in the first-run branch of initData; reading it on the delayed path would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var userDialog: CustomDialog

    override fun initView() {
        removeAllBaseTopLayout()
        ImmersionBar.with(this)
            .init()
        // FLAG_FULLSCREEN is passed as both flag and mask, so only that bit changes and the status
        // bar is hidden.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun onResume() {
        super.onResume()
        Log.i("TAG", "onResume")
    }

    override fun initData() {
        Log.i("TAG", "onResume")
        //判断用户隐私协议
        if (StringUtils.isEmpty(
                SharedPreferenceUtil.getInstance(this).getString("user_agreement_first", "")
            )
        ) {
            // Reached when user_agreement_first is missing or empty, meaning the agreement has not
            // yet been accepted.
            userDialog = CustomDialog(
                this,
                R.layout.dialog_user_agreement,
                intArrayOf(R.id.tv_content, R.id.btn_ok, R.id.btn_cancel),
                0,
                false,
                false,
                Gravity.CENTER
            )
            userDialog.show()
            userDialog.setOnDialogItemClickListener(object :
                CustomDialog.OnCustomDialogItemClickListener {
                override fun OnCustomDialogItemClick(dialog: CustomDialog, view: View) {
                    when (view.id) {
                        // Declining closes the screen without saving anything, so the dialog
                        // appears again on the next launch.
                        R.id.btn_cancel -> {
                            finish()
                        }
                        R.id.btn_ok -> {
                            //保存已经同意
                            SharedPreferenceUtil.getInstance(this@WelcomeActivity)
                                .saveString("user_agreement_first", "1")

                            // The flag is saved before navigating, so any later launch takes the
                            // timed path; the dialog is dismissed before this activity finishes.
                            userDialog.cancel()
                            ARouter.getInstance().build("/UI/MainActivity")
                                .navigation()
                            finish()
                        }
                    }
                }

            })
            // The first entry of views is cast to TextView, so it must hold a TextView or the cast
            // throws ClassCastException.
            var tvContent: TextView = userDialog.views[0] as TextView
            val spb = SpannableStringBuilder()
            spb.append(resources.getString(R.string.user_agreement))
            val yonghu: String = resources.getString(R.string.user_agreement)
            // The first 《 in the agreement string starts the user-agreement link; the text must
            // contain 《, since indexOf returns -1 otherwise.
            val forstart = yonghu.indexOf("《")
            // Spans a fixed 8 characters: with 《 at index 10 the link covers indices 10 to 17, the
            // length of a bracketed six-character title.
            spb.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Opens the web route with type 2, while the privacy link passes 1.
                        Utils.goWeb(
                            "/UI/WebYinsiActivity", 2, "星桥用户协议",
                            "http://docs.example//file/laodi/yonghuxieyi.html"
                        )
                    }

                    // Recolors the link with text_check and drops the underline that ClickableSpan
                    // draws by default.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = resources.getColor(R.color.text_check)
                        ds.isUnderlineText = false
                    }
                },
                forstart,
                forstart + 8,
                0
            )
            val yinsi: String = resources.getString(R.string.user_agreement)
            // lastIndexOf picks the final 《 in the same string; if the text held only one 《, both
            // links would start at the same index.
            val forstart2 = yinsi.lastIndexOf("《")
            // Covers 6 characters from that bracket, the length of a bracketed four-character
            // title.
            spb.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Utils.goWeb(
                            "/UI/WebYinsiActivity", 1, "隐私政策",
                            "http://docs.example//file/laodi/yinsi.html"
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = resources.getColor(R.color.text_check)
                        ds.isUnderlineText = false
                    }
                },
                forstart2,
                forstart2 + 6,
                0
            )
            // LinkMovementMethod routes taps to the ClickableSpan handlers; without it the links
            // render but do nothing.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            // BufferType.SPANNABLE keeps the attached spans when the text is set.
            tvContent.setText(spb, TextView.BufferType.SPANNABLE)
        } else {
            // Returning users see this screen for 3000 ms before being routed on.
            Handler().postDelayed(
                {
                    val openFirstEmpty = StringUtils.isEmpty(
                        SharedPreferenceUtil.getInstance(this@WelcomeActivity)
                            .getString("open_first", "")
                    )
                    // Both outcomes of the open_first check navigate to /UI/MainActivity and
                    // finish this activity, so the flag's value does not change where the user
                    // lands.
                    if (openFirstEmpty) {
                        //跳转首页
                        ARouter.getInstance().build("/UI/MainActivity").navigation()
                        finish()
                    } else {
                        //跳转首页
                        if (!openFirstEmpty) {
                            ARouter.getInstance().build("/UI/MainActivity").navigation()
                            finish()
                        }
                    }
                }, 3000L
            )
        }

    }


    /**
     * Attaches a QMUITouchableSpan over every occurrence of each of the two bracketed titles,
     * first the agreement title, then the privacy title.
     */
    private fun generateSp(tv: TextView, text: String): SpannableString {
        val sp = SpannableString(text)

        var startIndex = 0
        var spanStartIndex = 0
        var spanEndIndex: Int
        // The loop runs while indexOf finds a match, storing its start through also; -1 means no
        // further match and ends it.
        while (sp.indexOf("《星桥用户协议》", startIndex).also {
                spanStartIndex = it
            } > -1) {
            spanEndIndex = spanStartIndex + "《星桥用户协议》".length
            // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the span start join the link, but not
            // text inserted at its end.
            sp.setSpan(
                object : QMUITouchableSpan(
                    tv,
                    R.color.gray_text,
                    R.color.text_check,
                    R.color.white,
                    R.color.white
                ) {
                    override fun onSpanClick(widget: View) {
                        Toast.makeText(this@WelcomeActivity.getContext(), "click @qmui", Toast.LENGTH_SHORT)
                            .show()
                    }
                },
                spanStartIndex, spanEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            startIndex = spanEndIndex
        }


        // Reset to 0 so the privacy search scans the whole text independently of the first loop.
        startIndex = 0
        while (sp.indexOf("《隐私政策》", startIndex).also {
                spanStartIndex = it
            } > -1) {
            spanEndIndex = spanStartIndex + "《隐私政策》".length
            sp.setSpan(
                object : QMUITouchableSpan(
                    tv,
                    R.color.gray_text,
                    R.color.text_check,
                    R.color.white,
                    R.color.white
                ) {
                    override fun onSpanClick(widget: View) {
                        Toast.makeText(this@WelcomeActivity.getContext(), "click #qmui#", Toast.LENGTH_SHORT)
                            .show()
                    }

                },
                spanStartIndex, spanEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Resuming at the match end skips the current occurrence: in "A《隐私政策》B《隐私政策》" the
            // first match is at 1, the search resumes at 7 and finds 8.
            startIndex = spanEndIndex
        }
        return sp

    }

    override fun layoutResId(): Int {
        return R.layout.activity_welcome
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
