/*
 * Shows a list of travel-history entries for the phone number stored in MMKV under user_phone.
 * initData sets up the list and its empty-state view once, then fills the list from a single
 * loadTravelHistory request.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.adapter.LocatorAdapter
import com.example.yunmeibao.yunmeibao.mine.moudel.LocatorMoudel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.LocatorViewMoudel
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.tencent.mmkv.MMKV
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_locator.*

/**
 * GPS定位器
 */
class LocatorActivity : BaseActivity<LocatorViewMoudel>() {
    private val locatorAdapter by lazy { LocatorAdapter() }
    val emptyView by lazy { ListEmptyView(mContext) }

    override fun layoutResId() = R.layout.activity_locator

    override fun providerVMClass() = LocatorViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("GPS定位器")
        base_title.setOnBack()
        setNetError(ll_main)
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = locatorAdapter
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        // Attaching the empty view makes the adapter show the image and text whenever its data is
        // empty. That covers the time before the request returns and any response that adds no
        // rows.
        locatorAdapter.setEmptyView(emptyView)
        val map = mutableMapOf<String, String>()
        // Appending "" turns the nullable result of getString into the non-null String the map
        // requires.
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        viewModel.loadTravelHistory(map, object : AndCallBackImp<LocatorMoudel>() {
            override fun onSuccess(data: LocatorMoudel) {
                // setNewData replaces the whole list, so this one response is everything shown.
                // onError leaves the list, and so the empty view, as it was.
                locatorAdapter.setNewData(data.data.toMutableList())
            }

            override fun onError(data: LocatorMoudel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
