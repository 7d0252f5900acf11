/*
 * Shows a paged list of orders requested with status "0" for the stored user, inside a
 * pull-to-refresh list that loads more rows as the user scrolls. initData attaches the lazily
 * built adapter to the RecyclerView and then registers the listeners; loadDatas builds the request
 * from the shared page counter and appends the returned rows. Resuming, pulling to refresh and a
 * successful cancel all set page to 1 before reloading, while load-more keeps the current page.
 * Tapping a row opens a detail screen, and three row buttons cancel the order after a
 * confirmation, check the order's date window before opening a code screen, or show the row's
 * remarks.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.annotation.SuppressLint
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.constant.TimeConstants
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.OrderFragmentAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.OrderFragmentMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.OrderFragmentViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_netbusiness.*
import java.io.Serializable
import java.text.SimpleDateFormat

class FragmentOrderWaitAgree : BaseFragment<OrderFragmentViewMoudel>() {
    override fun providerVMClass(): Class<OrderFragmentViewMoudel>?  = OrderFragmentViewMoudel::class.java
    override fun layoutResId(): Int  = R.layout.fragment_netbusiness

    override fun initView() {
        removeAllBaseTopLayout()
    }

    companion object {
        fun newInstance(): FragmentOrderWaitAgree {
            return FragmentOrderWaitAgree()
        }
    }



    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = orderFragmentAdapter
        initEvent()
    }

    private fun initEvent() {
        swf_view.setOnRefreshListener {
            // The spinner is hidden at once, not when the request ends, and page 1 makes onSuccess
            // drop the old rows.
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
        }
        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        // The adapter shows this view whenever its data list is empty.
        orderFragmentAdapter.setEmptyView(emptyView)
        orderFragmentAdapter.loadMoreModule.run{
            // Load-more reuses page as loadDatas last advanced it, so it fetches the next page
            // after the last full one.
            setOnLoadMoreListener {
                loadDatas()
            }
        }
        // Passes the tapped row's item to the detail route under the key OrderFragmentList.
        orderFragmentAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            ARouter.getInstance().build("/UI/OrderDetailActivity").withSerializable("OrderFragmentList", orderFragmentAdapter.data[i] as Serializable).navigation()
        }
        // Only clicks on these three ids reach the child click listener below.
        orderFragmentAdapter.addChildClickViewIds(R.id.ll_cancle,R.id.ll_agree,R.id.ll_refuse)
        orderFragmentAdapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.ll_cancle -> {
                    // The row's id is read from the position captured at click time, once the user
                    // confirms.
                    PopUtils.popDialog(mContext, "温馨提示", "是否确认取消订单?", "取消", "确认", true, object :
                        PopUtils.ClickButton {
                        override fun clickSure(sure: String?) {
                            var map = HashMap<String, String>()
                            map["id"] = orderFragmentAdapter.getItem(i).id
                            viewModel.cancleSupplyNotice(map, object : AndCallBackImp<EmptyDataMoudel>() {
                                override fun onError(data: EmptyDataMoudel) {
                                }
                                override fun onSuccess(data: EmptyDataMoudel) {
                                    Utils.ToastNewShort("取消成功")
                                    // Reloads from the first page so the list is rebuilt after the
                                    // cancel.
                                    page = 1
                                    loadDatas()
                                }
                            })

                        }

                        override fun clickCancle(cancle: String?) {
                        }

                    })
                }
                R.id.ll_agree ->{
                    var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    // parse gives midnight of that day in the device's default time zone.
                    var startCalendar=simpleDateFormat.parse(orderFragmentAdapter.getItem(i).startDate).time
                    var endCalendar=simpleDateFormat.parse(orderFragmentAdapter.getItem(i).endDate).time
                    var nowCalendar=System.currentTimeMillis()
                    // The window is open from just after the start day's midnight until one day
                    // past the end day's midnight, so the whole end day counts. For example, noon
                    // on the end day passes because endMidnight + 24h > endMidnight + 12h, but
                    // midnight of the following day fails.
                    if (startCalendar+1<=nowCalendar&&endCalendar + TimeConstants.DAY>nowCalendar){
                        ARouter.getInstance().build("/UI/OrderCodeActivity").withString("data","111111111111").navigation()
                    }else{
                        PopUtils.popDialog(mContext, "温馨提示", "无法生成，未在订单有效期内。", "取消", "确认", false, object :
                            PopUtils.ClickButton {
                            override fun clickSure(sure: String?) {

                            }

                            override fun clickCancle(cancle: String?) {
                            }

                        })
                    }
                }

                R.id.ll_refuse ->{
                    PopUtils.popDialog(mContext, "失败原因", orderFragmentAdapter.getItem(i).remarks.toString(), "取消", "确认", false, object :
                        PopUtils.ClickButton {
                        override fun clickSure(sure: String?) {

                        }

                        override fun clickCancle(cancle: String?) {
                        }

                    })
                }

            }
        }
    }


    /**
     * Next page to request. It is set to 1 by refresh, resume and cancel, and it goes up only
     * after a full page comes back.
     */
    var page = 1
    /**
     * Lazy because it needs mContext, which is only available once the fragment is attached.
     */
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    @SuppressLint("SimpleDateFormat")
    fun loadDatas() {
        var map = HashMap<String, String>()
        // The user id comes from the default MMKV store under user_id, with an empty default.
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["status"] ="0"
        map["page"] = page.toString()
        map["pageSize"] = "10"
        viewModel.loadData(map, object : AndCallBackImp<OrderFragmentMoudel>() {
            override fun onError(orderDetailMoudel: OrderFragmentMoudel) {
            }

            override fun onSuccess(orderDetailMoudel: OrderFragmentMoudel) {
                // On page 1 the old rows are cleared before the new ones are added, so a reload
                // never stacks on stale data.
                if (page == 1) {
                    orderFragmentAdapter.data.clear()
                    orderFragmentAdapter.notifyDataSetChanged()
                }
                orderFragmentAdapter.addData(orderDetailMoudel.data)
                orderFragmentAdapter.loadMoreModule.loadMoreComplete();
                // A page shorter than pageSize 10 ends paging. For example, 10 rows on page 1 move
                // page to 2, while 7 rows leave page as it is and stop load-more.
                if (orderDetailMoudel.data.size < 10) {
                    orderFragmentAdapter.loadMoreModule.loadMoreEnd(false);
                } else {
                    page++
                }
            }
        })
    }

    /**
     * Lazy, so initData, initEvent and loadDatas all share one adapter instance.
     */
    private val orderFragmentAdapter: OrderFragmentAdapter by lazy { OrderFragmentAdapter() }

    /**
     * Reloads from page 1 every time the fragment resumes, including when it is first shown.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        loadDatas()
    }

    override fun processHandlerMsg(msg: Message) {
    }

}
