/*
 * Shows a paged list of pound records fetched through the view model and filtered by a date range
 * and an optional plate number. initView sets up the title, the refresh, load-more, tab and item
 * listeners, and the empty-state pager. initData then sets today as the range and loads page one.
 * Each filter change (today tab, month tab, pull to refresh, more-panel confirm) updates
 * myStartTime, myEndTime or platenum, resets pageNum to 1 and calls loadPoundList. Its callback
 * either replaces or appends the adapter data and advances pageNum. The date dialog only stores
 * the chosen range, and the confirm action in the more panel does the reload.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.example.yunmeibao.basecode.weight.DoubleDateSelectDialog
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.PoundListAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.PoundListMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.PoundListViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.weight.HphmKeyboard
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.view.StatePager
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_pound_list.*

import java.util.Date
import java.util.HashMap

/**
 * 地磅单列表
 */

class PoundListActivity : BaseActivity<PoundListViewMoudel>() {
    /**
     * Lateinit, so it must be assigned before the plate-field touch listener calls showKeyboard,
     * or Kotlin throws UninitializedPropertyAccessException; the more-panel reset handler assigns
     * it.
     */
    lateinit var hphmKeyboard: HphmKeyboard

    /**
     * Start and end of the query range, sent as startDate and endDate; they start empty and
     * initData fills them before the first load.
     */
    var myStartTime = ""
    var myEndTime = ""
    /**
     * Next page to request. Page 1 makes the success callback replace the list, and the callback
     * increments it only after a full page of 10 rows.
     */
    var pageNum = 1
    /**
     * Plate filter sent as platenum; the more-panel confirm copies the plate field into it and the
     * reset clears it.
     */
    var platenum = ""

    /**
     * Created lazily on first access, which happens in initEvent during initView, before initData
     * attaches it to the RecyclerView.
     */
    val poundListAdapter: PoundListAdapter by lazy(PoundListActivityPoundListAdapterClosure2)
    /**
     * Switches the refresh area between content and the empty layout; loadPoundList dereferences
     * it with !!, so it must be built before any load result arrives.
     */
    var mStatePager: StatePager? =
        null

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("电子磅单")
        base_title.setOnBack()
        initEvent()
        setNetError(swf_pound_view)
        // item_empty_count is the view shown when page one comes back with no rows.
        mStatePager = StatePager.builder(swf_pound_view)
            .emptyViewLayout(R.layout.item_empty_count)
            .setRetryClickListener(PoundListActivityInitViewClosure)
            .build()
    }


    /**
     * Set to 0 by the today tab and to 1 by the month tab, after each has issued its load.
     */
    internal var isCurrentDay = 0//0是今日1是当月


    override fun initData() {
        // Bounds for the date dialog: the earliest selectable day is 180 days back and the latest
        // is today.
        allowedSmallestTime = AppStringUtils.getOldDate(-180)
        allowedBiggestTime = TimeUtils.getNowString().split(" ")[0]
        defaultChooseDate = TimeUtils.getNowString().split(" ")[0]
        // TimeUtils.getNowString uses "yyyy-MM-dd HH:mm:ss" by default, so splitting on the space
        // keeps only the date, and today becomes both ends of the first query.
        myStartTime = TimeUtils.getNowString().split(" ")[0]
        myEndTime = TimeUtils.getNowString().split(" ")[0]
        val gridLayoutManager = LinearLayoutManager(this)
        rey_pound_view.layoutManager = gridLayoutManager
        rey_pound_view.adapter = poundListAdapter
        loadPoundList()
    }


    private fun initEvent() {
        swf_pound_view.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is hidden at once rather than when data returns; page 1 makes the
                // callback clear the old rows.
                swf_pound_view.isRefreshing = false
                pageNum = 1
                loadPoundList()
            }
        })
        // Load-more reuses pageNum, which the previous success already advanced if it received a
        // full page.
        poundListAdapter!!.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                loadPoundList()
            }
        })
        // Today tab: highlights itself, hides the month and more underlines, collapses the more
        // panel, and reloads page 1 with today as the range.
        ll_today.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tv_today.setTextColor(resources.getColor(R.color.text_check))
                tv_month.setTextColor(resources.getColor(R.color.a666666))
                btn_line_today.visibility = VISIBLE
                btn_line_month.visibility = INVISIBLE
                btn_line_more.visibility = INVISIBLE
                img_pound_status.setImageResource(R.mipmap.iv_pound_down)
                ll_more_type.visibility = GONE
                myStartTime = TimeUtils.getNowString().split(" ")[0]
                myEndTime = TimeUtils.getNowString().split(" ")[0]
                pageNum = 1
                loadPoundList()
                isCurrentDay = 0
            }
        })
        // Month tab: same resets as today, but the range runs from the first to the last day of
        // the current month, computed by AppStringUtils.
        ll_month.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tv_today.setTextColor(resources.getColor(R.color.a666666))
                tv_month.setTextColor(resources.getColor(R.color.text_check))
                btn_line_today.visibility = INVISIBLE
                btn_line_month.visibility = VISIBLE
                btn_line_more.visibility = INVISIBLE
                img_pound_status.setImageResource(R.mipmap.iv_pound_down)
                ll_more_type.visibility = GONE
                myStartTime =
                    AppStringUtils.getSupportBeginDayofMonth(Date()).toString()
                myEndTime =
                    AppStringUtils.getSupportEndDayofMonth(Date()).toString()
                pageNum = 1
                loadPoundList()
                isCurrentDay = 1
            }
        })
        // The more tab's click handling is delegated to PoundListActivityInitEventClosure5, which
        // is given this activity.
        ll_more.setOnClickListener(PoundListActivityInitEventClosure5(this))

        poundListAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Opens the detail screen through ARouter, passing the tapped row as the
                // serializable extra "pounddetail".
                ARouter.getInstance()
                    .build("/UI/PoundDetailActivity")
                    .withSerializable("pounddetail", poundListAdapter.data[position])
                    .navigation()
            }
        })
    }

    fun loadPoundList() {
        val map = HashMap<String, String>()
        map["pageNum"] = pageNum.toString()
        map["pageSize"] = "10"
        map["endDate"] = myEndTime
        map["startDate"] = myStartTime
        // The user id comes from the default MMKV store, with an empty string when no "user_id"
        // has been saved.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        map["platenum"] = platenum

        viewModel.loadPoundList(map, object : AndCallBackImp<PoundListMoudel>() {
            override fun onSuccess(data: PoundListMoudel) {
                tv_top_total.visibility = GONE
                try {//0或者0.00不要头
                    // The header is hidden only for exactly 0 vehicles and the string "0.00"; for
                    // example, 3 vehicles and "45.20" shows both totals. totalTons is compared as
                    // text, so "0" would still show it.
                    if (data.data.objectMap.totalVehicle == 0 && data.data.objectMap.totalTons == "0.00") {
                        tv_top_total.visibility = GONE
                    } else {
                        tv_top_total.visibility = VISIBLE
                        tv_top_total.text =
                            "车辆总数：" + data.data.objectMap.totalVehicle + "     净重吨数：" + data.data.objectMap.totalTons
                    }
                } catch (e: Exception) {

                }

                try {

                    Log.i("TAG", "$pageNum--》》》" + data.data.content.toString())
                    // Page 1 replaces the list: it clears the rows, then shows the empty view and
                    // stops if nothing came back, or the content view otherwise.
                    if (pageNum == 1) {
                        poundListAdapter.data.clear()
                        poundListAdapter.notifyDataSetChanged()
                        if (data.data.content.isEmpty()) {
                            mStatePager!!.showEmpty()
                            return
                        } else if (!data.data.content.isEmpty()) {
                            mStatePager!!.showSuccess()
                        }
                    }
                    // Rows are appended and load-more is marked complete only when the page had
                    // data.
                    if (!data.data.content.isEmpty()) {
                        poundListAdapter!!.addData(data.data.content)
                        poundListAdapter!!.loadMoreModule.loadMoreComplete()
                    }
                    // Fewer than 10 rows marks the last page and leaves pageNum unchanged. For
                    // example, page 1 with 10 rows makes the next load-more request page 2, while
                    // page 2 with 4 rows ends paging.
                    if (data.data.content!!.size < 10!!) {
                        poundListAdapter!!.loadMoreModule.loadMoreEnd()
                    } else {
                        pageNum++
                    }


                } catch (e: Exception) {

                }
            }

            // On error the list and pageNum stay as they were.
            override fun onError(data: PoundListMoudel) {
            }
        })
    }

    /**
     * These limits are read only once, when the dialog is first created in showCustomTimePicker.
     */
    private var allowedSmallestTime: String? = null
    private var allowedBiggestTime: String? = null
    private var defaultChooseDate: String? = null
    private var mDoubleTimeSelectDialog: DoubleDateSelectDialog? = null
    /**
     * Builds the dialog on first use and reuses it afterwards, so later calls keep the range
     * limits from that first creation.
     */
    internal fun showCustomTimePicker() {
        if (null == mDoubleTimeSelectDialog) {
            mDoubleTimeSelectDialog = DoubleDateSelectDialog(
                this,
                allowedSmallestTime,
                allowedBiggestTime,
                defaultChooseDate
            )
            mDoubleTimeSelectDialog!!.setOnDateSelectFinished(object :
                DoubleDateSelectDialog.OnDateSelectFinished {
                // Only stores the range and shows it on btn_time; loading waits for the more-panel
                // confirm, which checks that btn_time is not empty.
                override fun onSelectFinished(startTime: String, endTime: String) {
                    btn_time!!.setText(startTime + "--" + endTime)
                    myStartTime = startTime
                    myEndTime = endTime
                }
            })
            mDoubleTimeSelectDialog!!.setOnDismissListener(PoundListActivityShowCustomTimePickerClosure2)
        }
        // Guards against calling show on a dialog that is already visible.
        if (!mDoubleTimeSelectDialog!!.isShowing()) {
            mDoubleTimeSelectDialog!!.show()
        }

    }

    /**
     * Returns the class BaseActivity uses for viewModel.
     */
    override fun providerVMClass(): Class<PoundListViewMoudel> =
        PoundListViewMoudel::class.java

    override fun processHandlerMsg(msg: Message) {
    }

    override fun layoutResId(): Int = R.layout.activity_pound_list

}
