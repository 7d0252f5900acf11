/*
 * Saves today's date to MMKV when the popup's confirm button is pressed, while cancel does
 * nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.tencent.mmkv.MMKV

class QueryDischargeActivityPopNoticeClosure internal constructor() : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
        val currentTime: String=TimeUtils.millis2String(System.currentTimeMillis())
        // millis2String uses its default date-and-time pattern, so the part before the first space
        // is the date, which overwrites any earlier value under this key.
        val mValues: List<String> = currentTime.split(" ")
        MMKV.defaultMMKV().putString("current_day_emissions_query",mValues.get(0))
    }

    override fun clickCancle(cancle: String?) {
    }
}
