/*
 * Lists the loading factories available to the current user, looked up by the phone number stored
 * in MMKV. The tapped entry is returned as "factoryData" with RESULT_OK. WhiteAddActivity reads
 * that extra back as SupplierData, so the key and the type must stay in step with it. The list is
 * fetched once in initData and replaced wholesale on success.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.SupplierAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.SupplierModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.WhiteAddChooseFactoryModelView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_title_list.*

/**
 * 新增白名单：选择装货厂家
 */
class WhiteAddChooseFactoryActivity : BaseActivity<WhiteAddChooseFactoryModelView>() {
    private val supplierAdapter by lazy { SupplierAdapter(5) }

    override fun providerVMClass(): Class<WhiteAddChooseFactoryModelView>? = WhiteAddChooseFactoryModelView::class.java

    override fun layoutResId(): Int = R.layout.activity_title_list

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("选择厂家")
        base_title.setOnBack()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = supplierAdapter
        supplierAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            // The key "factoryData" must match what WhiteAddActivity.onActivityResult reads.
            intent.putExtra("factoryData", supplierAdapter.data[position])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        val map = HashMap<String, String>()
        // The user's stored phone number is the only lookup key; it is empty if none is stored.
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        viewModel.getForecastVender(map, object : AndCallBackImp<SupplierModel>() {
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
