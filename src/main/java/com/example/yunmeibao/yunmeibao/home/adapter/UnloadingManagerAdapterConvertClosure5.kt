/*
 * Click handler that warns before reporting. An XPopup confirm dialog appears, and only on confirm
 * does ARouter open /UI/UploadPoundActivity with status "2". Compared with the status "1" route,
 * it adds bankCard and leaves out the tonnage and picture extras.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.Button
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener

internal class UnloadingManagerAdapterConvertClosure5(val adapter: UnloadingManagerAdapter, val button: Button, val item: Unloading) : View.OnClickListener {
    override fun onClick(v: View?) {
        XPopup.Builder(adapter.context)
            .asConfirm(
                "温馨提示",
                "上报信息会结束预约流程，可能无法正常进出厂，请谨慎操作！",
                OnConfirmListener {
                    // Cancelling the dialog skips navigation entirely, so this report screen opens
                    // from here only through the confirm button.
                    ARouter.getInstance().build("/UI/UploadPoundActivity")
                        .withString("title", button.buttonName)
                        .withString("status", "2")
                        .withString("appointmentNum", item.appointmentnum)
                        .withString("location", item.location)
                        .withString("coord", item.venderCoord)
                        .withString("bankCard", item.bankCard)
                        .navigation()
                })
            .show()
    }
}
