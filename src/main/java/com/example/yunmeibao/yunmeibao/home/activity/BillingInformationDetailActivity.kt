/*
 * Shows one stored invoice record for the current user and lets the user add, edit or delete it.
 * Each resume calls loadDatas, which asks the view model for the user's records, keeps the reply
 * in popMoudel and switches between the record panel and the empty panel. Add and edit both open
 * the same route, with type "0" or "1"; edit also passes popMoudel. Delete asks for confirmation,
 * removes the shown record by its id and then reloads, so it relies on popMoudel holding a loaded,
 * non-empty list.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.InvoiceInfoMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.GoodSourceViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class BillingInformationDetailActivity : BaseActivity<GoodSourceViewMoudel>() {
    override fun layoutResId(): Int {
        return R.layout.activity_billingdetail
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("开票信息详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()

        initEvent()
    }

    private fun initEvent() {
        findViewById<QMUIRoundButton>(R.id.btn_add).setOnClickListener {
            ARouter.getInstance().build("/UI/AddBillingInformationActivity")
                .withString("type", "0")
                .navigation()
        }

        // The edit screen receives popMoudel as it stood after the last successful load, and that
        // is null until a load has succeeded.
        findViewById<LinearLayout>(R.id.iv_edit).setOnClickListener {
            ARouter.getInstance().build("/UI/AddBillingInformationActivity")
                .withString("type", "1")
                .withSerializable("popMoudel", popMoudel)
                .navigation()
        }

        findViewById<LinearLayout>(R.id.iv_delete).setOnClickListener {
            PopUtils.popDialog(
                mContext,
                "温馨提示",
                "你是否要删除该开票信息？",
                "取消",
                "确认",
                true,
                object : PopUtils.ClickButton {
                    override fun clickSure(sure: String?) {
                        delete()
                    }

                    override fun clickCancle(cancle: String?) {

                    }

                })
        }
    }

    /**
     * Holds the last successful reply from loadDatas, even when its list is empty; the edit and
     * delete handlers read it.
     */
    var popMoudel: InvoiceInfoMoudel? = null
    private fun loadDatas() {
        var map = HashMap<String, String>()
        // The user id is read from the default MMKV store with "" as the fallback, and appending
        // "" turns the nullable result into a plain String for the map.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.freightInvoiceInfo(map, object : AndCallBackImp<InvoiceInfoMoudel>() {
            override fun onSuccess(data: InvoiceInfoMoudel) {
                popMoudel = data
                // Only the first record is shown, so any later entries in the list are ignored
                // here.
                if (data.data.isEmpty()) {
                    findViewById<LinearLayout>(R.id.ll_billing).visibility = GONE
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_billing).visibility = VISIBLE
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = GONE
                    findViewById<TextView>(R.id.tv_1).text =
                        data.data.get(0).invoiceHeader
                    findViewById<TextView>(R.id.tv_2).text =
                        data.data.get(0).taxId
                    // Billing type code to invoice kind label
                    when (data.data.get(0).billingType) {
                        "1" -> {
                            // Only the codes "1" and "2" set tv_3, and any other code leaves the
                            // text it already had.
                            findViewById<TextView>(R.id.tv_3).text = "1%税率服务发票"
                        }

                        "2" -> {
                            findViewById<TextView>(R.id.tv_3).text = "9%税率运费发票"
                        }
                    }
                    findViewById<TextView>(R.id.tv_4).text =
                        data.data.get(0).companyAddress
                    findViewById<TextView>(R.id.tv_5).text =
                        data.data.get(0).mobile
                    findViewById<TextView>(R.id.tv_6).text =
                        data.data.get(0).bankName
                    findViewById<TextView>(R.id.tv_7).text =
                        data.data.get(0).bankCount
                }
            }

            // A failed load changes neither the panels nor popMoudel, so the screen keeps showing
            // what it had before.
            override fun onError(data: InvoiceInfoMoudel) {
            }

        })
    }

    /**
     * Deletes the first record of popMoudel, which is the one on screen, and reloads on success.
     * With one record left, for example, the reload returns an empty list and the empty panel
     * appears.
     */
    fun delete() {
        var map = HashMap<String, String>()
        map["id"] = popMoudel!!.data.get(0).id
        viewModel.deleteInvoiceInfo(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                loadDatas()
            }

            override fun onError(data: EmptyDataMoudel) {
            }

        })
    }

    override fun initData() {

    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun providerVMClass(): Class<GoodSourceViewMoudel> {
        return GoodSourceViewMoudel::class.java
    }

    /**
     * Reloading on every resume lets records added or edited in the other screen appear when the
     * user comes back.
     */
    override fun onResume() {
        super.onResume()
        loadDatas()
    }
}
