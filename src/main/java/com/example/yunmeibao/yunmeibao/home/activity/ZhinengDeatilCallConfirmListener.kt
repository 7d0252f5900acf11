/*
 * Handles the call-confirmation dialog: confirming opens the dialer with the number filled in, and
 * cancelling does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ActivityUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class ZhinengDeatilCallConfirmListener(val listener: ZhinengDeatilCallClickListener): PopUtils.ClickButton {
    override fun clickSure(s: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_DIAL
        // ACTION_DIAL with a tel: URI only fills in the dialer and does not place the call.
        intent.data = Uri.parse("tel:${listener.activity.zhinengData?.mobile}")
        ActivityUtils.startActivity(intent)
    }

    override fun clickCancle(s: String?) {}
}
