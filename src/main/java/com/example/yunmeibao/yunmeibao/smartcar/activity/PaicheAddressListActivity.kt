/*
 * Address list with two modes set by the type extra. With type 1, a tapped address is returned to
 * the caller as the recordsBean result; otherwise the tap opens PaicheAddAddressActivity with type
 * 1 and that record. The title's add icon opens the same screen without extras. The list is
 * reloaded in onResume, so changes made there show when this screen comes back.
 */
package com.example.yunmeibao.yunmeibao.smartcar.activity

import android.content.Intent
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.smartcar.adapter.PaicheAddressAdapter
import com.example.yunmeibao.yunmeibao.smartcar.moudel.PaicheAddressMoudel
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.RenwudanMangerViewMoudel
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.tencent.mmkv.MMKV
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_paiche_address_list.*

/**
 * 地址管理：type 1 时点选地址返回 recordsBean
 */
class PaicheAddressListActivity : BaseActivity<RenwudanMangerViewMoudel>() {
    private val addressAdapter by lazy { PaicheAddressAdapter() }
    val emptyView by lazy { ListEmptyView(mContext) }
    // 0 unless the intent says otherwise. It is read once in initData and checked on each tap.
    var type = 0

    override fun layoutResId() = R.layout.activity_paiche_address_list

    override fun providerVMClass() = RenwudanMangerViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("地址管理")
        base_title.setOnBack()
        base_title.setRightImg(R.mipmap.iv_home_add)
        base_title.setImgOnClickListener {
            startActivity(Intent(mContext, PaicheAddAddressActivity::class.java))
        }
        setNetError(ll_main)
    }

    override fun initData() {
        type = intent.getIntExtra("type", 0)
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = addressAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        addressAdapter.setEmptyView(emptyView)
        addressAdapter.setOnItemClickListener { _, _, position ->
            if (type == 1) {
                // Sets RESULT_OK with the tapped record and finishes, so the caller gets exactly
                // one address back.
                setResult(RESULT_OK, Intent().putExtra("recordsBean", addressAdapter.data[position]))
                finish()
            } else {
                val intent = Intent(mContext, PaicheAddAddressActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("recordsBean", addressAdapter.data[position])
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here, rather than once in initData, refreshes the list each time the screen
        // becomes visible again.
        loadAddressList()
    }

    private fun loadAddressList() {
        val map = mutableMapOf<String, String>()
        map["parentId"] = MMKV.defaultMMKV().getString("parentId", "").toString()
        viewModel.getAddressList(map, object : AndCallBackImp<PaicheAddressMoudel>() {
            override fun onSuccess(data: PaicheAddressMoudel) {
                // Only the records of the response are shown, and they replace the previous rows.
                addressAdapter.setNewData(data.data.records.toMutableList())
            }

            override fun onError(data: PaicheAddressMoudel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
