/*
 * Button callback for the call prompt built by LoadingManagerAdapterConvertClosure4. Sure opens
 * the dialer with the item's shipperMobile, and cancel does nothing.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ActivityUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils

internal class DialClickListener(private val parent: LoadingManagerAdapterConvertClosure4) : PopUtils.ClickButton {
    override fun clickSure(sure: String?) {
        val intent = Intent()
        // ACTION_DIAL only fills in the number, so the user still has to place the call.
        intent.action = Intent.ACTION_DIAL
        intent.data = Uri.parse("tel:" + parent.item.shipperMobile)
        ActivityUtils.startActivity(intent)
    }

    override fun clickCancle(cancle: String?) {

    }

}
