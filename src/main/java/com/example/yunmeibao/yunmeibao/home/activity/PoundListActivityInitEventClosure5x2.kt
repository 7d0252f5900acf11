/*
 * Click listener that opens the activity's date-range dialog through listener.activity.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View

class PoundListActivityInitEventClosure5x2(private val listener: PoundListActivityInitEventClosure5) :View.OnClickListener{
    override fun onClick(v: View?) {
        //时间点击
        listener.activity.showCustomTimePicker()
    }
}
