/*
 * Handles a click on the "more" filter tab. It greys the today and month labels, shows only the
 * third underline and toggles the filter panel open or closed along with its arrow icon. It then
 * copies the activity's saved time range and plate number into the panel. Finally it hides the
 * system keyboard, binds a new HphmKeyboard to the plate field and attaches the nested listeners
 * for the panel's controls.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.weight.CustomKeyboardView
import com.example.yunmeibao.yunmeibao.weight.HphmKeyboard
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import java.lang.reflect.Method

class PoundListActivityInitEventClosure5(val activity: PoundListActivity) :View.OnClickListener{
    override fun onClick(v: View) {
        activity.findViewById<TextView>(R.id.tv_today).setTextColor(activity.resources.getColor(R.color.a666666))
        activity.findViewById<TextView>(R.id.tv_month).setTextColor(activity.resources.getColor(R.color.a666666))

        val llLineToday = activity.findViewById<QMUIRoundButton>(R.id.btn_line_today)
        llLineToday.visibility = activity.INVISIBLE
        val llLineMonth = activity.findViewById<QMUIRoundButton>(R.id.btn_line_month)
        llLineMonth.visibility = activity.INVISIBLE
        val llLineMore = activity.findViewById<QMUIRoundButton>(R.id.btn_line_more)
        llLineMore.visibility = activity.VISIBLE
        // The panel's current visibility picks the branch. A value matching neither
        // activity.VISIBLE nor activity.GONE leaves both the panel and its arrow unchanged.
        val llGone = activity.findViewById<LinearLayout>(R.id.ll_more_type).visibility
        when (llGone) {
            activity.VISIBLE -> {
                activity.findViewById<LinearLayout>(R.id.ll_more_type).visibility = activity.GONE
                activity.findViewById<ImageView>(R.id.img_pound_status).setImageResource(R.mipmap.iv_pound_down)
            }
            activity.GONE -> {
                activity.findViewById<LinearLayout>(R.id.ll_more_type).visibility = activity.VISIBLE
                activity.findViewById<ImageView>(R.id.img_pound_status).setImageResource(R.mipmap.iv_pound_up)
            }

        }
        // An empty end time shows only the start. Otherwise both are joined, so start A and end B
        // display as "A--B".
        if (StringUtils.isEmpty(activity.myEndTime)) {
            activity.findViewById<QMUIRoundButton>(R.id.btn_time).text = activity.myStartTime
        } else {
            activity.findViewById<QMUIRoundButton>(R.id.btn_time).text = "${activity.myStartTime}--${activity.myEndTime}"
        }
        when {
            // An empty plate number leaves whatever text the field already holds.
            StringUtils.isEmpty(activity.platenum) -> {
            }
            else -> activity.findViewById<EditText>(R.id.edt_car_num).setText(activity.platenum)
        }

        // Keeps the window's soft keyboard hidden; the reflective call below also blocks it when
        // the plate field gains focus.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        var method:Method ;
        try {
            // Keep the system keyboard from showing; the custom plate keyboard is used instead
            method = EditText::class.java.getMethod("setShowSoftInputOnFocus",Boolean::class.java);
            method.setAccessible(true);
            method.invoke(activity.findViewById<EditText>(R.id.edt_car_num),false);
        } catch (e:Exception) {
            // On failure the error is only printed, so the system keyboard may still open when the
            // field gets focus.
            e.printStackTrace();
        }
        // Every click builds a new keyboard, replacing the one previously stored in
        // activity.hphmKeyboard.
        activity.hphmKeyboard = HphmKeyboard(activity, activity.findViewById<CustomKeyboardView>(R.id.customKeyboard), activity.findViewById<EditText>(R.id.edt_car_num))
        // Each nested listener gets this handler, through which its public activity property is
        // reachable.
        activity.findViewById<EditText>(R.id.edt_car_num).setOnTouchListener(PoundListActivityInitEventClosure5x1(this))

        activity.findViewById<QMUIRoundButton>(R.id.btn_time).setOnClickListener(PoundListActivityInitEventClosure5x2(this))

        activity.findViewById<TextView>(R.id.tv_reset).setOnClickListener(PoundListActivityInitEventClosure5x3(this))
        activity.findViewById<TextView>(R.id.tv_sure).setOnClickListener(PoundListActivityInitEventClosure5x4(this))
    }
}
