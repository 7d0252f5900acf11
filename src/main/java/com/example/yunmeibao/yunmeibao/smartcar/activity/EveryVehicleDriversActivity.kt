/*
 * Shows the drivers of one vehicle and lets the user add or edit a driver, delete a driver, or
 * delete the vehicle itself. initData reads the vehicle and fleet beans from the intent, takes
 * vehicleId from the vehicle bean and wires the list adapter and its row buttons. onResume calls
 * loadBillList, so the list is fetched again each time the screen comes back, for example after
 * the add or edit screen closes. Every request goes through the view model and is keyed by
 * vehicleId or a driver id.
 */
package com.example.yunmeibao.yunmeibao.smartcar.activity

import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.smartcar.adapter.VehicleDriversAdapter
import com.example.yunmeibao.yunmeibao.smartcar.moudel.FleetBean
import com.example.yunmeibao.yunmeibao.smartcar.moudel.VehicleDriversData
import com.example.yunmeibao.yunmeibao.smartcar.moudel.VehicleDriversMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.VehicleListBean
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.CarAllMangerViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

import kotlinx.android.synthetic.main.activity_vehicle_every.*

class EveryVehicleDriversActivity : BaseActivity<CarAllMangerViewMoudel>() {
    // Forwarded to the add and edit driver screens. It must be set by initData before any row or
    // title button is used.
    var vehicleListBean: VehicleListBean? = null

    private val commonAdapter: VehicleDriversAdapter by lazy {
        VehicleDriversAdapter()
    }

    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }
    // May stay null when the intent has no fleetBean. It is only forwarded on the edit route.
    var fleetBean: FleetBean? = null

    override fun providerVMClass(): Class<CarAllMangerViewMoudel> = CarAllMangerViewMoudel::class.java

    override fun layoutResId(): Int {
        return R.layout.activity_vehicle_every
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("车辆详情")
        base_title.setRightImg(R.mipmap.iv_home_add)
        base_title.setImgOnClickListener(
            View.OnClickListener {
                // The add route sends type "0" and the current row count. With three drivers
                // listed, number is 3.
                ARouter.getInstance().build("/UI/AddDriversActivity")
                    .withString("type","0")
                    .withInt("number",commonAdapter.data.size)
                    .withSerializable("vehicleListBean",vehicleListBean)
                    .navigation()
            }
        )
        base_title.setOnBack()
        var mainView = findViewById<LinearLayout>(R.id.ll_main)
        setNetError(mainView)
        initEvent()
    }

    private fun initEvent() {
        // The confirm text uses the plate label, which loadBillList fills from the first driver
        // row.
        textDelete.setOnClickListener {
            PopUtils.popDialog(mContext
                , "温馨提示", "是否确认删除车辆" + textCarNum.text + "？", "取消", "确认", true, object : PopUtils.ClickButton {
                    override fun clickSure(sure: String?) {
                        var map = HashMap<String, String>()
                        map["vehicleId"] = vehicleId
                        viewModel.deleteVehicle(map, object : AndCallBackImp<EmptyDataMoudel>() {
                            override fun onSuccess(data: EmptyDataMoudel) {
                                Utils.ToastNewShort("操作成功")
                                // The vehicle is gone after a successful delete, so the screen
                                // closes instead of reloading.
                                finish()
                            }

                            override fun onError(data: EmptyDataMoudel) {

                            }
                        })
                    }

                    override fun clickCancle(cancle: String?) {

                    }
                })
        }
    }

    // Stays empty until initData copies it from the intent bean. It is the key for both the
    // vehicle delete and the driver list request.
    var vehicleId: String = ""
    override fun initData() {
        // The caller must supply vehicleListBean, because a missing extra makes this non-null cast
        // throw. fleetBean uses a nullable cast and may be absent.
        vehicleListBean = intent.getSerializableExtra("vehicleListBean") as VehicleListBean
        fleetBean = intent.getSerializableExtra("fleetBean") as FleetBean?
        vehicleId = vehicleListBean!!.id
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = commonAdapter
        commonAdapter.apply {
            emptyView.apply {
                setText("暂无数据")
                setImg(R.mipmap.img_empty_content)
                setGravity(Gravity.CENTER)
            }
            setEmptyView(emptyView)
            loadMoreModule.setOnLoadMoreListener {
            }
            // Registers both row buttons so the child click listener below receives their clicks.
            addChildClickViewIds(
                R.id.textEditDriver
                ,R.id.textDeleteDriver
            )
            setOnItemChildClickListener {
                adapter, view, i ->
                var billModuleData = adapter.getItem(i) as VehicleDriversData
                when (view.id) {
                    // The edit route sends type "1" with the chosen driver row and the fleet bean.
                    R.id.textEditDriver -> {
                        ARouter.getInstance().build("/UI/AddDriversActivity")
                            .withString("type","1")
                            .withSerializable("vehicleListBean",vehicleListBean)
                            .withSerializable("vehicleDriverBean",billModuleData)
                            .withSerializable("fleetBean",fleetBean)
                            .navigation()
                    }
                    R.id.textDeleteDriver -> {
                        // A status of "0" marks the default driver. It is rejected with a toast
                        // before any dialog opens.
                        if(billModuleData.status == "0"){
                            Utils.ToastNewShort("默认司机不允许删除")
                            return@setOnItemChildClickListener
                        }
                        PopUtils.popDialog(mContext
                            , "确认删除", "删除后派车时将无法再选择此司机，但您仍然能重新添加此司机。", "取消", "确认", true, object : PopUtils.ClickButton {
                                override fun clickSure(sure: String?) {
                                    var map = HashMap<String, String>()
                                    map["driverId"] = billModuleData.id
                                    viewModel.deleteDrivers(map,object : AndCallBackImp<EmptyDataMoudel>(){
                                        override fun onSuccess(data: EmptyDataMoudel) {
                                            Utils.ToastNewShort("操作成功")
                                            // After a delete the list is fetched from the server
                                            // again rather than the row being removed locally.
                                            loadBillList()
                                        }

                                        override fun onError(data: EmptyDataMoudel) {

                                        }
                                    })
                                }

                                override fun clickCancle(cancle: String?) {

                                }
                            })
                    }
                }
            }
        }
    }


    fun loadBillList() {
        var map = HashMap<String, String>()
        map["vehicleId"] = "" + vehicleId
        viewModel.loadDriversData(map, object : AndCallBackImp<VehicleDriversMoudel>() {
            override fun onSuccess(data: VehicleDriversMoudel) {
                // Old rows are cleared and the adapter notified before addData appends, so a
                // reload never duplicates rows.
                commonAdapter.data.clear()
                commonAdapter.notifyDataSetChanged()
                commonAdapter.addData(data.data)
                // The whole list arrives in one response, so load-more is closed after every load.
                // Passing false keeps the end view visible.
                commonAdapter.loadMoreModule.loadMoreEnd(false)
                // An empty result leaves the plate label unchanged. Otherwise the label takes the
                // first row's plateNum.
                if (data.data.size > 0) {
                    textCarNum.text = data.data.get(0).plateNum
                }
            }

            override fun onError(data: VehicleDriversMoudel) {

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading here makes additions and edits made on the driver screen show up when the user
        // returns.
        loadBillList()
    }

    override fun processHandlerMsg(msg: Message) {

    }
}
