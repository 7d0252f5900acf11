/*
 * A confirm/cancel callback for a PopUtils dialog that opens the system dialer with the held
 * Queueinfo's mobile number on confirm, while cancel does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ActivityUtils
import com.example.yunmeibao.yunmeibao.home.moudel.Queueinfo
import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * Opens the dialer with the queue entry's mobile number when confirmed.
 */
class QueueInfoActivityInitDataClosure3x1 internal constructor(private val data: Queueinfo) : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
        val intent = Intent()
        // The DIAL action only shows the number in the dialer and does not place the call.
        intent.action = "android.intent.action.DIAL"
        intent.data = Uri.parse("tel:" + data.mobile)
        ActivityUtils.startActivity(intent)
    }

    override fun clickCancle(cancle: String?) {
    }

}
