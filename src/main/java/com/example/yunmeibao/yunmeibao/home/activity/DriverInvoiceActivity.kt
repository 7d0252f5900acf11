/*
 * Shows a settlement record screen for invoices. It holds two fragments in a swipeable pager, one
 * for pending and one for settled, and two header buttons that switch between them. A
 * year-month-day picker lets the user choose a date, which is passed to both fragments. initView
 * fills the pager and calls initEvent. initEvent builds the picker first, so the picker exists
 * before the header button that opens it can be tapped.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentInvoiceArgee
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentInvoiceArgee2
import com.example.yunmeibao.yunmeibao.home.viewmoudel.InvoiceViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.TitleFragmentPagerAdapter
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_driverinvoice.*
import java.util.Calendar

/***
 * 发票记录
 */
class DriverInvoiceActivity:BaseActivity<InvoiceViewMoudel>() {
    /**
     * Order matters: refreshData casts index 0 to FragmentInvoiceArgee and index 1 to
     * FragmentInvoiceArgee2, so changing how they are added breaks those casts.
     */
    private val fragments by lazy {
        ArrayList<Fragment>()
    }

    /**
     * Holds the selected day. initEvent first sets it to today's date part, and each picker
     * selection replaces it.
     */
    private var enddate: String = ""

    override fun initData() {

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        removeAllBaseTopLayout()
        setNetError(findViewById<ViewPager>(R.id.viewpager_invoice))
        fragments.add(FragmentInvoiceArgee.newInstance())
        fragments.add(FragmentInvoiceArgee2.newInstance())
        // Each title matches the fragment at the same index: index 0 is pending and index 1 is
        // settled.
        findViewById<ViewPager>(R.id.viewpager_invoice).adapter =
            TitleFragmentPagerAdapter(
                supportFragmentManager, fragments, arrayOf(
                    "待结算",
                    "已结算"
                )
            )
        findViewById<ViewPager>(R.id.viewpager_invoice).currentItem = 0
        // Swiping does not go through the button click handlers, so this listener repeats their
        // styling to keep the highlighted button in step with the visible page.
        findViewById<ViewPager>(R.id.viewpager_invoice).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                Log.d("ret", "devuser   现在是在第" + position + "个页面")
                // Page 0 highlights the pending button, and any other position highlights the
                // settled button. This is the same styling the two click handlers apply.
                if (position == 0) {
                    tv_invoice_wait.setBackgroundResource(R.drawable.shape_bg_lan3)
                    tv_invoice_wait.setTextColor(resources.getColor(R.color.colorPrimaryDark))
                    tv_invoice_agree.setBackgroundResource(R.drawable.shape_edit_lan2)
                    tv_invoice_agree.setTextColor(resources.getColor(R.color.white))
                } else {
                    tv_invoice_wait.setBackgroundResource(R.drawable.shape_bg_lan2)
                    tv_invoice_wait.setTextColor(resources.getColor(R.color.white))
                    tv_invoice_agree.setBackgroundResource(R.drawable.shape_edit_lan3)
                    tv_invoice_agree.setTextColor(resources.getColor(R.color.colorPrimaryDark))
                }
            }
        })
        initEvent()
    }

    override fun providerVMClass(): Class<InvoiceViewMoudel>? {
        return InvoiceViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_driverinvoice
    }

    var picker: TimePickerView? = null

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * setTime must run first so that picker is non-null when tv_right is tapped.
     */
    private fun initEvent() {
        setTime()
        // Only the text before the first space, the date part of the current timestamp, is kept as
        // the starting value of enddate.
        val str = TimeUtils.getNowString()
        var date = str.split(" ")
        enddate = date[0]
        iv_back.setOnClickListener { this.finish() }
        tv_invoice_wait.setOnClickListener {
            // If this changes the page, onPageSelected applies the same styling again. If the page
            // was already 0, only these lines restyle the buttons.
            viewpager_invoice.currentItem = 0
            tv_invoice_wait.setBackgroundResource(R.drawable.shape_bg_lan3)
            tv_invoice_wait.setTextColor(resources.getColor(R.color.colorPrimaryDark))
            tv_invoice_agree.setBackgroundResource(R.drawable.shape_edit_lan2)
            tv_invoice_agree.setTextColor(resources.getColor(R.color.white))
        }
        tv_invoice_agree.setOnClickListener {
            viewpager_invoice.currentItem = 1
            tv_invoice_wait.setBackgroundResource(R.drawable.shape_bg_lan2)
            tv_invoice_wait.setTextColor(resources.getColor(R.color.white))
            tv_invoice_agree.setBackgroundResource(R.drawable.shape_edit_lan3)
            tv_invoice_agree.setTextColor(resources.getColor(R.color.colorPrimaryDark))
        }
        // This relies on setTime having already assigned picker in initEvent.
        tv_right.setOnClickListener { picker!!.show() }
    }

    private fun setTime() {
        //时间选择器
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so month 1 is February and month 2 in the end date is
        // March.
        startDate.set(2014, 1, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2069, 2, 28)
        // On confirm, the chosen Date is formatted by Utils.getShortTime into enddate, and
        // refreshData then pushes it to both pages.
        picker = TimePickerBuilder(mContext, OnTimeSelectListener { date, v ->
            enddate = "" + Utils.getShortTime(date)
            refreshData()
        }).setType(
            booleanArrayOf(
                true,
                true,
                true,
                false,
                false,
                false
            )
        )//只显示年月日
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false)
            .setDividerColor(Color.WHITE)
            .setTextColorCenter(Color.BLACK)
            .setTextColorOut(Color.GRAY)
            .setDate(selectedDate)
            .setLineSpacingMultiplier(1.5f)
            .setItemVisibleCount(5)
            .setRangDate(startDate, endDate)//起始终止年月日设定
            .setDecorView(null)
            .build()
    }

    /**
     * Passes enddate as both the start and the end, so each fragment receives a range covering the
     * single chosen day.
     */
    fun refreshData() {
        (fragments[0] as FragmentInvoiceArgee).setDate(enddate, enddate)
        (fragments[1] as FragmentInvoiceArgee2).setDate(enddate, enddate)
    }
}
