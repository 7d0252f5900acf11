/*
 * Opens the picture screen on tap, with no confirmation, passing item.zhuangPic as picture
 * together with the appointment id and order id.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.Loading

class DispatchManagerAdapterConvertClosure5(val item: Loading): View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/UI/LoadPictureActivity")
            .withString("picture",item.zhuangPic).withString("id",item.appointmentid).withString("orderId",item.orderId)
            .navigation()
    }
}
