/*
 * Collects a logistics finance request: the screen offers two transport options with the first
 * preselected, highlights part of a rate notice, and checks four text fields when the commit
 * button is pressed. Validation runs from et_1 to et_4 and stops at the first empty field, showing
 * only that field's prompt, so commitData is reached only when all four are filled. commitData
 * reads the same fields again, together with the chosen transport text and the user id stored in
 * MMKV, and sends them through the view model's initiate call. The screen closes only when that
 * call succeeds.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.SafeClassViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class LogFinanceActivity :BaseActivity<SafeClassViewMoudel>(){
    override fun initView() {
       // Hides the base class's top bar so the layout's own BaseTitle, with its back action, is
       // used instead.
       removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("物流金融")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        val mList: MutableList<String> = mutableListOf("汽车", "火车")
        findViewById<MultiLineChooseLayout>(R.id.chooseLayout).setList(mList)
        // Selecting index 0 means a transport type is already chosen when the form opens.
        findViewById<MultiLineChooseLayout>(R.id.chooseLayout).setIndexItemSelected(0)
        var spanBel = SpannableStringBuilder()
        spanBel.append(resources.getString(R.string.jinrong_lilv))
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(getResources().getColor(R.color.text_check))
                ds.setUnderlineText(false) //去掉下划线
            }

            override fun onClick(widget: View) {

            }

        }
        // Colors characters 3 through 10 of the string resource, because the end index 11 is
        // exclusive. The resource text must be at least 11 characters long, or setSpan throws an
        // IndexOutOfBoundsException.
        spanBel.setSpan(clickableSpan, 3, 11, 0);
        findViewById<TextView>(R.id.tv_lilv).setText(spanBel, TextView.BufferType.SPANNABLE)

        findViewById<QMUIRoundButton>(R.id.btn_commit).setOnClickListener{
            // The nested checks stop at the first empty field. The else branches below close in
            // reverse order, so the last else belongs to et_1.
            if(!StringUtils.isEmpty(findViewById<EditText>(R.id.et_1).text.toString())){
                if(!StringUtils.isEmpty(findViewById<EditText>(R.id.et_2).text.toString())){
                    if(!StringUtils.isEmpty(findViewById<EditText>(R.id.et_3).text.toString())){
                        if(!StringUtils.isEmpty(findViewById<EditText>(R.id.et_4).text.toString())){
                            commitData()
                        }else{
                            Utils.ToastNewLong("请输入联系方式")
                        }
                    }else{
                        Utils.ToastNewLong("请输入名字")
                    }
                }else{
                    Utils.ToastNewLong("请输入货物品种名称")
                }
            }else{
                Utils.ToastNewLong("请输入送达厂家名称")
            }
        }

    }

    private fun commitData() {
        val form = HashMap<String, String>()
        form["venderName"] = findViewById<EditText>(R.id.et_1).text.toString()
        form["goodsType"] = findViewById<EditText>(R.id.et_2).text.toString()
        form["transType"] = findViewById<MultiLineChooseLayout>(R.id.chooseLayout).selectedItemText
        form["contacter"] = findViewById<EditText>(R.id.et_3).text.toString()
        // The type value is fixed at "2" for this form.
        form["type"] = "2"
        form["phone"] = findViewById<EditText>(R.id.et_4).text.toString()
        var mmkv = MMKV.defaultMMKV()
        // Falls back to an empty id when no user_id is stored. Appending an empty string turns the
        // nullable result into a String, which gives "null" if the call returns null.
        form["createBy"] = mmkv.getString("user_id","") +""
        getViewModel().initiate(form, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
               Utils.ToastNewLong(data.msg)
               // Because the screen closes only on success, the filled form stays in place after
               // an error and the user can send it again.
               this@LogFinanceActivity.finish()
            }

            override fun onError(data: EmptyDataMoudel) {
               Utils.ToastNewLong(data.msg)

            }

        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun providerVMClass(): Class<SafeClassViewMoudel> =SafeClassViewMoudel::class.java


    override fun layoutResId(): Int = R.layout.activity_logfinance

}
