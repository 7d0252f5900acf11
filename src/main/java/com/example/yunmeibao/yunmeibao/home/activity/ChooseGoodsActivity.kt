/*
 * Lists goods for the "venderName" and "companyName" extras and returns the tapped item to the
 * caller under "goods" with RESULT_OK. The tap listener is set before loading starts, and the
 * screen finishes on the first tap.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.ChooseGoodsAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.ChooseGoodsMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.ChooseMineModelView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_title_list.*

/**
 * 选择货品
 */
class ChooseGoodsActivity : BaseActivity<ChooseMineModelView>() {
    private val chooseGoodsAdapter by lazy { ChooseGoodsAdapter() }

    override fun layoutResId(): Int = R.layout.activity_title_list

    override fun providerVMClass(): Class<ChooseMineModelView> = ChooseMineModelView::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("选择货品")
        base_title.setOnBack()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = chooseGoodsAdapter
        chooseGoodsAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            intent.putExtra("goods", chooseGoodsAdapter.data[position])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        val map = HashMap<String, String>()
        // Missing extras are sent as the text "null" because of the string templates.
        map["venderName"] = "${intent.getStringExtra("venderName")}"
        map["companyName"] = "${intent.getStringExtra("companyName")}"
        viewModel.loadingProductList(map, object : AndCallBackImp<ChooseGoodsMoudel>() {
            override fun onSuccess(data: ChooseGoodsMoudel) {
                // Replaces the list; errors leave it empty.
                chooseGoodsAdapter.setNewInstance(data.data.toMutableList())
            }

            override fun onError(data: ChooseGoodsMoudel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
