/*
 * Shows the signed-in user's orders as a paged list of ten rows, filterable by a date range and by
 * a mineral name chosen from a bottom dialog. initView sets the title, wires the filter controls
 * and fetches the mineral names into typeList; initData attaches the adapter and requests the
 * first page. Every filter change or pull-to-refresh resets page to 1 and calls loadBillList,
 * which sends the shared fields typename, startdate, enddate and page. A successful response
 * replaces the list on page 1, appends it on later pages, and moves page forward only after a full
 * page.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.DialogInterface
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.basecode.weight.DoubleDateSelectDialog
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.OrderCenterAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MineModel
import com.example.yunmeibao.yunmeibao.home.moudel.OrderCenterModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.ZhinengViewMoudel
import com.example.yunmeibao.yunmeibao.mine.adapter.BillTypeAdapter
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_ordercenter.*

class OrderCenterActivity: BaseActivity<ZhinengViewMoudel>() {
    // Rebuilt on each tap of tv_mine; the item click dismisses it through this reference.
    var billTypeDialog: CustomDialog? = null
    private var mDoubleTimeSelectDialog: DoubleDateSelectDialog? = null
    private var allowedSmallestTime: String?= null
    private var allowedBiggestTime: String?= null//可选择的最大时间
    // Date strings in this class keep only the part before the first space, so they hold a date
    // without a time.
    private var defaultChooseDate: String?= null//默认选中的时间
    // An empty value leaves that filter unset and is sent as an empty string.
    var typename: String = ""
    var startdate: String = ""
    var enddate: String = ""
    // Filled only by loadMinelst; a dialog opened before that response arrives lists fewer names
    // or none.
    private var typeList: MutableList<String>? = mutableListOf()
    // Page number sent with the next request; reset to 1 by every refresh or filter change.
    var page = 1
    override fun providerVMClass(): Class<ZhinengViewMoudel>? {
        return ZhinengViewMoudel::class.java
    }
    private val orderCenterAdapter by lazy {
        OrderCenterAdapter()
    }
    private val billTypeAdapter by lazy {
        BillTypeAdapter()
    }
    val emptyView by lazy {
        ListEmptyView(mContext)
    }
    override fun layoutResId(): Int {
        return R.layout.activity_ordercenter
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("运单中心");
        base_title.setOnBack()
        setNetError(
            ll_main,
        )
        initEvent()

        allowedSmallestTime = AppStringUtils.getOldDate(-365)
        // TimeUtils.getNowString gives date and time split by a space, so index 0 is today's date.
        allowedBiggestTime = TimeUtils.getNowString().split(" ")[0]
        defaultChooseDate = TimeUtils.getNowString().split(" ")[0]
        loadMinelst()
    }

    private fun loadMinelst() {
        val map=HashMap<String,String>()
        // If no user id is stored, the request carries an empty string.
        map["userId"]= MMKV.defaultMMKV().getString("user_id", "").toString()
        viewModel.loadMineList(map,object :AndCallBackImp<MineModel>(){
            override fun onSuccess(data: MineModel) {
                // Appends without clearing, so each successful call adds the names again.
                for (i in 0 until data.data.size){
                    typeList?.add(data.data[i].mineralname)
                }
            }

            override fun onError(data: MineModel) {

            }

        })
    }

    private fun initEvent() {
        swf_view.setOnRefreshListener {
            swf_view.isRefreshing = false
            page = 1
            loadBillList()
        }
        tv_time.setOnClickListener {
            showCustomTimePicker()
        }
        tv_mine.setOnClickListener {
            // getViews returns views for the ids passed here, so index 0 is the single
            // recyclerView.
            billTypeDialog = CustomDialog(this, R.layout.dialog_bill_list, intArrayOf(R.id.recyclerView), 0, false, true, Gravity.BOTTOM)
            billTypeDialog!!.show()
            var views =billTypeDialog!!.getViews()
            var  recyclerView = views.get(0) as RecyclerView
            recyclerView.layoutManager=(LinearLayoutManager(this))
            recyclerView.adapter=billTypeAdapter
            billTypeAdapter.setNewData(typeList)
        }
        // Stores the tapped name as the mine filter and reloads from page 1.
        billTypeAdapter.setOnItemClickListener { adapter, view, position ->
            typename=billTypeAdapter.data.get(position)
            tv_mine.setText(billTypeAdapter.data.get(position))
            billTypeDialog!!.dismiss()
            page = 1
            loadBillList()
        }


    }

    private fun showCustomTimePicker() {
        // Built once and reused, so its date bounds stay those from the first time it opens.
        if (mDoubleTimeSelectDialog == null) {
            mDoubleTimeSelectDialog = DoubleDateSelectDialog(this, "1980-01-01", allowedBiggestTime, defaultChooseDate)
            mDoubleTimeSelectDialog!!.setOnDateSelectFinished(object : DoubleDateSelectDialog.OnDateSelectFinished{
                override fun onSelectFinished(start: String?, end: String?) {
                    // dayCount counts the days between the two dates. If the ends are 45 days
                    // apart, 45 > 30, so a toast is shown and no field changes; the previous range
                    // stays in force.
                    val  day=AppStringUtils.dayCount(start!!,end!!)
                    if (day > 30) {
                        Utils.ToastNewLong("选择时间段大于30天，请重新选择")
                        return
                    }
                    //开始时间
                    startdate = start!!
                    //结束时间
                    enddate = end!!
                    // Dashes become dots, and the two dates are joined with 至 for display.
                    tv_time.setText(start!!.replace("-",".")+"至"+end!!.replace("-","."))
                    page = 1
                    loadBillList()
                }
            })
            mDoubleTimeSelectDialog!!.setOnDismissListener(DialogInterface.OnDismissListener {
            })
        }
        if (!mDoubleTimeSelectDialog!!.isShowing()) {
            mDoubleTimeSelectDialog!!.show()
        }
    }
    override fun initData() {
        rey_view.adapter=orderCenterAdapter
        rey_view.layoutManager=(LinearLayoutManager(this))
        orderCenterAdapter?.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            // Requests the current value of page, which a full previous page has already advanced.
            loadMoreModule.setOnLoadMoreListener{
                loadBillList()
            }
            setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/UI/MyOrderActivity")
                // Opens the detail screen with the tapped row's fields; the date keeps only its
                // part before the first space.
                ARouter.getInstance().build("/UI/OwnerVipDetailActivity")
                    .withString("id", orderCenterAdapter.data[position].venderid)
                    .withString("venderName", orderCenterAdapter.data[position].vendername)
                    .withString("companyname", orderCenterAdapter.data[position].companyname)
                    .withString("date", orderCenterAdapter.data[position].appointmentdate.split(" ")[0])
                    .navigation()
            }
        }
        loadBillList()
    }

    private fun loadBillList() {
        val map=HashMap<String,String>()
        map["userId"]= MMKV.defaultMMKV().getString("user_id", "").toString()
        map["startDate"]= startdate.toString()
        map["endDate"]= enddate.toString()
        map["mine"]= typename.toString()
        map["pageNum"]= page.toString()
        map["pageSize"]= 10.toString()
        viewModel.loadOrderCenterList(map,object :AndCallBackImp<OrderCenterModel>(){
            override fun onSuccess(data: OrderCenterModel) {
                // Clearing on page 1 makes a refresh or filter change replace the list instead of
                // appending to it.
                if (page == 1) {
                    orderCenterAdapter.data.clear()
                    orderCenterAdapter.notifyDataSetChanged()
                }
                orderCenterAdapter.addData(data.data)
                orderCenterAdapter.loadMoreModule.loadMoreComplete()
                // A short page is the last one. With 7 rows, load-more ends; with 10, page moves
                // to the next number. If the last page holds exactly 10 rows, the next request
                // returns 0 rows, and that ends it.
                val done = data.data.size < 10
                if (done) {
                    orderCenterAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }
            }

            // On error the list and page stay unchanged.
            override fun onError(data: OrderCenterModel) {
            }

        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
