/*
 * Dispatch screen for a task order passed in the data extra. It loads fleets and their vehicles
 * into GoPaicheOutAdapter, which receives this activity so it can call back into it.
 * chooseCarAndDriver and changeDriver edit vehicle entries in that adapter's data in place,
 * addressed by a fleet index and a vehicle index. commit then reads the same entries and sends one
 * record per chosen vehicle, and the screen finishes once the save succeeds.
 */
package com.example.yunmeibao.yunmeibao.smartcar.activity

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.smartcar.adapter.DriverAdapter
import com.example.yunmeibao.yunmeibao.smartcar.adapter.GoPaicheOutAdapter
import com.example.yunmeibao.yunmeibao.smartcar.moudel.DriversMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.GoPaicheMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.MyPaidanListData
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.DuizhangViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_go_paiche.*

/**
 * 派车：选车队下的车辆（可换司机），生成运单
 */
class GoPaicheActivity : BaseActivity<DuizhangViewMoudel>() {
    private val commonAdapter by lazy { GoPaicheOutAdapter(this) }
    private val driverAdapter by lazy { DriverAdapter() }
    // Task order read from the intent in initData. commit uses its id as taskOrderId for every
    // record.
    var data: MyPaidanListData? = null

    override fun layoutResId() = R.layout.activity_go_paiche

    override fun providerVMClass() = DuizhangViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("派车")
        base_title.setOnBack()
        setNetError(ll_main)
        btn_commit.setOnClickListener { commit() }
    }

    override fun initData() {
        data = intent.getSerializableExtra("data") as MyPaidanListData?
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = commonAdapter
        val map = mutableMapOf<String, String>()
        map["parentId"] = MMKV.defaultMMKV().getString("parentId", "").toString()
        // loginNum is sent only when the intent carries it, while parentId always comes from MMKV.
        intent.getStringExtra("loginNum")?.let { map["loginNum"] = it }
        viewModel.loadcheduiList(map, object : AndCallBackImp<GoPaicheMoudel>() {
            override fun onSuccess(data: GoPaicheMoudel) {
                commonAdapter.setNewData(data.data)
            }

            override fun onError(data: GoPaicheMoudel) {
            }
        })
    }

    fun chooseCarAndDriver(out: Int, position: Int, isChoose: Boolean) {
        // Only the isChoose flag in the adapter's data changes. commit filters on it later, so
        // nothing is sent to the server here.
        commonAdapter.data[out].list[position].isChoose = isChoose
    }

    fun changeDriver(out: Int, position: Int, plateNum: String, parentId: String) {
        // The driver list is fetched again on every call, with plateNum and parentId passed as
        // extra arguments next to an empty map.
        viewModel.getDriverList(HashMap(), object : AndCallBackImp<DriversMoudel>() {
            override fun onSuccess(data: DriversMoudel) {
                val dialog = CustomDialog(this@GoPaicheActivity, R.layout.dialog_bill_list, intArrayOf(R.id.rey_view), 0, false, true, Gravity.BOTTOM)
                val rv = dialog.views[0] as RecyclerView
                rv.layoutManager = LinearLayoutManager(this@GoPaicheActivity)
                // driverAdapter is one lazily created instance reused across dialogs. setNewData
                // replaces its rows and the click listener is set again each time, so a tap always
                // acts on this call's out and position.
                rv.adapter = driverAdapter
                driverAdapter.setNewData(data.data.toMutableList())
                driverAdapter.setOnItemClickListener { _, _, i ->
                    val item = commonAdapter.data[out].list[position]
                    item.driverName = driverAdapter.data[i].driverName
                    item.driverPhone = driverAdapter.data[i].driverPhone
                    // num also receives the driver phone. notifyItemChanged(out) redraws the whole
                    // fleet row because the vehicle list lives inside that outer item.
                    item.num = driverAdapter.data[i].driverPhone
                    commonAdapter.notifyItemChanged(out)
                    dialog.dismiss()
                }
                dialog.show()
            }

            override fun onError(data: DriversMoudel) {
            }
        }, plateNum, parentId)
    }

    private fun commit() {
        val list = ArrayList<Map<String, String>>()
        for (fleet in commonAdapter.data) {
            // Builds one map per chosen vehicle across all fleets, each repeating its fleet's
            // fields. For example, two chosen in one fleet and one in another give three entries.
            for (car in fleet.list.filter { it.isChoose }) {
                val map = HashMap<String, String>()
                map["taskOrderId"] = "${data?.id}"
                map["fleetId"] = fleet.fleetId
                map["fleetName"] = fleet.fleetName
                map["fleetContacts"] = fleet.contactName
                map["fleetContactsPhone"] = fleet.contactPhone
                map["licensePlate"] = car.plateNum
                map["driverName"] = car.driverName
                map["driverPhone"] = car.driverPhone
                list.add(map)
            }
        }
        // With no vehicle chosen, the user gets a toast and no request is made.
        if (list.isEmpty()) {
            Utils.ToastNewShort("请选择车辆")
            return
        }
        // The records go to saveData as a single JSON array of string maps.
        viewModel.saveData(Gson().toJson(list), object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("派车成功")
                finish()
            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
