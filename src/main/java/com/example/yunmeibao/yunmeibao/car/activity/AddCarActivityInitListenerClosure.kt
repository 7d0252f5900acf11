/*
 * Opens an XPopup bottom list with two fixed vehicle-type choices when the bound view is clicked,
 * and writes the chosen text into the activity's et_vehicleType view, which
 * AddCarActivityInitListenerClosure6 later reads and requires before submitting.
 */
package com.example.yunmeibao.yunmeibao.car.activity

import android.view.View
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener

internal class AddCarActivityInitListenerClosure(private val activity: AddCarActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val arrays = arrayOf<String>("自卸车", "平板车")

        XPopup.Builder(activity)
            .asBottomList("请选择车辆类型", arrays, null,
                -1, false,
                OnSelectListener { position, text ->
                    val et_vehicleType : TextView = activity.findViewById(R.id.et_vehicleType)
                    et_vehicleType.text = text
                },R.layout.dialog_xpopup,R.layout.item_xpopup)
            .show()
    }
}
