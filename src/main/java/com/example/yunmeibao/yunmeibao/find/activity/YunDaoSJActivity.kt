/*
 * Shows a referral form where the user submits a factory name and phone number. initData renders
 * two text blocks from HTML fragments with one phrase in red, then wires the submit button. A
 * click validates the fields, builds a request map from values stored in MMKV plus the form text,
 * and sends it through the view model's uploadPrice. A successful call clears the form and shows a
 * confirmation toast.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.os.Message
import android.text.Html
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.YunDaoSJViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class YunDaoSJActivity : BaseActivity<YunDaoSJViewMoudel>() {
    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setTitle("云到赏金")
    }

    override fun initData() {
        // Html.fromHtml turns the font tag into a colour span, so only the middle phrase shows in
        // red.
        findViewById<TextView>(R.id.tv_middle).setText(Html.fromHtml("${"现在您可联系我们申请"}${"<font color=\"#FF0000\">"}${"免费部署"}${"</font>"}${"云到智能调运管理服务， 一站式解决所有痛点难点。"}"))
        findViewById<TextView>(R.id.tv_bottom).setText(Html.fromHtml("${"客户部署成功后，您可获得"}${"<font color=\"#FF0000\">"}${"500-20000元"}${"</font>"}${"不等的推荐奖金，具体面议。"}"))
        initEvent()
    }

    private fun initEvent() {
        findViewById<QMUIRoundButton>(R.id.btn_upload).setOnClickListener {
            // Checks run in order, and the first failure shows a toast and stops. The phone must
            // be non-empty and exactly 11 characters long (length only, not digits), and then the
            // factory name must be non-empty.
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.tv_phone).text)) {
                Utils.ToastNewLong("电话号码不能为空")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.tv_phone).text.length != 11) {
                Utils.ToastNewLong("请输入正确的电话号码")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.tv_factory).text)) {
                Utils.ToastNewLong("厂家名称不能为空")
                return@setOnClickListener
            }
            val map: MutableMap<String, String> = HashMap()
            // Appending "" turns getString's nullable result into the non-null String the map
            // requires; a missing key yields the "" default.
            map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
            map["appMobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
            map["venderName"] = findViewById<EditText>(R.id.tv_factory).text.toString()
            map["venderMobile"] = findViewById<EditText>(R.id.tv_phone).text.toString()
            // On success both fields are cleared, so a new submission needs fresh input. onError
            // is empty, so a failed request leaves the form filled and shows no message.
            viewModel.uploadPrice(map, object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    findViewById<EditText>(R.id.tv_phone).setText("")
                    findViewById<EditText>(R.id.tv_factory).setText("")
                    Utils.ToastNewLong("提交成功，请耐心等待，我们会尽快与您联系")
                }

                override fun onError(data: EmptyDataMoudel) {

                }

            })
        }
    }

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }

    override fun layoutResId() = R.layout.activity_yundaosj

    override fun providerVMClass() = YunDaoSJViewMoudel::class.java
}
