/*
 * Lists the goods available for the vender id and company name passed by the caller, and returns
 * the tapped item under "product" with RESULT_OK. The request is sent once from initData. The
 * loading forecast form reads the returned item's appointmentproduct as its goods text.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.ProductAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.ProductModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.ProductListViewModel
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_title_list.*

/**
 * 选择货品
 */
class ProductListActivity : BaseActivity<ProductListViewModel>() {
    private val productAdapter by lazy { ProductAdapter() }

    override fun providerVMClass(): Class<ProductListViewModel>? = ProductListViewModel::class.java

    override fun layoutResId(): Int = R.layout.activity_title_list

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("选择货品")
        base_title.setOnBack()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = productAdapter
        productAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            // The row object goes into the intent as it is, so its type must be storable as an
            // intent extra; the caller reads it back with getSerializableExtra.
            intent.putExtra("product", productAdapter.data[position])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        val map = HashMap<String, String>()
        // Both values are templated, so a missing extra is sent as "null".
        map["venderId"] = "${intent.getStringExtra("venderId")}"
        map["companyName"] = "${intent.getStringExtra("companyName")}"
        viewModel.getProductList(map, object : AndCallBackImp<ProductModel>() {
            override fun onSuccess(data: ProductModel) {
                productAdapter.setNewInstance(data.data.toMutableList())
            }

            override fun onError(data: ProductModel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
