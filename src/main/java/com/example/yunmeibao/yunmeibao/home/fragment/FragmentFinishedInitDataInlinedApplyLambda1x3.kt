/*
 * Handles the buttons of a custom dialog that reports an exception for one unloading item. Cancel
 * only dismisses the dialog. Confirm checks that a reason was chosen, then sends the item id and
 * the reason text to the fragment's view model through errorSealReporting, and
 * ReportResultCallback shows the outcome.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import java.util.HashMap

internal class FragmentFinishedInitDataInlinedApplyLambda1x3(private val outer: FragmentFinishedInitDataInlinedApplyLambda1, private val reason: TextView, private val item: Unloading): CustomDialog.OnCustomDialogItemClickListener {
    override fun OnCustomDialogItemClick(
        dialog: CustomDialog,
        view: View
    ) {
        when (view.id) {
            R.id.tv_text_cancle -> dialog.dismiss()
            R.id.tv_text_sure -> {
                // An empty or whitespace-only reason shows a prompt and returns, keeping the
                // dialog open so a reason can still be picked.
                if (StringUtils.isEmpty(
                        reason.text.toString().trim().toString())) {
                    Utils.ToastNewShort("请选择异常上报原因")
                    return
                }
                val map = HashMap<String, String>()
                map["id"] = item.id
                map["content"] = reason.text.toString().trim().toString()
                outer.fragment.viewModel.errorSealReporting(
                    map,
                    ReportResultCallback()
                )
                // The dialog closes as soon as the request is issued, without waiting for the
                // response.
                dialog.dismiss()
            }
        }
    }
}
