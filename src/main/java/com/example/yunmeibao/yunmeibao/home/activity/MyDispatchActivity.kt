/*
 * Shows the user's dispatched transport orders in a paged, pull-to-refresh list with four filters:
 * distance, time range, manufacturer and receiving unit. Each filter button sets type and opens a
 * bottom dialog that shares one adapter; picking an option stores its label in distance, produce,
 * company or mine, resets page to 1 and reloads. loadBillList turns those labels and the page into
 * request parameters. The first two option lists are fixed; the other two are filled by network
 * responses at startup. The location callback fills lat and lng, which are sent only when a
 * distance filter is set.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.Context
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.LogUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.TransportAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.TransportModel
import com.example.yunmeibao.yunmeibao.home.moudel.companyListModel
import com.example.yunmeibao.yunmeibao.home.moudel.venderListModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.DispatchViewMoudel
import com.example.yunmeibao.yunmeibao.mine.adapter.BillTypeAdapter
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_dispatch.*

/**
 * 我的派单
 */
class MyDispatchActivity : BaseActivity<DispatchViewMoudel>() {
    // Rebuilt on every filter tap; the item click handler dismisses it with !!, which relies on
    // initDialog having run first.
    var billTypeDialog: CustomDialog? = null
    // Stays 0.0 until the location callback fires, so a distance filter chosen before that sends
    // 0.0 coordinates.
    var lat = 0.0
    var lng = 0.0
    // The selected option labels; an empty string means no choice has been made yet.
    var distance = ""
    var produce = ""
    var company = "" //厂家
    var mine = ""    //转入单位
    private var typeList1: MutableList<String>? = ArrayList()
    private var typeList2: MutableList<String>? = ArrayList()
    // Stays empty until loadVenderList succeeds, so opening this filter earlier shows an empty
    // dialog.
    private var typeList3: MutableList<String>? = ArrayList()
    private var typeList4: MutableList<String>? = ArrayList()

    private val transportAdapter: TransportAdapter by lazy {
        TransportAdapter()
    }

    // Shared by all four filter dialogs; initDialog swaps its contents with setNewData according
    // to type.
    private val billTypeAdapter: BillTypeAdapter by lazy {
        BillTypeAdapter()
    }

    val emptyView: ListEmptyView by lazy {
        ListEmptyView(getMContext())
    }

    override fun providerVMClass(): Class<DispatchViewMoudel>? {
        return DispatchViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_dispatch
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("我的派单")
        base_title.setOnBack()
        setNetError(ll_main)
        initTypeList()

        initEvent()
    }

    private fun initTypeList() {
        typeList1?.add("距离最近")
        typeList1?.add("20KM内")
        typeList1?.add("50KM内")
        typeList1?.add("100KM内")

        typeList2?.add("最新需求")
        typeList2?.add("3天内")
        typeList2?.add("7天内")
        typeList2?.add("30天内")
    }

    override fun processHandlerMsg(msg: Message) {
    }

    private fun initEvent() {
        //下拉刷新
        swf_view.setOnRefreshListener {
            // Hides the spinner at once; the list itself is only replaced when the page-1 response
            // arrives.
            swf_view.isRefreshing = false
            page = 1
            loadBillList()
        }

        tv_distance.setOnClickListener {
            // type selects both the option list the dialog shows and which field the picked label
            // is written to.
            type = 1
            initDialog()

        }
        tv_produce.setOnClickListener {
            type = 2
            initDialog()
        }
        tv_company.setOnClickListener {
            type = 3
            initDialog()
        }
        tv_mine.setOnClickListener {
            type = 4
            initDialog()
        }

        //点击事项
        billTypeAdapter.setOnItemClickListener { _, _, i ->
            when (type) {
                1 -> {
                    distance = billTypeAdapter.data[i]
                    tv_distance.text = distance
                }
                2 -> {
                    produce = billTypeAdapter.data[i]
                    tv_produce.text = produce
                }
                3 -> {
                    company = billTypeAdapter.data[i]
                    tv_company.text = company
                }
                4 -> {
                    mine = billTypeAdapter.data[i]
                    tv_mine.text = mine
                }
            }
            // Going back to page 1 makes onSuccess clear the old rows, so the filtered result
            // replaces the list instead of being appended to it.
            billTypeDialog!!.dismiss()
            page = 1
            loadBillList()
        }
    }

    var type = 1
    private fun initDialog() {
        // views[0] is the view whose id is passed in the int array, the dialog's own rey_view,
        // which is separate from the activity's list.
        billTypeDialog = CustomDialog(this, R.layout.dialog_bill_list, intArrayOf(R.id.rey_view), 0, false, true, Gravity.BOTTOM)
        billTypeDialog!!.show()
        val rey_view = billTypeDialog!!.views[0] as RecyclerView
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = billTypeAdapter

        when (type) {
            1 -> {
                billTypeAdapter.setNewData(typeList1)
            }
            2 -> {
                billTypeAdapter.setNewData(typeList2)
            }
            3 -> {
                billTypeAdapter.setNewData(typeList3)
            }
            4 -> {
                billTypeAdapter.setNewData(typeList4)
            }
        }
    }

    override fun initData() {
        // This rey_view is the activity layout's list; the local rey_view in initDialog is a
        // different view.
        rey_view.layoutManager = LinearLayoutManager(this)

        rey_view.adapter = transportAdapter.apply {
            emptyView.apply {
                setImg(R.mipmap.img_empty_content)
                setText("暂无数据")
                gravity = Gravity.CENTER
            }

            setEmptyView(emptyView)
            // Asks for the current page; page only moves forward after a full page arrives.
            loadMoreModule.setOnLoadMoreListener {
                loadBillList()
            }


            //点击事项
            setOnItemClickListener { _, _, i ->
                ARouter.getInstance().build("/UI/DispatchDeatilActivity")
                    .withSerializable("TransportData", transportAdapter.data[i])
                    .navigation()
            }
        }
        //请求网络
        loadBillList()
        //厂家
        loadVenderList()
        //转入单位
        loadMineList()
        //传入当前位置
        loadLocation()
    }

    // Next page to request; set to 1 by refresh or a filter pick, and raised in onSuccess.
    var page = 1
    private fun loadBillList() {
        //请求网络
        val parmas: MutableMap<String, String> = HashMap()
        // Concatenating "" gives the map the non-null String it requires.
        parmas["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        parmas["pageNum"] = "$page"
        parmas["pageSize"] = "20"

        // With no distance label, no distance key is sent at all.
        when (distance) {
            "距离最近" -> {
                parmas["distance"] = "0"
            }
            "20KM内" -> {
                parmas["distance"] = "20"
            }
            "50KM内" -> {
                parmas["distance"] = "50"
            }
            "100KM内" -> {
                parmas["distance"] = "100"
            }
        }

        // Each day value is one less than the label's count, so "3天内" sends "2" and "30天内" sends
        // "29"; with no label, an empty day is still sent.
        when (produce) {
            "最新需求" -> {
                parmas["day"] = "0"
            }
            "3天内" -> {
                parmas["day"] = "2"
            }
            "7天内" -> {
                parmas["day"] = "6"
            }
            "30天内" -> {
                parmas["day"] = "29"
            }
            "" -> {
                parmas["day"] = ""
            }

        }

        //厂家
        if (company == "全部厂家") {
            parmas["venderName"] = ""
        } else {
            parmas["venderName"] = company
        }
        //转入单位
        if (mine == "全部单位") {
            parmas["companyName"] = ""
        } else {
            parmas["companyName"] = mine
        }

        // Coordinates are only needed for distance filtering, so they are added just when a
        // distance label is set.
        if (distance != "") {
            parmas["lat"] = lat.toString()
            parmas["lng"] = lng.toString()
        }

        viewModel.loadZhinengList(parmas, object : AndCallBackImp<TransportModel>() {
            override fun onSuccess(data: TransportModel) {
                // On page 1 the old rows are cleared before the new ones are added; later pages
                // append.
                if (page == 1) {
                    transportAdapter.data.clear()
                    transportAdapter.notifyDataSetChanged()
                }

                transportAdapter.addData(data.data)
                transportAdapter.loadMoreModule.loadMoreComplete()
                // Compared with pageSize 20: a response of 7 rows ends load-more and leaves page
                // unchanged, while 20 rows raises page, for example from 1 to 2.
                val isTrue = data.data.size < 20
                if (isTrue) {
                    transportAdapter.loadMoreModule.loadMoreEnd()
                } else if (!isTrue) {
                    page++
                }
            }

            // Failures are ignored, so load-more is not marked complete here.
            override fun onError(data: TransportModel) {

            }
        })
    }

    private fun loadVenderList() {
        //请求网络
        val parmas: MutableMap<String, String> = HashMap()
        parmas["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""

        viewModel.loadVenderList(parmas, object : AndCallBackImp<venderListModel>() {
            override fun onSuccess(data: venderListModel) {
                // The "all" entry comes first, followed by the names in response order;
                // loadBillList maps it back to an empty filter.
                typeList3?.add("全部厂家")
                for (index in 0 until data.data.size) {
                    typeList3?.add(data.data[index].venderName)
                }

            }

            override fun onError(data: venderListModel) {

            }
        })
    }

    private fun loadMineList() {
        //请求网络
        val parmas: MutableMap<String, String> = HashMap()
        parmas["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""

        viewModel.loadZhinengMineList(parmas, object : AndCallBackImp<companyListModel>() {
            override fun onSuccess(data: companyListModel) {
                typeList4?.add("全部单位")
                for (index in 0 until data.data.size) {
                    typeList4?.add(data.data[index].companyName)
                }

            }

            override fun onError(data: companyListModel) {

            }
        })
    }

    private fun loadLocation() {
        try {
            // The callback only stores the coordinates; later loadBillList calls read them.
            LocationUtils.getInstance().getLoacattion(activity as Context, object : LocationUtils.OnLocationChangedListener {
                override fun onSuccess(latitude: Double, longitude: Double, amapLocation: AMapLocation?) {
                    lat = latitude
                    lng = longitude
                    LogUtils.e(lat)
                    LogUtils.e(lng)
                }

                override fun onFail(errCode: Int, errInfo: String?) {
                }
            })
        } catch (e: Exception) {
            // A failure to start location is only printed, which leaves lat and lng at 0.0.
            e.printStackTrace()
        }
    }
}
