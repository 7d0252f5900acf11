/*
 * Reset action for the more panel: it clears the plate filter and the plate field, then builds an
 * HphmKeyboard bound to customKeyboard and edt_car_num.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import android.widget.EditText

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.weight.CustomKeyboardView
import com.example.yunmeibao.yunmeibao.weight.HphmKeyboard

class PoundListActivityInitEventClosure5x3(private val listener: PoundListActivityInitEventClosure5) : View.OnClickListener{
    override fun onClick(v: View?) {
        listener.activity.platenum =""
        listener.activity.findViewById<EditText>(R.id.edt_car_num).setText("")
        // A new keyboard is built on every click and replaces the previous one; this assignment is
        // also what gives the lateinit field the value the touch listener needs.
        listener.activity.hphmKeyboard = HphmKeyboard(
            listener.activity,
            listener.activity.findViewById<CustomKeyboardView>(R.id.customKeyboard)!!,
            listener.activity.findViewById<EditText>(R.id.edt_car_num)!!
        )
    }
}
