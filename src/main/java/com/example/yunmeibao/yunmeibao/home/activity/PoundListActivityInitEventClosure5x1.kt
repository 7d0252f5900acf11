/*
 * Touch listener for the plate field, reaching the activity through listener.activity. It hides
 * the system soft keyboard and shows hphmKeyboard instead, and returning false lets the touch
 * continue to the view.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import com.blankj.utilcode.util.KeyboardUtils
import com.example.yunmeibao.yunmeibao.R

class PoundListActivityInitEventClosure5x1(private val listener: PoundListActivityInitEventClosure5) : View.OnTouchListener{
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        KeyboardUtils.hideSoftInput(listener.activity.findViewById<EditText>(R.id.edt_car_num)!!)
        listener.activity.hphmKeyboard.showKeyboard()
        return false
    }
}
