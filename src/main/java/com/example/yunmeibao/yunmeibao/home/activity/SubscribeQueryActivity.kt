/*
 * Shows a paged list of query records for the stored user within a chosen date range. initView
 * hooks up the listeners through initEvent, and initData sets the date limits and the default
 * range before starting the first load. loadDatas sends the user id, the range and the page to the
 * view model; its success callback either replaces or extends the adapter list and advances page.
 * The date dialog is built once and only updates myStartTime, myEndTime and the label, so a new
 * request needs the query button, a refresh or load-more.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.DialogInterface
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.basecode.weight.DoubleDateSelectDialog
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.SubscribeQueryAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.SubscribeQueryMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.SubscribeQueryViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_subscribe_query.*

class SubscribeQueryActivity : BaseActivity<SubscribeQueryViewMoudel>() {

    // Built on the first tap of the time label and reused afterwards, so its listeners are
    // attached only once.
    private var mDoubleTimeSelectDialog: DoubleDateSelectDialog? = null

    // Set in initData to getOldDate(-180).
    private var allowedSmallestTime: String? = null

    // Today's date, used as the dialog's upper bound.
    private var allowedBiggestTime: String? = null

    private var defaultChooseDate: String? = null

    private val subscribeQueryAdapter by lazy { SubscribeQueryAdapter() }

    // Next page to request: reset to 1 by refresh or query, and advanced only after a full page
    // arrives.
    var page: Int = 1

    val emptyView by lazy { ListEmptyView(mContext) }

    // Sent as startDate and shown in tv_queryTime together with myEndTime.
    private var myStartTime = ""

    private var myEndTime = ""

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("查询记录")
        base_title.setOnBack()
        initEvent()
    }

    override fun initData() {

        allowedSmallestTime = AppStringUtils.getOldDate(-180)

        // getNowString gives date and time separated by a space, so element 0 keeps only the date.
        allowedBiggestTime = TimeUtils.getNowString().split(" ")[0]

        defaultChooseDate = TimeUtils.getNowString().split(" ")[0]

        // The default range runs from getOldDate(-6) through today.
        myStartTime = AppStringUtils.getOldDate(-6)!!

        myEndTime = TimeUtils.getNowString().split(" ")[0]

        tv_queryTime.text = myStartTime + "--" + myEndTime
        rey_view.layoutManager = LinearLayoutManager(getActivity())
        rey_view.adapter = subscribeQueryAdapter
        loadDatas()
    }

    private fun initEvent() {
        swf_view.setOnRefreshListener {
            // The spinner is hidden at once, not when the request finishes.
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
        }

        subscribeQueryAdapter.apply {
            emptyView.apply {
                setImg(R.mipmap.img_empty_content)
                setText("暂无数据")
                setGravity(Gravity.CENTER)
            }
            setEmptyView(emptyView)
            // Reuses the current page, which onSuccess has already moved past the last full page.
            loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }
        }

        tv_queryTime.setOnClickListener {
            showCustomTimePicker()
        }
        iv_reset.setOnClickListener {
            // Only the range and the label change here; no request is sent until query or refresh.
            myStartTime = AppStringUtils.getOldDate(-7)!!
            myEndTime = TimeUtils.getNowString().split(" ")[0]
            tv_queryTime.text = myStartTime + "--" + myEndTime
        }
        tv_query.setOnClickListener {
            // Page 1 makes onSuccess replace the list instead of appending to it.
            page = 1
            loadDatas()
        }
    }

    private fun loadDatas() {
        val map = HashMap<String, String>()
        // The user id is read from the default MMKV store under "user_id", with "" as the default.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["startDate"] = myStartTime
        map["endDate"] = myEndTime
        map["pageNum"] = "" + page
        // Must match the threshold of 10 that onSuccess uses to detect the last page.
        map["pageSize"] = "10"
        viewModel.querySubscribe(map, object : AndCallBackImp<SubscribeQueryMoudel>() {
            override fun onSuccess(data: SubscribeQueryMoudel) {
                try {
                    // The first page replaces the adapter contents and later pages are appended.
                    if (page == 1) {
                        subscribeQueryAdapter.data.clear()
                        subscribeQueryAdapter.setNewInstance(data.data.content.toMutableList())
                    } else {
                        subscribeQueryAdapter.addData(data.data.content)
                    }
                    // A page shorter than pageSize marks the end. With 7 items, loadMoreEnd runs
                    // and page stays. With 10 items, page becomes 2 and the next load-more asks
                    // for pageNum 2.
                    if (data.data.content.isEmpty() || data.data.content.size < 10) {
                        subscribeQueryAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        page++
                        subscribeQueryAdapter.loadMoreModule.loadMoreComplete()
                    }
                } catch (e: Exception) {
                    // Any exception while applying the response is printed, and the list keeps its
                    // previous state.
                    e.printStackTrace()
                }


            }

            override fun onError(data: SubscribeQueryMoudel) {
            }
        })
    }

    private fun showCustomTimePicker() {
        if (mDoubleTimeSelectDialog == null) {
            // The upper bound and the initial selection come from initData, so this relies on
            // initData having run.
            mDoubleTimeSelectDialog =
                DoubleDateSelectDialog(this, "1980-01-01", allowedBiggestTime, defaultChooseDate)
            mDoubleTimeSelectDialog!!.setOnDateSelectFinished { startTime, endTime ->
                // A range longer than 180 days is rejected and the previous range is kept
                if (AppStringUtils.dayCount(startTime, endTime) > 180) {
                    Utils.ToastNewLong("选择时间段大于180天，请重新选择")
                    return@setOnDateSelectFinished
                }
                // An accepted range is only stored and displayed; it is queried later by the query
                // button or a refresh.
                myStartTime = startTime
                myEndTime = endTime
                tv_queryTime.text = "$startTime--$endTime"
            }
            mDoubleTimeSelectDialog!!.setOnDismissListener { dialog: DialogInterface? ->
                //显示时间选择框的结束时调用
            }
        }
        // Skips show when the reused dialog is already visible.
        if (!mDoubleTimeSelectDialog!!.isShowing) {
            mDoubleTimeSelectDialog!!.show()
        }
    }

    override fun processHandlerMsg(msg: Message) {
        TODO("Not yet implemented")
    }

    override fun providerVMClass(): Class<SubscribeQueryViewMoudel> {
        return SubscribeQueryViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_subscribe_query
    }
}
