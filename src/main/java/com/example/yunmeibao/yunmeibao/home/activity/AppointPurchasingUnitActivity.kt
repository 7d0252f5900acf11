/*
 * Lists the purchasing units available for a vendor on a date and returns the chosen one to the
 * caller as the "supplierData" result. The last choice is stored as JSON under the MMKV key
 * "purchasing_unit" and offered at the top as a history shortcut. A list tap first copies the
 * tapped item into historyPurchasingData and then runs the same handler as the history tap, so
 * both paths act on that shared field. choosePurchasingUnit saves the field, sets the result and
 * finishes.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.SupplierAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierData
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.AppointSupplierViewModel
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_appoint_purchasing_unit.*

/**
 * 预约装货：选择采购单位
 */
class AppointPurchasingUnitActivity : BaseActivity<AppointSupplierViewModel>() {
    var venderId = ""
    var appointmentTime = ""
    // Current selection: loaded from history in initView, replaced by a list tap, then persisted
    // and returned by choosePurchasingUnit.
    var historyPurchasingData: SupplierData? = null
    // Built on first use by the given initializer, which happens when initView attaches the list.
    private val supplierAdapter: SupplierAdapter by lazy(AppointPurchasingUnitActivitySupplierAdapterClosure2)

    override fun layoutResId(): Int = R.layout.activity_appoint_purchasing_unit

    override fun providerVMClass(): Class<AppointSupplierViewModel> = AppointSupplierViewModel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("采购单位")
        base_title.setOnBack()
        // The history row appears only when the stored string is non-empty; an absent key reads as
        // the "" default and hides it.
        if (StringUtils.isEmpty(MMKV.defaultMMKV().getString("purchasing_unit", ""))) {
            layout_choose_history.visibility = GONE
        } else {
            layout_choose_history.visibility = VISIBLE
            // Restores the stored object; the !! on the next line assumes this parse yields
            // non-null.
            historyPurchasingData = GsonUtils.fromJson(MMKV.defaultMMKV().getString("purchasing_unit", ""), SupplierData::class.java)
            tv_search_history.text = historyPurchasingData!!.companyname
        }
        tv_search_history.setOnClickListener(AppointPurchasingUnitActivityInitViewClosure(this))
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = supplierAdapter
        // Saves the tapped item before delegating, so the shared click handler sees the item just
        // tapped and not the history entry.
        supplierAdapter.setOnItemClickListener { _, view, position ->
            historyPurchasingData = supplierAdapter.data[position]
            AppointPurchasingUnitActivityInitViewClosure(this).onClick(view)
        }
    }

    override fun initData() {
        // A missing extra becomes the text "null" through the string template, not a null value.
        venderId = "${intent.getStringExtra("venderId")}"
        appointmentTime = "${intent.getStringExtra("appointmentDate")}"
        val map = HashMap<String, String>()
        map["venderId"] = venderId
        map["appointmentDate"] = appointmentTime
        viewModel.getCooperateCompany(map, object : AndCallBackImp<SupplierModel>() {
            override fun onSuccess(data: SupplierModel) {
                // Replaces the list contents; errors leave the list empty.
                supplierAdapter.setNewInstance(data.data.toMutableList())
            }

            override fun onError(data: SupplierModel) {
            }
        })
    }

    //选定采购单位，记为历史并返回
    fun choosePurchasingUnit() {
        // Saving before returning makes this choice the history entry shown on the next visit.
        MMKV.defaultMMKV().putString("purchasing_unit", GsonUtils.toJson(historyPurchasingData))
        val intent = Intent()
        // The caller reads the result under this same "supplierData" key.
        intent.putExtra("supplierData", historyPurchasingData)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
