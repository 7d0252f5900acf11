/*
 * Click handler that asks for confirmation before cancelling an appointment. It opens an XPopup
 * confirm dialog, and only on confirm passes the item's appointmentnum to the adapter's
 * cancelAppointInterface.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener

internal class UnloadingManagerAdapterConvertClosure(val adapter: UnloadingManagerAdapter, val item: Unloading) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Touching outside does not dismiss this dialog, so the user must press one of its
        // buttons.
        XPopup.Builder(adapter.context)
            .borderRadius(20f)
            .dismissOnTouchOutside(false)
            .asConfirm(
                "温馨提示",
                "是否确认取消预约订单，取消后车辆无法进厂，需重新预约。",
                OnConfirmListener {
                    // When cancelAppointInterface is null, the ?. call does nothing on confirm.
                    adapter.cancelAppointInterface?.onCancel(item.appointmentnum)
                }
            )
            .show()
    }
}
