/*
 * Shows purchase records for a driver number built from a chosen province abbreviation and a
 * chosen letter, and lets the user open a record's detail screen or dial its phone number.
 * initView sets up the title, hides two views, fills the two choice lists and wires the click
 * handlers, while initData attaches the record adapter and loads once. Both pickers share one
 * dialog adapter, and the type field decides which list the dialog shows and which field a tap
 * fills. Picking a letter, a pull to refresh, or initData itself calls loadBillList, which sends
 * the stored user id with distance + produce and replaces the list when the call succeeds.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.view.Gravity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.FoundCarAdapter1
import com.example.yunmeibao.yunmeibao.home.moudel.FoundCarData1
import com.example.yunmeibao.yunmeibao.home.moudel.FoundCarModel1
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FoundCarViewMoudel
import com.example.yunmeibao.yunmeibao.mine.adapter.BillTypeAdapter
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_foundcar.*

class FoundCarRecordActivity : BaseActivity<FoundCarViewMoudel>() {
    override fun layoutResId() = R.layout.activity_foundcar

    // A new dialog is created on each picker tap by initDialog, and the item click handler
    // dismisses whichever one is current.
    var billTypeDialog: CustomDialog? = null
    // Province picked from typeList1; it stays empty until the first pick, and the letter picker
    // will not open while it is empty.
    var distance = ""
    // Letter picked from typeList2; it is joined after distance to form driverNum, so "京" and "A"
    // give "京A".
    var produce = ""
    private var typeList1 = mutableListOf<String>()
    private var typeList2 = mutableListOf<String>()
    private val zhinengAdapter: FoundCarAdapter1 by lazy { FoundCarAdapter1() }
    // Both pickers share this adapter, and initDialog swaps its data by type, so a tapped position
    // indexes whichever list was set last.
    private val billTypeAdapter: BillTypeAdapter by lazy { BillTypeAdapter() }
    val emptyView by lazy { ListEmptyView(mContext) }

    // 1: picking the province, 2: picking the letter
    var type = 1

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("购买记录")
        base_title.setOnBack()
        setNetError(ll_main)
        ll_toptotal.visibility = GONE
        iv_foundcar.visibility = GONE
        initTypeList()
        initEvent()
        // The grant result is not used here; dialing in initData goes through ACTION_DIAL.
        PermissionX.init(this).permissions(Manifest.permission.CALL_PHONE).request { allGranted, grantedList, deniedList -> }
    }

    private fun initTypeList() {
        typeList1 = mutableListOf(
            "京",
            "津",
            "冀",
            "晋",
            "蒙",
            "辽",
            "吉",
            "黑",
            "沪",
            "苏",
            "浙",
            "皖",
            "闽",
            "赣",
            "鲁",
            "豫",
            "鄂",
            "湘",
            "粤",
            "桂",
            "琼",
            "陕",
            "甘",
            "青",
            "宁",
            "新",
            "渝",
            "川",
            "黔",
            "滇",
            "藏"
        )
        typeList2 = mutableListOf(
            "A",
            "B",
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "I",
            "J",
            "K",
            "L",
            "M",
            "N",
            "O",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "U",
            "V",
            "W",
            "X",
            "Y",
            "Z"
        )
    }

    private fun initEvent() {
        // The spinner is cleared at once and the list reloads with the current distance and
        // produce.
        swf_view.setOnRefreshListener {
            swf_view.isRefreshing = false
            loadBillList()
        }
        tv_distance.setOnClickListener {
            type = 1
            initDialog()
        }
        tv_produce.setOnClickListener {
            // The province has to come first because driverNum is built as distance + produce.
            if (StringUtils.isEmpty(distance)) {
                Utils.ToastNewShort("请先选择车辆归属省")
                return@setOnClickListener
            }
            type = 2
            initDialog()
        }
        billTypeAdapter.setOnItemClickListener { adapter, view, i ->
            when (type) {
                1 -> {
                    distance = billTypeAdapter.data[i] as String
                    tv_distance.text = distance
                }
                // Only a letter pick reloads the list; a province pick just updates its label and
                // waits.
                2 -> {
                    produce = billTypeAdapter.data[i] as String
                    tv_produce.text = produce
                    //加载购买记录
                    loadBillList()
                }
            }
            billTypeDialog!!.dismiss()
        }
    }

    private fun initDialog() {
        // A bottom-aligned dialog built from dialog_bill_list, with rey_view passed as its only
        // view id.
        billTypeDialog = CustomDialog(
            this,
            R.layout.dialog_bill_list, intArrayOf(R.id.rey_view),
            0, false, true, Gravity.BOTTOM
        )
        billTypeDialog!!.show()
        // views[0] matches the single id passed above; this local is the dialog's list, not the
        // activity's rey_view.
        val rey_view = billTypeDialog!!.views[0] as RecyclerView
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = billTypeAdapter
        when (type) {
            1 -> billTypeAdapter.setNewData(typeList1)
            2 -> billTypeAdapter.setNewData(typeList2)
        }
    }

    override fun initData() {
        // This rey_view is the activity layout's record list, which shows FoundCarData1 items.
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = zhinengAdapter
        zhinengAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content);emptyView.setText("暂无数据");emptyView.gravity = Gravity.CENTER
            setEmptyView(this@FoundCarRecordActivity.emptyView)
            loadMoreModule.setOnLoadMoreListener {

            }
            // Opens the detail route with the tapped record's driverNum, mobile and driver name,
            // plus a fixed type of "1".
            setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/UI/FoundCarDetailActivity")
                    .withString("driverNum",zhinengAdapter.data[position].driverNum)
                    .withString("mobile",zhinengAdapter.data[position].mobile)
                    .withString("drivername",zhinengAdapter.data[position].driver)
                    .withString("type","1")
                    .navigation()
            }
            // Registering the call icon here lets the child click listener below receive its taps.
            addChildClickViewIds(R.id.iv_call)
            setOnItemChildClickListener { adapter, view, position ->
                var bean = adapter.getItem(position) as FoundCarData1
                if (view.id == R.id.iv_call) {
                    // The user confirms before dialing; on confirm, ACTION_DIAL opens the dialer
                    // with the number filled in but does not place the call.
                    PopUtils.popDialog(mContext, "温馨提示", "确定拨打电话${bean.mobile}", "取消", "确定", true,object : PopUtils.ClickButton{
                        override fun clickSure(sure: String?) {
                            val intent = Intent()
                            intent.action = Intent.ACTION_DIAL
                            intent.data = Uri.parse("tel:" + bean.mobile)
                            ActivityUtils.startActivity(intent)
                        }

                        override fun clickCancle(cancle: String?) {
                        }

                    })
                }
            }
        }
        loadBillList()
    }

    private fun loadBillList() {
        val map = mutableMapOf<String, String>()
        // Appending "" makes the value a non-null String for the map.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["driverNum"] = distance + produce
        viewModel.buyingRecord(map, object : AndCallBackImp<FoundCarModel1>() {
            override fun onSuccess(data: FoundCarModel1) {
                // setNewInstance replaces the whole list, and loadMoreEnd marks that there is no
                // further page.
                zhinengAdapter.setNewInstance(data.data.toMutableList())
                zhinengAdapter.loadMoreModule.loadMoreEnd()
            }

            override fun onError(data: FoundCarModel1) {
            }

        })
    }

    override fun providerVMClass() = FoundCarViewMoudel::class.java

    // This screen does not use handler messages.
    override fun processHandlerMsg(msg: Message) {
    }


}
