/*
 * Lets the user create or edit one invoice (billing) record and save it through the view model.
 * initView picks the mode from the "type" extra: "0" means add, and any other value means edit. In
 * edit mode it also fills the form from the passed InvoiceInfoMoudel and keeps that record's id.
 * initEvent then wires the invoice-type picker and the save button. The save button checks the
 * required fields before commit sends every field, with the id and the stored user id, to
 * addOrUpdateInvoiceInfo.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceInfoMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.GoodSourceViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnSelectListener
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class AddBillingInformationActivity:BaseActivity<GoodSourceViewMoudel>() {

    /**
     * Filled only in edit mode, from the "popMoudel" extra, and read only inside initView.
     */
    var popMoudel:InvoiceInfoMoudel? = null
    /**
     * Stays empty in add mode, so commit sends an empty id. In edit mode it holds the id of the
     * record being changed.
     */
    var id:String = ""

    override fun initView() {
        removeAllBaseTopLayout()
        // Any value other than "0", including a missing extra (null), takes the edit branch, which
        // expects "popMoudel" to be present with at least one data item.
        if(intent.getStringExtra("type")=="0"){
            findViewById<BaseTitle>(R.id.base_title).setTitle("添加信息")
        }else{
            findViewById<BaseTitle>(R.id.base_title).setTitle("修改信息")
            popMoudel = intent.getSerializableExtra("popMoudel") as InvoiceInfoMoudel?
            val item = popMoudel!!.data[0]

            id = item.id

            findViewById<EditText>(R.id.edt_1).setText(item.invoiceHeader)
            findViewById<EditText>(R.id.edt_2).setText(item.taxId)
            findViewById<EditText>(R.id.edt_3).setText(item.companyAddress)
            findViewById<EditText>(R.id.edt_4).setText(item.mobile)
            findViewById<EditText>(R.id.edt_5).setText(item.bankName)
            findViewById<EditText>(R.id.edt_6).setText(item.bankCount)

            // Turns the stored code into the label shown in edt_7. These labels must match the
            // popup entries and the when in commit exactly, or the type cannot be mapped back. Any
            // other code leaves edt_7 as it was.
            when(item.billingType){
                "1" ->{
                    findViewById<TextView>(R.id.edt_7).text = "1%税率服务发票"
                }

                "2" ->{
                    findViewById<TextView>(R.id.edt_7).text = "9%税率运费发票"
                }
            }

        }
        findViewById<BaseTitle>(R.id.base_title).setOnBack()

        initEvent()
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.edt_7).setOnClickListener {
            val view = findViewById<TextView>(R.id.edt_7)
            // The popup is attached under edt_7 and sized to its measured width, which is already
            // set because the view has been laid out by the time it can be clicked.
            XPopup.Builder(this@AddBillingInformationActivity).atView(findViewById<TextView>(R.id.edt_7))
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .popupWidth(getViewWidth(view))
                .isCenterHorizontal(true)
                .asAttachList(arrayOf("1%税率服务发票","9%税率运费发票"),
                    intArrayOf(),
                    object : OnSelectListener{
                        override fun onSelect(
                            position: Int,
                            text: String
                        ) {
                            // Only the label text is kept; commit turns it back into a code, so
                            // the position is not used.
                            findViewById<TextView>(R.id.edt_7).text = text
                        }

                    })
                .show()

        }

        findViewById<QMUIRoundButton>(R.id.btn_add).setOnClickListener {
            val view1 = findViewById<TextView>(R.id.edt_7)
            val text1 = view1.text.toString()
            // Only the type, the invoice header (edt_1) and the tax id (edt_2) are required. The
            // checks run in that order, and the first blank field shows its toast and stops the
            // save.
            if(StringUtils.isEmpty(text1.trim())){
                Utils.ToastNewLong("请选择开票类型")
                return@setOnClickListener
            }
            val view2 = findViewById<EditText>(R.id.edt_1)
            val text2 = view2.text.toString()
            if(StringUtils.isEmpty(text2.trim())){
                Utils.ToastNewLong("请输入企业抬头名称")
                return@setOnClickListener
            }
            val view3 = findViewById<EditText>(R.id.edt_2)
            val text3 = view3.text.toString()
            if(StringUtils.isEmpty(text3.trim())){
                Utils.ToastNewLong("请输入税号")
                return@setOnClickListener
            }
            commit()
        }
    }

    private fun commit() {
        val params = hashMapOf<String,String>()
        // Appending "" turns the stored value into a non-null String for the map. A missing key
        // gives the "" default.
        params["userId"] = MMKV.defaultMMKV().getString("user_id","")+""
        params["id"] = id+""
        val view1 = findViewById<EditText>(R.id.edt_1)
        params["invoiceHeader"] = view1.text.toString()
        val view2 = findViewById<EditText>(R.id.edt_2)
        params["taxId"] = view2.text.toString()
        val view3 = findViewById<EditText>(R.id.edt_3)
        params["companyAddress"] = view3.text.toString()
        val view4 = findViewById<EditText>(R.id.edt_4)
        params["mobile"] = view4.text.toString()
        val view5 = findViewById<EditText>(R.id.edt_5)
        params["bankName"] = view5.text.toString()
        val view6 = findViewById<EditText>(R.id.edt_6)
        params["bankCount"] = view6.text.toString()

        val view7 = findViewById<TextView>(R.id.edt_7)
        val text7 = view7.text.toString()
        // Turns the chosen label back into a code, for example the 9% label into "2". If the text
        // matches neither label, no billingType key is sent at all.
        when(text7){
            "1%税率服务发票"->{
                params["billingType"] = "1"
            }
            "9%税率运费发票"->{
                params["billingType"] = "2"
            }
        }

        getViewModel().addOrUpdateInvoiceInfo(params,object : AndCallBackImp<EmptyDataMoudel>() {
            // On success the screen shows a toast and closes, so the caller sees the saved record
            // when it resumes.
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("保存成功")
                finish()
            }

            override fun onError(data: EmptyDataMoudel) {

            }
        })
    }

    //获取TextView宽度
    fun getViewWidth(v: View):Int {
        // Returns the width from the last measure pass.
        return v.measuredWidth
    }

    override fun initData() {
    }

    override fun providerVMClass(): Class<GoodSourceViewMoudel>? {
        return GoodSourceViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_addbilling
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
