/*
 * Lists the fleets for the parentId stored in MMKV and reloads that list on every onResume, so the
 * list refreshes after returning from the add screen. Each load clears the adapter, adds the whole
 * response, and marks loading as ended, so the list arrives in one response with no paging. The
 * title's add icon routes to /UI/AddCarMangerActivity. Tapping a row routes to
 * /UI/VehicleListActivity and passes that row's item as the serializable extra "data".
 */
package com.example.yunmeibao.yunmeibao.smartcar.activity

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.smartcar.adapter.AcrAllmangerAdapter
import com.example.yunmeibao.yunmeibao.smartcar.moudel.CarAllmangerMoudel
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.CarAllMangerViewMoudel
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_carallmanger.*
import java.util.HashMap

/**
 * 车队管理
 */
class CarAllmangerActivity: BaseActivity<CarAllMangerViewMoudel>() {
    private val commonAdapter by lazy { AcrAllmangerAdapter() }


    override fun layoutResId(): Int {
        return R.layout.activity_carallmanger
    }
    override fun providerVMClass(): Class<CarAllMangerViewMoudel>? {
        return CarAllMangerViewMoudel::class.java
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("车队管理")
        base_title.setRightImg(R.mipmap.iv_home_add)
        base_title.setImgOnClickListener {
            ARouter.getInstance().build("/UI/AddCarMangerActivity").navigation()
        }
        base_title.setOnBack()
        setNetError(ll_main)
        initEvent()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = commonAdapter
        // The first access here creates the lazy emptyView, which the adapter shows while its data
        // list is empty.
        val create = emptyView.apply {
            setImg(R.mipmap.img_empty_content)
            setText("暂无数据")
            setGravity(Gravity.CENTER)
        }
        commonAdapter.apply {
            setEmptyView(create)
            loadMoreModule.setOnLoadMoreListener {
            }
            // position indexes commonAdapter.data, so the row's item is forwarded exactly as
            // loaded.
            setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/UI/VehicleListActivity").withSerializable("data",commonAdapter.data[position]).navigation()
            }
        }
    }


    /**
     * Built lazily from mContext on first use, so mContext must already be set when initData first
     * reads it.
     */
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }

    /**
     *  获取车队列表
     */
    private fun loadBillList() {
        var map=HashMap<String,String>()
        map["parentId"]= MMKV.defaultMMKV().getString("parentId","").toString()
        getViewModel()?.loadData(map,object : AndCallBackImp<CarAllmangerMoudel>() {
            override fun onSuccess(data: CarAllmangerMoudel) {
                // Clearing first keeps repeated onResume loads from appending duplicate fleets; on
                // error the previous list stays as it was.
                commonAdapter.data.clear()
                commonAdapter.notifyDataSetChanged()
                commonAdapter.addData(data.data)
                // Marks the list complete, since the whole result comes back in this single
                // response.
                commonAdapter.loadMoreModule.loadMoreEnd()
            }
            override fun onError(data: CarAllmangerMoudel) {
            }
        })
    }
    override fun onResume() {
        super.onResume()
        loadBillList()
    }
    private fun initEvent() {

    }
}
