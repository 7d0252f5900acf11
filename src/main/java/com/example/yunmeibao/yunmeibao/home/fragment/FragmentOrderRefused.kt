/*
 * Shows a paged, pull-to-refresh list of orders for the user ID stored in MMKV, fetched through
 * the view model with a fixed status filter. The shared page counter drives paging: refresh and
 * onResume set it to 1 and reload, load-more reuses it, and each successful response either
 * advances it or ends load-more. Tapping a row opens a detail route with that order. The row
 * buttons open dialogs to cancel, to check the order's date window before opening a code screen,
 * or to show the order's remarks.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Message
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.constant.TimeConstants
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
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
import kotlinx.android.synthetic.main.fragment_netbusiness.*
import java.text.SimpleDateFormat

class FragmentOrderRefused : BaseFragment<OrderFragmentViewMoudel>() {

    companion object {
        /**
         * Takes no arguments, so every instance starts with page 1 and an empty adapter.
         */
        fun newInstance(): FragmentOrderRefused {
            val mFragment = FragmentOrderRefused()
            return mFragment
        }

    }

    /**
     * Created once per fragment; loadDatas writes into its data list, and the click handlers read
     * orders from it by position.
     */
    private val orderFragmentAdapter by lazy { OrderFragmentAdapter() }
    /**
     * The next page to request. It is reset to 1 by refresh and onResume and is only incremented
     * after a full page of 10 rows arrives.
     */
    var page = 1

    /**
     * Lazy because it needs mContext, which is first read here inside initEvent.
     */
    val emptyView by lazy { ListEmptyView(mContext) }

    override fun layoutResId(): Int = R.layout.fragment_netbusiness


    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = orderFragmentAdapter
        initEvent()
    }



    private fun initEvent() {

        swf_view.setOnRefreshListener(object:SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // The spinner is hidden at once rather than when the response arrives.
                swf_view.setRefreshing(false)
                // Resetting to 1 makes onSuccess clear the old rows before adding the new ones.
                page = 1
                loadDatas()
            }

        })

        orderFragmentAdapter.apply {

            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            // Requests the current page, which the previous successful full page has already
            // advanced.
            loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    loadDatas()
                }

            })

            setOnItemClickListener { _, _, i ->
                ARouter.getInstance().build("/UI/OrderDetailActivity").withSerializable("OrderFragmentList", orderFragmentAdapter.data[i]).navigation()
            }

            //设置子控件的点击监听
            addChildClickViewIds(R.id.ll_cancle)
            // Only registered ids reach setOnItemChildClickListener; clicks on other child views
            // are not delivered there.
            addChildClickViewIds(R.id.ll_agree)
            addChildClickViewIds(R.id.ll_refuse)


            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    when (view.id) {
                        R.id.ll_cancle -> {
                            PopUtils.popDialog(mContext, "温馨提示", "是否确认取消订单?", "取消", "确认", true, object : PopUtils.ClickButton {
                                override fun clickCancle(cancle: String) {

                                }

                                override fun clickSure(sure: String) {
                                    // The request body holds only the plateform entry. Success
                                    // shows a toast, and errors are silently ignored.
                                    var map = mutableMapOf<String, String>()
                                    map["plateform"] = "1"
                                    viewModel.loadPop(map, object : AndCallBackImp<PopMoudel>() {
                                        override fun onSuccess(data: PopMoudel) {
                                            Utils.ToastNewShort("取消成功")
                                        }

                                        override fun onError(data: PopMoudel) {

                                        }

                                    })
                                }

                            })
                        }
                        R.id.ll_agree -> {
                            // The pattern has no time part, so each date parses to local midnight.
                            // SimpleDateFormat.parse throws ParseException if the text does not
                            // match.
                            val formatter = SimpleDateFormat("yyyy-MM-dd")
                            val startTime = formatter.parse(orderFragmentAdapter.getItem(position).startDate).time
                            val endTime = formatter.parse(orderFragmentAdapter.getItem(position).endDate).time
                            // Generation is blocked when today <= startTime or today >= endTime +
                            // one day. For example, with the start at midnight S and the end at
                            // midnight E, a tap at S plus one hour passes the start test, and a
                            // tap at E plus 23 hours is still before E + 24h, so both open the
                            // code screen.
                            val today = System.currentTimeMillis()

                            //判断当前时间在开始与结束时间之间
                            if (startTime + 1 > today || endTime + TimeConstants.DAY <= today) {
                                // Both buttons of the blocking dialog only close it.
                                PopUtils.popDialog(mContext, "温馨提示", "无法生成，未在订单有效期内。", "取消", "确认", false, object : PopUtils.ClickButton {
                                    override fun clickCancle(cancle: String) {

                                    }

                                    override fun clickSure(sure: String) {

                                    }

                                })
                            } else {
                                ARouter.getInstance().build("/UI/OrderCodeActivity").withString("data", "111111111111").navigation()
                            }
                        }

                        R.id.ll_refuse -> {
                            // Shows the tapped order's remarks as the dialog text; neither button
                            // takes any other action.
                            PopUtils.popDialog(mContext, "失败原因", orderFragmentAdapter.getItem(position).remarks.toString(), "取消", "确认", false, object : PopUtils.ClickButton {
                                override fun clickCancle(cancle: String) {

                                }

                                override fun clickSure(sure: String) {

                                }

                            })
                        }

                    }
                }

            })


        }
    }

    private fun loadDatas() {
        var map = mutableMapOf<String, String>()
        // Falls back to an empty string when no user_id is stored.
        map.put("userId", MMKV.defaultMMKV().getString("user_id", "") + "")
        map.put("status", "2")
        map.put("page", page.toString())
        // This page size must match the 10 in the size check in onSuccess, or paging ends too
        // early or never ends.
        map.put("pageSize", "10")

        viewModel.loadData(map, object : AndCallBackImp<OrderFragmentMoudel>() {
            override fun onSuccess(data: OrderFragmentMoudel) {
                // On page 1 the old rows are cleared first, so a refresh replaces the list instead
                // of appending duplicates.
                if (page == 1) {
                    orderFragmentAdapter.data.clear()
                    orderFragmentAdapter.notifyDataSetChanged()
                }
                orderFragmentAdapter.addData(data.data)
                orderFragmentAdapter.loadMoreModule.loadMoreComplete()
                // Example: 10 rows on page 1 sets page to 2, so the next load-more asks for page
                // 2. If 7 rows arrive instead, loadMoreEnd stops further requests and page stays
                // as it is.
                if (data.data.size < 10) {
                    orderFragmentAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }

            }

            // On failure the list, the page counter and the load-more state are left unchanged.
            override fun onError(data: OrderFragmentMoudel) {

            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Each return to the fragment reloads from the first page, so edits made on other screens
        // show up.
        page = 1
        loadDatas()
    }

    /**
     * Tells BaseFragment which view-model class to create for viewModel.
     */
    override fun providerVMClass(): Class<OrderFragmentViewMoudel> = OrderFragmentViewMoudel::class.java

    /**
     * 处理消息
     *
     * @param msg
     */
    override fun processHandlerMsg(msg: Message) {
    }

}
