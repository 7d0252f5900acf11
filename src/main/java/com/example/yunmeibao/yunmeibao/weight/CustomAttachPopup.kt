/*
 * Attached popup built from item_selected, capped at a height of 400, that dismisses itself when
 * tv_name is tapped.
 */
package com.example.yunmeibao.yunmeibao.weight

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.lxj.xpopup.core.AttachPopupView

@SuppressLint("ViewConstructor")
class CustomAttachPopup(context: Context) : AttachPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.item_selected
    }

    override fun initPopupContent() {
        // If item_selected lacks tv_name, the lookup yields null and setting the listener throws.
        val tv = findViewById<TextView>(R.id.tv_name)
        tv.setOnClickListener {
            dismiss()
        }
    }

    override fun getMaxHeight(): Int {
        // Attach 内容的最大高度
        return 400
    }
}
