/*
 * Lists the vehicles of one fleet and routes to add, edit and per-vehicle screens. initData reads
 * the fleet passed as the "data" extra and wires the RecyclerView adapter, its empty view and its
 * item clicks. Every onResume calls loadBillList, which requests the fleet's vehicles, replaces
 * the list and refreshes the fleet header. fleetBean is set only by a successful response and is
 * then forwarded to the next screens.
 */
package com.example.yunmeibao.yunmeibao.smartcar.activity

import android.os.Message
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.smartcar.adapter.VehicleListAdapter
import com.example.yunmeibao.yunmeibao.smartcar.moudel.CarAllmangerData
import com.example.yunmeibao.yunmeibao.smartcar.moudel.FleetBean
import com.example.yunmeibao.yunmeibao.smartcar.moudel.VehicleMoudel
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.CarAllMangerViewMoudel
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_vehicle_list.*

import java.io.Serializable

class VehicleListActivity : BaseActivity<CarAllMangerViewMoudel>() {

    /**
     * Read from the "data" extra. Its id is sent as fleetId, and the !! uses throw if the extra
     * was absent.
     */
    var carAllmangerData: CarAllmangerData? = null

    /**
     * Null until the first successful load, so navigating earlier forwards null.
     */
    var fleetBean: FleetBean? = null

    private val commonAdapter: VehicleListAdapter by lazy { VehicleListAdapter() }

    override fun providerVMClass(): Class<CarAllMangerViewMoudel>? = CarAllMangerViewMoudel::class.java

    override fun layoutResId(): Int {
        return R.layout.activity_vehicle_list
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("车辆列表")
        base_title.setRightImg(R.mipmap.iv_home_add)
        base_title.setImgOnClickListener({
            // Opens the add screen for this fleet by passing its id as fleetId.
            ARouter.getInstance().build("/UI/AddVehicleActivity")
                .withString("fleetId", carAllmangerData!!.id)
                .navigation()
        })
        base_title.setOnBack()
        setNetError(ll_main)
        initEvent()
    }


    /**
     * Created lazily with mContext and configured once in initData before being attached as the
     * adapter's empty view.
     */
    val emptyView by lazy { ListEmptyView(mContext) }
    override fun initData() {
        // The nullable cast turns a missing extra into null here. The failure then surfaces only
        // at the later !! uses.
        carAllmangerData = intent.getSerializableExtra("data") as CarAllmangerData?
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = commonAdapter
        commonAdapter.let {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            it.setEmptyView(emptyView)
            //加载更多
            it.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                }
            })
            it.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    ARouter.getInstance().build("/UI/EveryVehicleDriversActivity")
                        .withSerializable("vehicleListBean", commonAdapter.data[position] as Serializable)
                        .withSerializable("fleetBean", fleetBean as Serializable?)
                        .navigation()
                }
            })
        }
    }

    private fun loadBillList() {
        val params: MutableMap<String, String> = HashMap()
        params.put("fleetId", carAllmangerData!!.id)
        viewModel.loadCarData(params, object : AndCallBackImp<VehicleMoudel>() {
            override fun onSuccess(data: VehicleMoudel) {
                commonAdapter.let {
                    // Clearing first makes each resume replace the list instead of appending a
                    // second copy of the same vehicles.
                    it.data.clear()
                    it.notifyDataSetChanged()
                    it.addData(data.data.vehicleList)
                    // The whole list arrives in one response, so load-more is ended at once; false
                    // leaves the end footer visible.
                    it.loadMoreModule.loadMoreEnd(false)
                }
                fleetBean = data.data.fleet
                textCarRanksName.text = fleetBean!!.fleetName
                // Reset to visible on every load so a previous hidden state doesn't persist; it is
                // hidden only when the name equals "默认车队".
                textEditCarRanks.visibility = View.VISIBLE
                if (fleetBean!!.fleetName == "默认车队") {
                    textEditCarRanks.visibility = View.GONE
                }
            }

            // On error the list and header keep whatever they showed before.
            override fun onError(data: VehicleMoudel) {
            }
        })
    }

    private fun initEvent() {
        textEditCarRanks.setOnClickListener {
            // type 1 and the current fleetBean are sent to the fleet screen; fleetBean may still
            // be null before the first load.
            ARouter.getInstance().build("/UI/AddCarMangerActivity")
                .withInt("type", 1)
                .withSerializable("data", fleetBean)
                .navigation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume lets changes made in the add or edit screens show up after
        // returning here.
        loadBillList()
    }

}
