/*
 * Click handler that asks through PopUtils whether to call the item's shipperMobile.
 * DialClickListener reads item back through this instance and opens the dialer on confirm.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import com.example.yunmeibao.yunmeibao.home.moudel.Loading
import com.example.yunmeibao.yunmeibao.utils.PopUtils

internal class LoadingManagerAdapterConvertClosure4(internal val adapter: LoadingManagerAdapter, internal val item: Loading) : View.OnClickListener {
    override fun onClick(v: View?) {
        PopUtils.popDialogTouchOut(adapter.context, "温馨提示", "是否拨打电话" + item.shipperMobile, "取消", "立即拨打",true,DialClickListener(this))

    }
}
