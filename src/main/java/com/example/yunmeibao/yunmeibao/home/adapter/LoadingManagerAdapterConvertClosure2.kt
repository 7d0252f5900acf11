/*
 * Click handler that shows an XPopup confirm dialog warning that reporting ends the appointment
 * flow. Only on confirm does ConfirmLoadPoundListener, which reads value and item through this
 * instance, navigate.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import com.example.yunmeibao.yunmeibao.home.moudel.Button1
import com.example.yunmeibao.yunmeibao.home.moudel.Loading
import com.lxj.xpopup.XPopup

internal class LoadingManagerAdapterConvertClosure2(internal val adapter: LoadingManagerAdapter, internal val value: Button1, internal val item: Loading) : View.OnClickListener {
    override fun onClick(v: View?) {
        XPopup.Builder(adapter.context)
                .asConfirm("温馨提示", "上报信息会结束预约流程，可能无法正常进出厂，请谨慎操作！", ConfirmLoadPoundListener(this)).show()

    }
}
