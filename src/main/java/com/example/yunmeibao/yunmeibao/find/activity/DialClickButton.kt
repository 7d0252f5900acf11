/*
 * Confirm handler for the call-driver dialog: it opens the system dialer with the row's mobile
 * number filled in.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.content.Intent
import android.net.Uri

import com.blankj.utilcode.util.ActivityUtils
import com.example.yunmeibao.yunmeibao.find.moudel.Detail
import com.example.yunmeibao.yunmeibao.utils.PopUtils

internal class DialClickButton(private val data: Detail) : PopUtils.ClickButton {

    override fun clickSure(sure: String?) {
        val intent = Intent()
        // ACTION_DIAL only shows the number in the dialer, so the user still has to place the
        // call.
        intent.action = Intent.ACTION_DIAL
        intent.data = Uri.parse("tel:${data.mobile}")
        ActivityUtils.startActivity(intent)
    }

    override fun clickCancle(cancle: String?) {
    }
}
