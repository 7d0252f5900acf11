/*
 * Shows an XPopup bottom list of thirteen fixed energy-type options on click and copies the picked
 * text into et_energyType. The position argument is ignored, so only the displayed text is kept.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.view.View
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener

internal class AddCarActivityInitListenerClosure2(private val activity: AddCarActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val arrays = arrayOf<String>("柴油车", "LNG", "电动煤车","汽油","混合油","液化石油气","甲醇","乙醇","太阳能","混合动力","氢","生物燃料","其它")

        XPopup.Builder(activity)
            .asBottomList("请选择能源类型", arrays, null,
                -1, false,
                OnSelectListener { position, text ->
                    val et_energyType : TextView = activity.findViewById(R.id.et_energyType)
                    // AddCarActivityInitListenerClosure6 submits this text unchanged as
                    // vehiclePower, so editing the option strings changes what is uploaded.
                    et_energyType.text = text
                },R.layout.dialog_xpopup,R.layout.item_xpopup)
            .show()
    }
}
