/*
 * Shows a paged list of the user's waybills, filtered by vendor, status and date range, and
 * reloads it whenever a filter changes. The filter state lives in company, status, starttime,
 * endtime and page. Each filter change resets page to 1 and calls loadBillList, which builds the
 * request from those fields and replaces the list on page 1 or appends to it on later pages. The
 * vendor and status pickers share one bottom dialog and one BillTypeAdapter, and the field type
 * tells the item click which filter to set. Vendor options come from loadVenderList into
 * typeList1, while status options are fixed in initTypeList.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.annotation.SuppressLint
import android.os.Message
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.basecode.weight.DoubleDateSelectDialog
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.OrderTrackAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.TrackMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.Trackdata
import com.example.yunmeibao.yunmeibao.home.moudel.venderListModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.OrderTrackViewMoudel
import com.example.yunmeibao.yunmeibao.mine.adapter.BillTypeAdapter
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_ordertrack.*

class OrderTrackActivity: BaseActivity<OrderTrackViewMoudel>() {

    // Vendor filter. Both an empty value and the sentinel "全部厂家" are sent as an empty venderName.
    var company: String =""
    // Status label. It must match a label in loadBillList's when, or no status key is sent; the
    // default "全部" maps to "0".
    var status: String="全部"
    // Start date of the filter as the date part of TimeUtils.getNowString. initData sets it to
    // today and the date picker replaces it.
    var starttime: String = ""
    var endtime:String = ""
    // Rebuilt on every initDialog call, so the item click dismisses the one most recently shown.
    var billTypeDialog: CustomDialog?=null
    private var allowedSmallestTime: String? =null
    private var defaultChooseDate: String? =null
    private var allowedBiggestTime: String? = null
    private var mDoubleTimeSelectDialog: DoubleDateSelectDialog? = null
    // Vendor names. The list stays empty until loadVenderList succeeds, so the vendor dialog can
    // open with no rows.
    private var typeList1: MutableList<String>? = ArrayList()
    // Status labels in the order the dialog shows them. Their request codes are assigned
    // separately in loadBillList.
    private val typeList2: MutableList<String>? = ArrayList()

    private val orderTrackAdapter: OrderTrackAdapter by lazy(OrderTrackActivityOrderTrackAdapterClosure2)

    private val billTypeAdapter: BillTypeAdapter by lazy {
        BillTypeAdapter()
    }

    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    override fun layoutResId(): Int {
        return R.layout.activity_ordertrack
    }

    override fun providerVMClass(): Class<OrderTrackViewMoudel> {
        return OrderTrackViewMoudel::class.java
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("运单追踪")
        base_title.setOnBack()
        setNetError(ll_main)
        allowedSmallestTime = AppStringUtils.getOldDate(-365)
        // The split on a space keeps only the date part of the "date time" string.
        allowedBiggestTime = TimeUtils.getNowString().split(" ")[0]
        defaultChooseDate = TimeUtils.getNowString().split(" ")[0]
        initTypeList()
        initEvent()
    }
    private fun initTypeList(){
        typeList2?.add("全部")
        typeList2?.add("待批准")
        typeList2?.add("待装货")
        typeList2?.add("装货中")
        typeList2?.add("运输中")
        typeList2?.add("已完成")
        typeList2?.add("已失败")
    }

    // Next page to request. It advances only after a full page of 20 rows arrives, so load-more
    // requests the following page.
    var page = 1
    // Selects which filter the shared dialog edits: 1 is vendor, 2 is status.
    var type = 1

    private fun initEvent() {
        swf_view.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // The spinner is hidden at once, so the reload runs without a visible indicator.
                swf_view.isRefreshing=false
                page = 1
                loadBillList()
            }
        })
        tv_company.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                type =1
                initDialog()
            }

        })
        tv_status.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                type =2
                initDialog()
            }

        })

        tv_time.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showCustomTimePicker()
            }

        })
        billTypeAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                when (type) {
                    1 -> {
                        // The adapter holds whichever list initDialog set for the current type, so
                        // the position indexes the matching options.
                        company= billTypeAdapter.data[position]
                        tv_company.text= company
                    }
                    2 -> {
                        status = billTypeAdapter.data[position]
                        tv_status.text = status
                    }
                }
                // The dialog exists here because the list is only shown through initDialog.
                billTypeDialog!!.dismiss()
                page = 1
                loadBillList()
            }

        })

        // Only ids registered here reach the child-click listener below.
        orderTrackAdapter.addChildClickViewIds(R.id.tv_del)
        orderTrackAdapter.addChildClickViewIds(R.id.ll_sale)
        orderTrackAdapter.addChildClickViewIds(R.id.iv_descript)
        orderTrackAdapter.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Every row of this adapter is a Trackdata, which the three actions read from.
                val data = adapter.getItem(position) as Trackdata
                when(view.id){
                    R.id.ll_sale ->{
                        ARouter.getInstance().build("/UI/AppointAgreePoundActivity")
                            .withString("type", "3")
                            .withSerializable("data", data)
                            .navigation()
                    }
                    R.id.tv_del -> {
                        // The route receives the row's plate number from divernumber, with type 1.
                        ARouter.getInstance().build("/UI/CheckLocationActivity")
                            .withInt("type",1)
                            .withString("plateNum", data.divernumber)
                            .navigation()
                    }

                    R.id.iv_descript -> {
                        // Shows the row's failure reason in a two-button dialog.
                        PopUtils.popDialog(mContext,"失败原因",data.reason.toString(),
                            "取消","确认",false,OrderTrackActivityInitEventClosure6x1())
                    }
                }
            }

        })
    }

    private fun showCustomTimePicker() {
        // The dialog and its callbacks are created once and reused on later taps.
        if (mDoubleTimeSelectDialog == null) {
            mDoubleTimeSelectDialog = DoubleDateSelectDialog(
                this@OrderTrackActivity, "1980-01-01",
                allowedBiggestTime, defaultChooseDate
            )
            mDoubleTimeSelectDialog!!.setOnDateSelectFinished{ start, end ->
                if (AppStringUtils.dayCount(start,end)>30){
                    Utils.ToastNewLong("选择时间段大于30天，请重新选择")
                    return@setOnDateSelectFinished
                }
                starttime=start
                endtime=end
                // The label replaces hyphens with dots and joins the two dates with "至".
                tv_time.text="${start.replace("-",".")}至${end.replace("-",".")}"
                page = 1
                loadBillList()
            }
            mDoubleTimeSelectDialog!!.setOnDismissListener(OrderTrackActivityShowCustomTimePickerClosure2)
        }
        if (!mDoubleTimeSelectDialog!!.isShowing) {
            mDoubleTimeSelectDialog!!.show()
        }
    }

    private fun initDialog(){
        // A new bottom dialog is built on every tap, hosting the single RecyclerView rv_list.
        billTypeDialog = CustomDialog(
            this,
            R.layout.dialog_bill_list,
            intArrayOf(R.id.rv_list),
            0,
            false,
            true,
            Gravity.BOTTOM
        )
        billTypeDialog!!.show()
        val mViewList: List<View?> = billTypeDialog!!.views
        // Index 0 matches the only id passed in intArrayOf(R.id.rv_list).
        val rev:RecyclerView =  mViewList[0] as RecyclerView
        rev.layoutManager = LinearLayoutManager(this)
        rev.adapter=billTypeAdapter
        // A type other than 1 or 2 would leave the adapter showing its previous list.
        when(type){
            1->billTypeAdapter.setNewData(typeList1)
            2->billTypeAdapter.setNewData(typeList2)
        }
    }
    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter= orderTrackAdapter
        // apply returns the adapter itself, so layoutEmpty is orderTrackAdapter with the empty
        // view configured.
        val layoutEmpty = orderTrackAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
        }
        layoutEmpty.setEmptyView(emptyView)
        // Load-more reuses the current page, which the last full response already advanced.
        layoutEmpty.loadMoreModule.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore() {
                loadBillList()
            }

        })
        layoutEmpty.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Opens the detail screen with the tapped row passed as a Serializable.
                ARouter.getInstance().build("/UI/OrderTrackDetailActivity")
                    .withSerializable("data", orderTrackAdapter.data[position])
                    .navigation()
            }

        })
        // The first query covers today only, from today to today.
        starttime = TimeUtils.getNowString().split(" ")[0]
        endtime = TimeUtils.getNowString().split(" ")[0]
        loadBillList()
        loadVenderList()
    }
    private fun loadBillList() {
        val map: MutableMap<String, String> =
            HashMap()
        // The phone number is read from MMKV under "user_phone", with an empty default.
        map["mobile"] = (MMKV.defaultMMKV().getString("user_phone", "")+"")
        map["pageNum"] = page.toString()
        // This page size must stay equal to the 20 used in the finish check in onSuccess.
        map["pageSize"] = "20"
        if ("全部厂家"==company){
            map["venderName"] = ""
        }else{
            map["venderName"] = company
        }
        // Maps each label to its request code, for example "装货中" to "5" and "已失败" to "4".
        when(status){
            "全部"-> map["status"] = "0"
            "已失败"-> map["status"] = "4"
            "已完成"-> map["status"] = "3"
            "待批准"-> map["status"] = "1"
            "待装货"-> map["status"] = "2"
            "装货中"-> map["status"] = "5"
            "运输中"-> map["status"] = "6"
        }
        map["startDate"] = starttime
        map["endDate"] = endtime
        (viewModel as OrderTrackViewMoudel).loadZhinengList(
            map , object : AndCallBackImp<TrackMoudel>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccess(logisticsModel: TrackMoudel) {
                    // 刷新第一页 数据为空
                    if (page == 1) {
                        // Page 1 means a refresh or a filter change, so old rows are dropped
                        // instead of having new ones appended.
                        orderTrackAdapter.data.clear()
                        orderTrackAdapter.notifyDataSetChanged()
                    }
                    val size = logisticsModel.data.size
                    orderTrackAdapter.addData(logisticsModel.data)
                    orderTrackAdapter.loadMoreModule.loadMoreComplete()
                    // With 20 rows returned, page goes from 1 to 2 and load-more stays open. With
                    // 7 rows, loadMoreEnd stops paging and page stays the same.
                    val finish = size < 20
                    if (finish) {
                        orderTrackAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        page++
                    }
                }
                // On failure the list and page are left as they were.
                override fun onError(errorData: TrackMoudel) {
                }
            }
        )
    }
    private fun loadVenderList() {
        val map: MutableMap<String, String> =
            HashMap()
        map["mobile"] = (MMKV.defaultMMKV().getString("user_phone", "")+"")
        (viewModel as OrderTrackViewMoudel).loadVenderList(
            map , object : AndCallBackImp<venderListModel>() {
                override fun onSuccess(logisticsModel: venderListModel) {
                    // The sentinel goes first so it heads the vendor dialog; loadBillList treats
                    // it as no vendor filter.
                    typeList1?.add("全部厂家")
                    for (i in 0 until logisticsModel.data.size){
                        typeList1?.add(logisticsModel.data[i].venderName)
                    }
                }
                override fun onError(errorData: venderListModel) {
                }
            }
        )
    }
}
