/*
 * Offers to dial the shipper: a tap shows a PopUtils dialog naming item.shipperMobile, and its
 * sure callback opens the phone dialer with that number prefilled.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.example.yunmeibao.yunmeibao.home.moudel.Loading
import com.example.yunmeibao.yunmeibao.utils.PopUtils

class DispatchManagerAdapterConvertClosure7(val adapter: DispatchManagerAdapter, val item:Loading): View.OnClickListener {
    override fun onClick(v: View?) {
        PopUtils.popDialogTouchOut(adapter.context,"温馨提示","是否拨打电话"+item.shipperMobile,"取消","立即拨打",true,
            object : PopUtils.ClickButton{
                override fun clickSure(sure: String) {
                    val intent = Intent()
                    // ACTION_DIAL only fills in the dialer; the user still places the call, so no
                    // call permission is involved.
                    intent.action = Intent.ACTION_DIAL
                    intent.data = Uri.parse("tel:" +item.shipperMobile)
                    ActivityUtils.startActivity(intent)
                }

                // Cancel is a no-op.
                override fun clickCancle(cancle: String) {

                }
            })
    }

}
