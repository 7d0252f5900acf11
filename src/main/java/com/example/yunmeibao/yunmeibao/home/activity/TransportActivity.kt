/*
 * Displays a paged, filterable list of transport entries and opens a detail screen for a tapped
 * entry. The four label fields, searchDate and the device coordinates hold the current filters.
 * loadBillList turns them into a request map. Every filter pick, pull-to-refresh or date pick
 * resets page to 1 before calling it, while load-more calls it with page already advanced. Three
 * filter lists are requested from initData and filled asynchronously, each starting with a
 * catch-all label that the request sends as an empty value. One dialog adapter serves all four
 * filters, so type must be set before initDialog and stays set until an item is picked.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.graphics.Color
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.LogUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.TransportNewAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.TransportModel
import com.example.yunmeibao.yunmeibao.home.moudel.companyListModel
import com.example.yunmeibao.yunmeibao.home.moudel.transportNameModel
import com.example.yunmeibao.yunmeibao.home.moudel.venderListModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.TransportViewMoudel
import com.example.yunmeibao.yunmeibao.mine.adapter.BillTypeAdapter
import com.example.yunmeibao.yunmeibao.utils.LocationUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_transport.*
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class TransportActivity : BaseActivity<TransportViewMoudel>() {
    /**
     * Built in setTime; tv_produce's click handler dereferences it with !!.
     */
    var picker: TimePickerView? = null
    /**
     * Holds the selected option label. An empty string means no distance filter, which also keeps
     * lat and lng out of the request.
     */
    var distance = ""
    var searchDate = ""
    var transportationCompany = ""
    var company = ""
    var mine = ""
    var billTypeDialog: CustomDialog? = null
    /**
     * Holds fixed distance options added in initTypeList. typeList2 to typeList4 start empty and
     * fill only when their network calls succeed, so a dialog opened earlier shows an empty list.
     */
    private var typeList1: MutableList<String>? = ArrayList()
    private var typeList2: MutableList<String>? = ArrayList()
    private var typeList3: MutableList<String>? = ArrayList()
    private var typeList4: MutableList<String>? = ArrayList()
    private val transportAdapter: TransportNewAdapter by lazy(TransportActivityTransportAdapterClosure2)
    private val billTypeAdapter: BillTypeAdapter by lazy(TransportActivityBillTypeAdapterClosure2)
    val emptyView by lazy { ListEmptyView(mContext) }
    /**
     * Both stay 0.0 until loadLocation's callback succeeds, so a distance search made before then
     * sends 0.0 for both.
     */
    var lat = 0.0
    var lng = 0.0
    /**
     * Next page number to request. It resets to 1 on any filter change and increments only after a
     * full page of 20 arrives.
     */
    var page = 1
    /**
     * Selects the active filter: 1 distance, 2 transport company, 3 vendor, 4 company. It is read
     * both when filling the dialog and when handling its item click.
     */
    var type = 1

    override fun layoutResId(): Int {
        return R.layout.activity_transport
    }

    override fun providerVMClass(): Class<TransportViewMoudel>? {
        return TransportViewMoudel::class.java
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("我要找货")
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
        setTime()
    }

    private fun setTime() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so the month arguments here and below are one less than
        // the month shown.
        startDate.set(2014, 1, 23)
        //结束时间
        val endDate = Calendar.getInstance()
        endDate.set(2069, 2, 28)
        // Runs when the user confirms a date. It shows the date, stores the same short form as the
        // searchDate filter and reloads from the first page. Only the year, month and day wheels
        // are enabled.
        picker = TimePickerBuilder(mContext) { date, v ->
            tv_produce.text = Utils.getShortTime(date) + ""
            searchDate = Utils.getShortTime(date)
            page = 1
            loadBillList()
        }
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "时", "分", "秒")
                //默认设置为年月日时分秒

                .isCenterLabel(false)
                //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.WHITE)
                //设置分割线的颜色
                .setTextColorCenter(Color.BLACK)
                //设置选中项的颜色
                .setTextColorOut(Color.GRAY)
                //设置没有被选中项的颜色
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.5f)

                .setItemVisibleCount(5)
                .setRangDate(startDate, endDate)
                //起始终止年月日设定

                .setDecorView(null)
                .build()
    }

    private fun initEvent() {
        swf_view.setOnRefreshListener {
            // The spinner is dismissed at once rather than when the reload finishes.
            swf_view.isRefreshing = false
            page = 1
            loadBillList()
        }
        tv_distance.setOnClickListener {
            type = 1
            initDialog()
        }
        tv_produce.setOnClickListener {
            picker!!.show()
        }
        tv_transport.setOnClickListener {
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
        // The picked label goes to the field chosen by type and to its matching text view.
        // Dismissing uses the dialog from the latest initDialog, which exists because this adapter
        // is only shown inside it.
        billTypeAdapter.setOnItemClickListener { adapter, view, position ->
            when (type) {
                1 -> {
                    distance = billTypeAdapter.data[position]
                    tv_distance.text = distance
                }
                2 -> {
                    transportationCompany = billTypeAdapter.data[position]
                    tv_transport.text = transportationCompany
                }
                3 -> {
                    company = billTypeAdapter.data[position]
                    tv_company.text = company
                }
                4 -> {
                    mine = billTypeAdapter.data[position]
                    tv_mine.text = mine
                }

            }
            billTypeDialog!!.dismiss()
            page = 1
            loadBillList()
        }


    }

    private fun initDialog() {
        // A new dialog is built on every open, but the adapter is shared, so its data is replaced
        // below with the list for the current type.
        billTypeDialog = CustomDialog(this, R.layout.dialog_bill_list, intArrayOf(R.id.rey_view), 0, false, true, Gravity.BOTTOM)
        billTypeDialog!!.show()
        val collectionListDialog = billTypeDialog!!.views[0] as RecyclerView
        collectionListDialog.layoutManager = LinearLayoutManager(this)
        collectionListDialog.adapter = billTypeAdapter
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

        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = transportAdapter
        // The empty view shows when the adapter has no rows. Load-more calls loadBillList, which
        // relies on page having been advanced by the previous full response.
        transportAdapter.apply {

            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            loadMoreModule.setOnLoadMoreListener {
                loadBillList()
            }
            setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/UI/TransportDeatilActivity").withSerializable("TransportData", transportAdapter.data[position]).navigation()
            }
        }
        // The first page loads at once, while the filter lists and location arrive asynchronously
        // afterwards.
        loadBillList()
        loadTransportList()
        loadVenderList()
        loadMineList()
        loadLocation()

    }

    private fun loadBillList() {
        val map = HashMap<String, String>()
        map.put("pageNum", page.toString())
        map.put("pageSize", "20")
        // Maps the selected label to a kilometre radius, with the first option sent as 0. An empty
        // label adds no distance key.
        when (distance) {
            "距离最近" -> map.put("distance", "0")
            "20KM内" -> map.put("distance", "20")
            "50KM内" -> map.put("distance", "50")
            "100KM内" -> map.put("distance", "100")
        }
        map.put("searchDate", searchDate)
        // The catch-all label added first to each fetched list is sent as an empty value. Vendor
        // and company below work the same way.
        if (transportationCompany == "全部运输公司") {
            map.put("transportationCompany", "")
        } else {
            map.put("transportationCompany", transportationCompany)
        }
        if (company == "全部厂家") {
            map.put("venderName", "")
        } else {
            map.put("venderName", company)
        }
        if (mine == "全部单位") {
            map.put("companyName", "")
        } else {
            map.put("companyName", mine)
        }
        // Coordinates are sent only when a distance filter is chosen.
        if (distance != "") {
            map.put("lat", lat.toString())
            map.put("lng", lng.toString())
        }
        viewModel.loadZhinengList(map, object : AndCallBackImp<TransportModel>() {
            override fun onError(data: TransportModel) {

            }

            override fun onSuccess(data: TransportModel) {
                // A first-page result replaces the list; later pages append.
                if (page == 1) {
                    transportAdapter.data.clear()
                    transportAdapter.notifyDataSetChanged()
                }
                transportAdapter.addData(data.data)
                transportAdapter.loadMoreModule.loadMoreComplete()
                // Fewer than 20 rows marks the last page, so load-more is ended. For example, 20
                // rows move page from 1 to 2, while 13 rows stop further loading and leave page
                // unchanged.
                if (data.data.size < 20) {
                    transportAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }
            }
        })

    }

    private fun loadTransportList() {
        val map = HashMap<String, String>()
        map.put("", "")
        viewModel.loadTransportList(map, object : AndCallBackImp<transportNameModel>() {
            override fun onError(data: transportNameModel) {

            }

            override fun onSuccess(data: transportNameModel) {
                // The catch-all entry goes first so it appears at the top of the dialog. Each
                // success appends rather than replaces.
                typeList2?.add("全部运输公司")
                for (i in 0 until data.data.size) {
                    typeList2?.add(data.data[i].commisionVenderName)
                }

            }
        })

    }

    private fun loadVenderList() {
        val map = HashMap<String, String>()
        map.put("", "")
        viewModel.loadVenderList(map, object : AndCallBackImp<venderListModel>() {
            override fun onError(data: venderListModel) {

            }

            override fun onSuccess(data: venderListModel) {
                typeList3?.add("全部厂家")
                for (i in 0 until data.data.size) {
                    typeList3?.add(data.data[i].venderName)
                }

            }
        })
    }

    private fun loadMineList() {
        val map = HashMap<String, String>()
        map.put("", "")
        viewModel.loadZhinengMineList(map, object : AndCallBackImp<companyListModel>() {
            override fun onError(data: companyListModel) {

            }

            override fun onSuccess(data: companyListModel) {
                typeList4?.add("全部单位")
                for (i in 0 until data.data.size) {
                    typeList4?.add(data.data[i].companyName)
                }

            }
        })
    }


    private fun loadLocation() {
        try {
            val locationUtils = LocationUtils.getInstance()
            // Only the success callback updates lat and lng. A failure or exception leaves them at
            // their previous values.
            locationUtils.getLoacattion(activity, object : LocationUtils.OnLocationChangedListener {
                override fun onSuccess(latitude: Double, longitude: Double, aMapLocation: AMapLocation) {

                    lat = latitude
                    lng = longitude
                    LogUtils.e(lat)
                    LogUtils.e(lng)
                }

                override fun onFail(status: Int, errInfo: String) {}
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
