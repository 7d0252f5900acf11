/*
 * Same confirm-then-navigate flow for status "3": a tap shows an XPopup confirm dialog with the
 * end-of-appointment warning, and only confirming routes to the pound screen with the button
 * label, vendor, plate, appointment number, coordinates and id.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.Button1
import com.example.yunmeibao.yunmeibao.home.moudel.Loading
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener

/**
 * Holds the adapter only for its context; value supplies the title and item the extras.
 */
class DispatchManagerAdapterConvertClosure3(val adapter: DispatchManagerAdapter, val value:Button1, val item:Loading): View.OnClickListener{
    override fun onClick(v: View?) {
        XPopup.Builder(adapter.context)
            .asConfirm("温馨提示","上报信息会结束预约流程，可能无法正常进出厂，请谨慎操作！",
                object : OnConfirmListener {
                    override fun onConfirm() {
                        // Declining the dialog skips this call, so nothing is opened.
                        ARouter.getInstance().build("/UI/LoadPoundActivity").withString("title",value.buttonName)
                            .withString("status","3")
                            .withString("venderId",item.venderId)
                            .withString("platenum",item.divernumber)
                            .withString("appointmentNum",item.appointmentnum)
                            .withString("coord",item.venderCoord)
                            .withString("id",item.appointmentid).navigation()
                    }
                }).show()
    }
}
