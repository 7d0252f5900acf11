/*
 * Shows the cooperating companies for the vender and appointment date passed in the launching
 * intent. When a row is tapped, it asks the server whether that company needs an invoice before
 * returning. The list is fetched once in initData. The tap handler sends a second request with the
 * stored user id and the tapped company's id. Only when that request succeeds does it put the
 * chosen item and its invoiceSwitch into the result and finish. If the check fails, the server
 * message is shown and the screen stays open.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.SupplierAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierModel
import com.example.yunmeibao.yunmeibao.home.moudel.supplyMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.SupplierViewModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_title_list.*

/**
 * 预约卸货：选择供应单位，并查询该单位是否需要开票
 */
class SupplierActivity : BaseActivity<SupplierViewModel>() {
    private val supplierAdapter by lazy { SupplierAdapter(1) }

    override fun providerVMClass(): Class<SupplierViewModel>? = SupplierViewModel::class.java

    override fun layoutResId(): Int = R.layout.activity_title_list

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("供应单位")
        base_title.setOnBack()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = supplierAdapter
        supplierAdapter.setOnItemClickListener { _, _, position ->
            val supplierData = supplierAdapter.data[position]
            val map = HashMap<String, String>()
            // Concatenating with "" turns MMKV's nullable result into a plain String that fits the
            // map.
            map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
            // The vender id is read from the launching intent on every tap, through a template
            // that always yields a non-null String.
            map["venderId"] = "${intent.getStringExtra("venderId")}"
            map["companyId"] = supplierData.id
            viewModel.clickCompanyCheckPersonData(map, object : AndCallBackImp<supplyMoudel>() {
                override fun onSuccess(data: supplyMoudel) {
                    val intent = Intent()
                    // supplierData was captured from the tapped row, so the result carries the
                    // same object the list showed.
                    intent.putExtra("supplierData", supplierData)
                    // invoiceSwitch comes from the check response, not from the list item.
                    intent.putExtra("invoiceSwitch", data.data.invoiceSwitch)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                override fun onError(data: supplyMoudel) {
                    Utils.ToastNewLong(data.msg)
                }
            })
        }
        val map = HashMap<String, String>()
        // The list request is filtered by both the vender and the appointment date from the
        // launching intent.
        map["venderId"] = "${intent.getStringExtra("venderId")}"
        map["appointmentDate"] = "${intent.getStringExtra("appointmentDate")}"
        viewModel.getCooperateCompany(map, object : AndCallBackImp<SupplierModel>() {
            override fun onSuccess(data: SupplierModel) {
                // setNewInstance replaces the adapter's whole list with a mutable copy of the
                // response data.
                supplierAdapter.setNewInstance(data.data.toMutableList())
            }

            override fun onError(data: SupplierModel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
