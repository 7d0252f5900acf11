/*
 * Confirm handler for the warning dialog that LoadingManagerAdapterConvertClosure2 shows. On
 * confirm it routes to /UI/LoadPoundActivity with status "2", reading the title and booking fields
 * through the parent's value and item.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.interfaces.OnConfirmListener

internal class ConfirmLoadPoundListener(private val parent: LoadingManagerAdapterConvertClosure2) : OnConfirmListener {
    override fun onConfirm() {
        // Unlike the status "1" route, this one passes no unloadtons, location or picture extras.
        ARouter.getInstance().build("/UI/LoadPoundActivity")
                .withString("title", parent.value.buttonName)
                .withString("status","2")
                .withString("venderId",parent.item.venderId)
                .withString("platenum",parent.item.divernumber)
                .withString("appointmentNum",parent.item.appointmentnum)
                .withString("coord",parent.item.venderCoord)
                .withString("id",parent.item.appointmentid)
                .navigation()
    }
}
