/*
 * Lists the cooperating companies of the vender given in the launching intent and returns the
 * tapped one as "supplierData" with RESULT_OK. There is no second server check: a tap finishes the
 * screen at once. The list is fetched once in initData. The class is open and takes its heading
 * from the overridable unitTitle, so a subclass can reuse the whole flow under another title.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.SupplierAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.SupplierViewForecastModel
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_title_list.*

/**
 * 卸货预报：选择供应单位
 */
open class SupplierForecastActivity : BaseActivity<SupplierViewForecastModel>() {
    // unitTitle is read in initView, after construction, so a subclass override is already in
    // effect when the title is set.
    protected open val unitTitle = "供应单位"
    private val supplierAdapter by lazy { SupplierAdapter(1) }

    override fun providerVMClass(): Class<SupplierViewForecastModel>? = SupplierViewForecastModel::class.java

    override fun layoutResId(): Int = R.layout.activity_title_list

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle(unitTitle)
        base_title.setOnBack()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = supplierAdapter
        supplierAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            intent.putExtra("supplierData", supplierAdapter.data[position])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        val map = HashMap<String, String>()
        // Only venderId is sent here; unlike the appointment picker, no date goes with the
        // request.
        map["venderId"] = "${intent.getStringExtra("venderId")}"
        viewModel.getCooperateCompany(map, object : AndCallBackImp<SupplierModel>() {
            override fun onSuccess(data: SupplierModel) {
                supplierAdapter.setNewInstance(data.data.toMutableList())
            }

            override fun onError(data: SupplierModel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
