/*
 * Keyboard view that passes each long-pressed key to an optional listener, then applies the
 * standard long-press handling.
 */
package com.example.yunmeibao.yunmeibao.weight

import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet

/**
 * 长按键盘
 */
class CustomKeyboardView(context: Context, attrs: AttributeSet) : KeyboardView(context, attrs) {

    private var callBack: CallBack? = null

    interface CallBack {
        fun onLongPress(key: Keyboard.Key?)
    }

    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    override fun onLongPress(popupKey: Keyboard.Key): Boolean {
        if (callBack != null) {
            callBack!!.onLongPress(popupKey)
        }
        // Whether the press counts as handled is still decided only by the base class.
        return super.onLongPress(popupKey)
    }

}
