/*
 * Lists the forecast persons for a vender and hands the chosen one back to the caller, together
 * with the unload address from the same response. The user id comes from MMKV storage and the
 * vender id from the launching intent. The success callback stores unloadAddress and then fills
 * the list. A tap returns both values under "forecastPerson" and "unloadAddress" with RESULT_OK.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.ForecastPersonAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.ForecastPersonModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.ForecastPersonViewModel
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_title_list.*

/**
 * 选择预报人
 */
class ForecastPersonActivity : BaseActivity<ForecastPersonViewModel>() {
    private val forecastPersonAdapter by lazy { ForecastPersonAdapter() }
    // Set in onSuccess just before the list is filled, so any row that can be tapped already
    // carries the address from the same response.
    var unloadAddress = ""

    override fun layoutResId(): Int = R.layout.activity_title_list

    override fun providerVMClass(): Class<ForecastPersonViewModel> = ForecastPersonViewModel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("选择预报人")
        base_title.setOnBack()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = forecastPersonAdapter
        forecastPersonAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            intent.putExtra("forecastPerson", forecastPersonAdapter.data[position])
            intent.putExtra("unloadAddress", unloadAddress)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        val map = HashMap<String, String>()
        // Concatenating with "" gives a non-null String; a null result from storage would become
        // the text "null".
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["venderId"] = "${intent.getStringExtra("venderId")}"
        viewModel.getForecastPerson(map, object : AndCallBackImp<ForecastPersonModel>() {
            override fun onSuccess(data: ForecastPersonModel) {
                unloadAddress = data.data.unloadAddress
                forecastPersonAdapter.setNewInstance(data.data.list.toMutableList())
            }

            override fun onError(data: ForecastPersonModel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
