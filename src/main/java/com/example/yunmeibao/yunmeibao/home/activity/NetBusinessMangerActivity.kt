/*
 * Shows a three-tab screen of order lists with a collapsible filter panel for plate number and
 * date. initBaseView builds the date picker, wires the title's right button to toggle the filter
 * panel, then fills the fragment list and binds it to the ViewPager and TabLayout. Confirming the
 * filter pushes the plate text and picked date to all three fragments through refreshFragment.
 * Because refreshFragment casts by index, the fragment order set in initViewInfo must stay in step
 * with it and with the tab titles.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.graphics.Color
import android.os.Message
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentNetBusinessFaile
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentNetBusinessSuc
import com.example.yunmeibao.yunmeibao.home.fragment.FragmentNetBusinessWait
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.HphmKeyboard
import com.google.android.material.tabs.TabLayout
import com.weldalia.www.kotlinmvputils.base.BaseTopViewActivity
import kotlinx.android.synthetic.main.activity_netbusiness_manager.*
import java.util.Calendar
import java.util.Date

/**
 * 功能：派单任务管理界面
 */
class NetBusinessMangerActivity : BaseTopViewActivity() {

    /**
     * Holds the pager's fragments; index 0, 1 and 2 are cast to specific fragment types in
     * refreshFragment, so the order matters.
     */
    private val fragments: ArrayList<Fragment> by lazy { ArrayList<Fragment>() }
    private var titles = arrayListOf("待接单", "已接单", "已失败")//tab标题
    /**
     * Must stay within 0 until the adapter count; initView ignores any value outside that range
     * and leaves the pager on page 0.
     */
    private var choosePosition = 0//初始显示的Fragment下标
    private fun setChoosePosition(choosePosition: Int) {
        this.choosePosition = choosePosition
    }

    /**
     * setTime runs first so picker is already built when the date button can be tapped, and
     * initViewInfo must fill fragments before initView reads its size.
     */
    override fun initBaseView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("派单任务")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setRightText("筛选")
        setTime()
        findViewById<BaseTitle>(R.id.base_title).setRightOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only VISIBLE and GONE are toggled; a panel set to INVISIBLE stays as it is.
                if (ll_more_type.visibility == VISIBLE) {
                    ll_more_type.visibility = GONE
                } else if (ll_more_type.visibility == GONE) {
                    ll_more_type.visibility = VISIBLE
                }
                // Keeps the system soft keyboard hidden when the window gets focus, leaving plate
                // entry to the custom keyboard.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

                // 禁止输入框弹出系统软键盘，改用自定义车牌键盘
                try {
                    val cls = EditText::class.java
                    // setShowSoftInputOnFocus is looked up by reflection, and calling it with
                    // false stops focus from raising the system keyboard; any failure is only
                    // printed, and the system keyboard may then still appear.
                    val setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", java.lang.Boolean.TYPE)
                    setShowSoftInputOnFocus.setAccessible(true)
                    setShowSoftInputOnFocus.invoke(edt_car_num, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Builds a new plate keyboard and re-registers every listener below on each tap of
                // the filter button, so the latest instance is the one the touch listener uses.
                hphmKeyboard = HphmKeyboard(this@NetBusinessMangerActivity, customKeyboard, edt_car_num)
                edt_car_num.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        KeyboardUtils.hideSoftInput(edt_car_num)
                        hphmKeyboard.showKeyboard()
                        // Returning false lets the EditText still handle the touch itself, such as
                        // taking focus and placing the cursor.
                        return false
                    }
                })
                btn_time.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        picker!!.show()
                    }
                })
                tv_reset.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Clears only the on-screen fields; the fragments keep their last filter
                        // until the confirm button is pressed.
                        btn_time.setText("")
                        edt_car_num.setText("")
                    }
                })
                tv_sure.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        ll_more_type.visibility = GONE
                        // The plate text is kept in platenum as well as passed on, and an empty
                        // field gives an empty string.
                        platenum = "${edt_car_num.text.toString()}"
                        refreshFragment(platenum, "${btn_time.text.toString()}")
                    }
                })
            }
        })
        initViewInfo()
        initView()
    }

    /**
     * Set only once the filter button has been tapped; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var hphmKeyboard: HphmKeyboard
    var platenum = ""



    private fun initViewInfo() {
        fragments.add(FragmentNetBusinessWait.newInstance())
        fragments.add(FragmentNetBusinessSuc.newInstance())
        fragments.add(FragmentNetBusinessFaile.newInstance())
    }

    private fun initView() {
        // With this behaviour only the visible page reaches the resumed state, while the others
        // stop at started.
        vp_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager,
                BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // The base call may return a fragment the FragmentManager already holds, for
                // example after the activity is recreated, so the list entry is replaced to keep
                // refreshFragment talking to the attached instance.
                val fragment = super.instantiateItem(container, position) as Fragment
                fragments[position] = fragment
                return fragment
            }
        }
        tl_tab.setupWithViewPager(vp_pager)
        // Replaces each tab's default view with the custom layout and styles the first tab as
        // selected, since the listener below only reacts to later changes.
        for (index in 0 until titles.size) {
            var tabCell = tl_tab.getTabAt(index)
            tabCell?.setCustomView(R.layout.tablayout_item)
            var itemName = tabCell?.customView?.findViewById<TextView>(R.id.tv_top_item)
            var view = tabCell?.customView?.findViewById<View>(R.id.view)
            itemName?.setText(titles[index])
            if (index == 0) {
                view?.visibility = VISIBLE
                itemName?.setSelected(true)
                itemName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
                itemName?.setTextColor(resources.getColor(R.color.text_check));
            }
        }
        tl_tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {//重复选中
            }

            // Unselected tabs drop to 14sp grey with the indicator hidden, and selected tabs rise
            // to 16sp in the check colour, matching the initial style set for tab 0.
            override fun onTabUnselected(tab: TabLayout.Tab?) {//不选中
                var itemName = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                var view = tab?.customView?.findViewById<View>(R.id.view)
                view?.visibility = GONE
                itemName?.setSelected(false)
                itemName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
                itemName?.setTextColor(resources.getColor(R.color.a999999));
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {//选中
                var itemName = tab?.customView?.findViewById<TextView>(R.id.tv_top_item)
                var view = tab?.customView?.findViewById<View>(R.id.view)
                view?.visibility = VISIBLE
                itemName?.setSelected(true)
                itemName?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
                itemName?.setTextColor(resources.getColor(R.color.text_check));
            }
        })
        // A limit equal to the page count, here 3, keeps every page alive once created, so each
        // fragment can receive refreshFragment calls.
        vp_pager.offscreenPageLimit = fragments.size
        if (choosePosition >= 0 && choosePosition < (vp_pager.adapter as FragmentPagerAdapter).count) {
            vp_pager.currentItem = choosePosition
        }
    }

    /**
     * Built by setTime and shown from the date button, which is wired only after the filter panel
     * is first opened.
     */
    var picker: TimePickerView? = null          //时间选择器


    private fun setTime() {
        var selectedDate = Calendar.getInstance()
        var startDate = Calendar.getInstance()
        // Calendar months are zero-based, so each range bound falls one month later than the month
        // digit suggests.
        startDate.set(2014, 1, 23)
        var endDate = Calendar.getInstance()
        endDate.set(2069, 2, 28)
        //时间选择器
        picker = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {//选中事件回调
                // Keeps only the text before the first space of the formatted date, so the button
                // shows the date part without any time.
                btn_time.setText("${Utils.getMinTime(date).split(" ")[0]}")
                btn_time.setTextSize(14f)
            }
        })
                .setType(booleanArrayOf(true, true, true, false, false, false))// 只显示年月日
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.WHITE)
                .setTextColorCenter(Color.BLACK) //设置选中项的字体颜色
                .setTextColorOut(Color.GRAY) //设置没有被选中项的字体颜色
                .setDate(selectedDate)// 默认选中当前时间
                .setLineSpacingMultiplier(1.2f) //设置间距倍数
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDecorView(null)
                .build()

    }


    /**
     * Sends the same plate and date to all three lists; it throws if a list entry is not the
     * fragment type cast at that index.
     */
    fun refreshFragment(plateNum: String, createData: String) {
        (fragments[0] as FragmentNetBusinessWait).setDate(plateNum, createData)
        (fragments[1] as FragmentNetBusinessSuc).setDate(plateNum, createData)
        (fragments[2] as FragmentNetBusinessFaile).setDate(plateNum, createData)
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initaddView(): View = inflateView(R.layout.activity_netbusiness_manager)
}
