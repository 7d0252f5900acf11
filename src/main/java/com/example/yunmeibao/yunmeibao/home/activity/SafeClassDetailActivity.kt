/*
 * Shows one quiz item passed in the launching Intent under the key "SafeListData". It fills in the
 * creation date, the question with a leading icon, and up to four answers. Rows for missing third
 * or fourth answers are hidden. The answer whose text equals rightAnswers gets a different icon
 * and a text color. initView sets up the title bar, and initData reads the extra and fills every
 * view from it.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Message
import android.text.SpannableString
import android.text.style.ImageSpan
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.SafeListData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.SafeClassViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CenterAlignImageSpan
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import org.xclcharts.common.DensityUtil

class SafeClassDetailActivity : BaseActivity<SafeClassViewMoudel>(){
    /**
     * Set from the Intent in initData and then read with !! everywhere, so a missing extra ends in
     * a NullPointerException and an extra of another type ends in a ClassCastException.
     */
    var safedata :SafeListData ?= null
    override fun layoutResId(): Int {
        return R.layout.activity_safeclassdetail
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("数据详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        initEvent()
    }

    override fun initData() {
        safedata = intent.getSerializableExtra("SafeListData") as SafeListData?
        findViewById<TextView>(R.id.tv_createDate).text = "创建时间："+safedata!!.createDate
        // The two leading spaces reserve character positions. The span over index 0 to 1 draws the
        // icon in place of the first space, and the second space stays as a gap before the
        // question text.
        val warm = "  "+safedata!!.content
        var s = SpannableString(warm)
        val drawable: Drawable = resources.getDrawable(R.mipmap.icon_danxuan)
        // Bounds must be set before the span can draw the drawable. They are 33 by 16 dp,
        // converted to pixels for the current screen density.
        drawable.setBounds(0, 0, DensityUtil.dip2px(getMContext(), 33.0f),DensityUtil.dip2px(getMContext(), 16.0f))
        s.setSpan(CenterAlignImageSpan(drawable), 0, 1, ImageSpan.ALIGN_BASELINE)
        findViewById<TextView>(R.id.tv_question).text = s
        findViewById<TextView>(R.id.tv_answer1).text = safedata!!.answer1
        findViewById<TextView>(R.id.tv_answer2).text = safedata!!.answer2
        findViewById<TextView>(R.id.tv_answer3).text = safedata!!.answer3
        findViewById<TextView>(R.id.tv_answer4).text = safedata!!.answer4

        // An empty third answer hides both the third and the fourth rows, so the item shows as
        // two-option even if answer4 has text.
        if (StringUtils.isEmpty(safedata!!.answer3)){
            findViewById<LinearLayout>(R.id.ll_answer3).visibility = GONE
            findViewById<LinearLayout>(R.id.ll_answer4).visibility = GONE
        }

        // Handles the three-option case, where only the fourth answer is empty.
        if (StringUtils.isEmpty(safedata!!.answer4)){
            findViewById<LinearLayout>(R.id.ll_answer4).visibility = GONE
        }

        // The correct answer is found by matching its text, not its position. Only the first equal
        // answer is marked, so with duplicate answer texts the earlier one wins, and with no match
        // no row is marked.
        val rightAnswers = safedata!!.rightAnswers

        if (rightAnswers == safedata!!.answer1){
            findViewById<ImageView>(R.id.iv_answer1).setImageResource(R.mipmap.icon_simu_true)
            findViewById<TextView>(R.id.tv_answer1).setTextColor(Color.parseColor("#0C8EFF"))
        }else if(rightAnswers == safedata!!.answer2){
            findViewById<ImageView>(R.id.iv_answer2).setImageResource(R.mipmap.icon_simu_true)
            findViewById<TextView>(R.id.tv_answer2).setTextColor(Color.parseColor("#0C8EFF"))
        }else if(rightAnswers == safedata!!.answer3){
            findViewById<ImageView>(R.id.iv_answer3).setImageResource(R.mipmap.icon_simu_true)
            findViewById<TextView>(R.id.tv_answer3).setTextColor(Color.parseColor("#0C8EFF"))
        }else if(rightAnswers == safedata!!.answer4){
            findViewById<ImageView>(R.id.iv_answer4).setImageResource(R.mipmap.icon_simu_true)
            findViewById<TextView>(R.id.tv_answer4).setTextColor(Color.parseColor("#0C8EFF"))
        }
    }

    private fun initEvent() {

    }

    override fun providerVMClass(): Class<SafeClassViewMoudel> {
       return SafeClassViewMoudel::class.java
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
