/*
 * Validates the enterprise certification form and, if every check passes, sends it through the
 * activity's view model, marking the status button as pending review on success. Checks run in a
 * fixed order: status, company name, the two uploaded certificate URLs, credit code presence and
 * length, then address. The first failure shows a toast and ends the click. The fields, the two
 * URLs held on the activity and the stored user id are packed into a string map for
 * saveEnterpriseAuth.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.graphics.Color
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.PersonaHomeageViewModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

internal  class PersonalHomepageActivitySetListenerClosure13(val activity: PersonalHomepageActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.let {
            // No submission while the status is "0" or "1"
            when (it.checkStatus) {
                "0", "1" -> return
            }
            val edit_company_name = activity.findViewById<EditText>(R.id.edit_company_name)
            if (StringUtils.isEmpty(edit_company_name.getText())) {
                Utils.ToastNewShort("请输入企业名称")
                return
            }
            if (StringUtils.isEmpty(activity.currentType5Url)) {
                Utils.ToastNewShort("请上传证件")
                return
            }

            if (StringUtils.isEmpty(activity.currentType6Url)) {
                Utils.ToastNewShort("请上传证件")
                return
            }
            val edit_company_code = activity.findViewById<EditText>(R.id.edit_company_code)
            if (StringUtils.isEmpty(edit_company_code.getText())) {
                Utils.ToastNewShort("请输入统一社会信用代码")
                return
            }
            // The credit code must be exactly 18 characters, counted as typed. A 17-character
            // entry fails here, while any 18 characters, spaces included, pass.
            if (edit_company_code.getText().length != 18) {
                Utils.ToastNewShort("请输入正确的统一社会信用代码")
                return
            }
            val edit_company_address = activity.findViewById<EditText>(R.id.edit_company_address)
            if (StringUtils.isEmpty(edit_company_address.getText())) {
                Utils.ToastNewShort("请输入企业地址")
                return
            }
            val params: MutableMap<String, String> = HashMap()
            // Appending "" turns MMKV's nullable string into the non-null String the map needs.
            params["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
            params["companyName"] = edit_company_name.getText().toString()
            params["companyAddress"] = edit_company_address.getText().toString()
            params["creditcode"] = edit_company_code.getText().toString()
            // The type-6 upload URL is sent as deliveryScript and the type-5 URL as businesslic.
            params["deliveryScript"] = activity.currentType6Url + ""
            params["businesslic"] = activity.currentType5Url + ""
            val viewModel = activity.viewModel as PersonaHomeageViewModel
            viewModel.saveEnterpriseAuth(params, object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewShort(data.msg)

                    val text_button_status = activity.findViewById<QMUIRoundButton>(R.id.text_button_status)
                    text_button_status.setText("待审核")
                    text_button_status.setVisibility(activity.VISIBLE)
                    text_button_status.setBackgroundColor(Color.parseColor("#E7E7E7"))
                    text_button_status.setTextColor(Color.parseColor("#0C8EFF"))
                    activity.setEdittext()
                    // After a successful save, the status button shows "pending review" in grey
                    // and blue and no longer takes clicks.
                    text_button_status.setEnabled(false)
                    text_button_status.setClickable(false)
                }

                // A failed save shows nothing and leaves the form as it was.
                override fun onError(data: EmptyDataMoudel) {}
            })
        }
    }
}
