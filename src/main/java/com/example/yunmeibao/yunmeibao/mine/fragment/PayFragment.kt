/*
 * Dialog for entering the pay password. It shows the extra_content argument as a prompt, hosts a
 * PayPwdView and forwards that view's finished entry to the callback set through
 * setPaySuccessCallBack. The close icon dismisses it, and touches outside do not.
 */
package com.example.yunmeibao.yunmeibao.mine.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.example.yunmeibao.yunmeibao.R

/**
 * 支付密码弹框：arguments 中 extra_content 为提示内容（如 实付款：¥ 10）
 */
class PayFragment : DialogFragment() {

    private var inputCallBack: PayPwdView.InputCallBack? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_pay)
        dialog.setCanceledOnTouchOutside(false)
        dialog.findViewById<TextView>(R.id.tv_content).text = arguments?.getString(EXTRA_CONTENT)
        // The lambda reads inputCallBack when input finishes, so the callback can be set before or
        // after the dialog is created. If none is set, the entry is dropped.
        dialog.findViewById<PayPwdView>(R.id.pay_pwd_view).setInputCallBack { result -> inputCallBack?.onInputFinish(result) }
        dialog.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        return dialog
    }

    fun setPaySuccessCallBack(callBack: PayPwdView.InputCallBack) {
        inputCallBack = callBack
    }

    companion object {
        const val EXTRA_CONTENT = "extra_content"
    }
}
