/*
 * Shows a paged list of orders requested with status "1", loaded when the fragment resumes, on
 * swipe refresh and on scrolling to the end. The shared page counter drives paging: a refresh or
 * resume sets it to 1 and calls loadDatas, and each full page of results advances it for the next
 * load-more. A tap on a row opens a detail screen with that row's object. The row buttons confirm
 * a cancel request, open an order-code screen only within the order's date range, or show the
 * order's remarks in a dialog.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.OrderFragmentAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.OrderFragmentMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.PopMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.OrderFragmentViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import java.io.Serializable
import java.text.SimpleDateFormat

class FragmentOrderHasAgreed : BaseFragment<OrderFragmentViewMoudel>() {

    private val orderFragmentAdapter by lazy { OrderFragmentAdapter() }
    /**
     * Holds the next page to request. It is reset to 1 on refresh and on resume, and it is
     * increased only after a page comes back with 10 or more items.
     */
    var page = 1
    companion object {
        fun newInstance(): FragmentOrderHasAgreed {
            return FragmentOrderHasAgreed()
        }
    }
    override fun providerVMClass(): Class<OrderFragmentViewMoudel> {
        return OrderFragmentViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        // The layout must contain the rey_view RecyclerView and the swf_view SwipeRefreshLayout,
        // which initData and initEvent look up through view!!.
        return R.layout.fragment_netbusiness
    }

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun initData() {
        // The layout manager and adapter are set up before initEvent, which then attaches
        // listeners to that same adapter.
        view!!.findViewById<RecyclerView>(R.id.rey_view).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.rey_view).adapter = orderFragmentAdapter
        initEvent()
    }

    private fun initEvent(){
        view!!.findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener {
                // The spinner is hidden at once rather than when the request finishes, and page is
                // reset before the first page is loaded again.
                view!!.findViewById<SwipeRefreshLayout>(R.id.swf_view).isRefreshing = false
                page = 1
                loadDatas()
        }
        orderFragmentAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            // Load-more reuses the current page, which the last successful load has already moved
            // forward.
            loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }

            // The row must be Serializable for this cast to pass it to the detail screen.
            setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/UI/OrderDetailActivity").withSerializable("OrderFragmentList",orderFragmentAdapter.data[position] as Serializable).navigation()
            }
            // Only the ids registered here are delivered to the child click listener below.
            addChildClickViewIds(R.id.ll_cancle)
            addChildClickViewIds(R.id.ll_agree)
            addChildClickViewIds(R.id.ll_refuse)
            setOnItemChildClickListener { adapter, view, position ->
                when(view.id){
                    R.id.ll_cancle ->{
                        // On confirm, a request carrying only plateform=1 goes to loadPop, and a
                        // toast is shown on success. The error callback and the dialog's cancel
                        // button do nothing.
                        PopUtils.popDialog(mContext,"温馨提示","是否确认取消订单?","取消","确认",true,object :
                                PopUtils.ClickButton{
                            override fun clickSure(sure: String) {
                                val hashMap = HashMap<String,String>()
                                hashMap.put("plateform","1")
                                viewModel.loadPop(hashMap,object : AndCallBackImp<PopMoudel>(){
                                    override fun onSuccess(data: PopMoudel) {
                                        Utils.ToastNewShort("取消成功")
                                    }
                                    override fun onError(data: PopMoudel) {
                                    }
                                })
                            }

                            override fun clickCancle(cancle: String) {
                            }

                        })
                    }
                    R.id.ll_agree ->{
                        // The order code is only shown while the order is within its valid date range
                        val sdf = SimpleDateFormat("yyyy-MM-dd")
                        // Both dates are parsed as local midnight of their yyyy-MM-dd text.
                        val startTmie = sdf.parse(orderFragmentAdapter.getItem(position).startDate).time
                        val endtime = sdf.parse(orderFragmentAdapter.getItem(position).endDate).time
                        val time = TimeUtils.getNowString()
                        val timeYMD = time.split(" ")[0]
                        val timemillis = System.currentTimeMillis()
                        // The window runs from just after the start midnight up to, but not
                        // including, the midnight after the end date. For example, if the start
                        // parses to t and the end to t + 2 days, times from t + 1 ms through t + 3
                        // days - 1 ms pass.
                        if (startTmie + 1 <= timemillis && endtime + TimeConstants.DAY > timemillis ) {
                            ARouter.getInstance().build("/UI/OrderCodeActivity").withString("data","dingdanzhongxin;${orderFragmentAdapter.getItem(position).orderNumber}").navigation()
                        }else {
                            // For a one-day order, today's date text (the part before the space in
                            // TimeUtils.getNowString) is also compared with startDate, so the code
                            // can still open when the window check fails.
                            if (startTmie == endtime) {
                                val time = TimeUtils.getNowString()
                                val timeYMD = time.split(" ")[0]
                                if (timeYMD == orderFragmentAdapter.getItem(position).startDate ){
                                    ARouter.getInstance().build("/UI/OrderCodeActivity").withString("data","dingdanzhongxin;${orderFragmentAdapter.getItem(position).orderNumber}").navigation()
                                }else{
                                    // This dialog only informs the user, since both of its
                                    // callbacks are empty.
                                    PopUtils.popDialog(mContext,"温馨提示","无法生成，未在订单有效期内。","取消","确认",false, object :
                                            PopUtils.ClickButton {
                                        override fun clickCancle(cancle: String) {
                                        }

                                        override fun clickSure(sure: String) {
                                        }
                                    })
                                }
                            }else{
                                PopUtils.popDialog(mContext,"温馨提示","无法生成，未在订单有效期内。","取消","确认",false, object :
                                        PopUtils.ClickButton {
                                    override fun clickCancle(cancle: String) {
                                    }

                                    override fun clickSure(sure: String) {
                                    }
                                })
                            }

                        }
                    }
                    R.id.ll_refuse ->{
                        // The dialog body is the row's remarks as text, and neither button takes
                        // any action.
                        PopUtils.popDialog(mContext,"失败原因",orderFragmentAdapter.getItem(position).remarks.toString(),"取消","确认", false, object : PopUtils.ClickButton{
                            override fun clickSure(sure: String) {

                            }

                            override fun clickCancle(cancle: String) {

                            }

                        })
                    }
                }
            }
        }

    }


    /**
     * Builds the query for the current page and merges the result into the adapter. It is called
     * from refresh, load-more and onResume.
     */
    private fun loadDatas(){
        val hashMap = HashMap<String,String>()
        val mmkv = MMKV.defaultMMKV()
        // Appending "" turns the stored user id into a non-null String for the map.
        hashMap.put("userId",mmkv.getString("user_id","")+"")
        hashMap.put("status","1")
        hashMap.put("page", page.toString())
        // This page size must match the 10 checked in onSuccess, which decides whether more pages
        // exist.
        hashMap.put("pageSize","10")
        viewModel.loadData(hashMap,object : AndCallBackImp<OrderFragmentMoudel>(){
            override fun onSuccess(data: OrderFragmentMoudel) {
                if (page == 1){
                    // On page 1, the old rows are cleared so that a refresh replaces the list
                    // instead of appending to it.
                    orderFragmentAdapter.data.clear()
                    orderFragmentAdapter.notifyDataSetChanged()
                }
                orderFragmentAdapter.addData(data.data)
                orderFragmentAdapter.loadMoreModule.loadMoreComplete()
                // For example, with 25 orders, page 1 and page 2 each return 10 rows and move page
                // to 2 and then 3. Page 3 returns 5 rows, which calls loadMoreEnd and leaves page
                // at 3.
                if (data.data.size < 10){
                    orderFragmentAdapter.loadMoreModule.loadMoreEnd()
                }else{
                    page++
                }
            }
            // On failure, nothing in the adapter or the page counter changes.
            override fun onError(data: OrderFragmentMoudel) {
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Every return to this fragment reloads from the first page.
        page =1
        loadDatas()
    }
    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * It is created on first use in initEvent, so mContext must already be set by then.
     */
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(
            mContext
        )
    }
}
