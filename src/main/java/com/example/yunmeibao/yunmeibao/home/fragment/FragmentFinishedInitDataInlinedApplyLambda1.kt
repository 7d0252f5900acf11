/*
 * Handles taps on child views of an Unloading list row for a fragment holding a
 * FragmentAllMoudeView view model. A tap on button8 scans the row's buttons. For each button named
 * "入厂码" it builds request parameters, chosen by a substring of that button's url, and passes them
 * with the full URL to viewModel.getCodeInfo. A tap on itemImg opens a centered CustomDialog whose
 * first view becomes a reason field. That field's click handling goes to
 * FragmentFinishedInitDataInlinedApplyLambda1x2, and the dialog's item clicks go to
 * FragmentFinishedInitDataInlinedApplyLambda1x3.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.tencent.mmkv.MMKV
import com.weldalia.www.kotlinmvputils.base.BaseFragment

internal class FragmentFinishedInitDataInlinedApplyLambda1(val fragment: BaseFragment<FragmentAllMoudeView>) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast throws if the adapter does not hold Unloading items.
        val item = adapter.getItem(position) as Unloading
        when (view.id) {
            R.id.button8 -> {
                // The loop does not stop at a match, so each button with this name sends its own
                // request.
                for (button in item.buttons) {
                    if (button.buttonName == "入厂码") {
                        val map = HashMap<String, String>()
                        // Url substrings are tested in this order and the first match wins. A url
                        // containing none of them sends only venderName and appointmentnum.
                        if (button.url.contains("zhongfu")) {
                            map["partnername"] = item.mine
                            map["appointmentnum"] = item.appointmentnum
                        } else if (button.url.contains("noQueueQiyeScan")) {
                            map["appointmentnum"] = item.appointmentnum
                            map["venderName"] = item.venderName
                            map["venderId"] = item.venderId
                            map["platenum"] = item.platenum
                        } else if (button.url.contains("linqingQrCode")) {
                            map["appointmentnum"] = item.appointmentnum
                            // Appending "" turns the nullable MMKV result into a non-null String
                            // for the map; a missing key gives the default "".
                            map["userName"] = MMKV.defaultMMKV().getString("realityname", "") + ""
                            map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
                            map["carNum"] = item.platenum
                        } else {
                            map["venderName"] = item.venderName
                            map["appointmentnum"] = item.appointmentnum
                        }
                        fragment.viewModel.getCodeInfo(map, "http://api.example/${button.url}", FragmentFinishedInitDataInlinedApplyLambda1x1())
                    }
                }
            }
            R.id.itemImg -> {
                val dialog = CustomDialog(
                    fragment.mContext,
                    R.layout.dialog_custom,
                    intArrayOf(R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure),
                    0,
                    false,
                    false,
                    Gravity.CENTER
                )
                dialog.show()
                val reason = dialog.views[0] as TextView
                reason.hint = "请选择异常上报原因"
                reason.setOnClickListener(FragmentFinishedInitDataInlinedApplyLambda1x2(this, reason))
                dialog.setOnDialogItemClickListener(FragmentFinishedInitDataInlinedApplyLambda1x3(this, reason, item))
            }
        }
    }
}
