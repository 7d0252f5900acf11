/*
 * Shows a paged, pull-to-refresh list of task orders fetched through the view model with a fixed
 * status filter, and lets the user act on each row. initData wires the RecyclerView and then calls
 * initEvent, which attaches the refresh, load-more, row-click and child-button handlers. onResume
 * resets page to 1 and reloads. Child buttons branch on the row's status: some open a confirm
 * dialog whose confirm calls updateWaybillStatus, others navigate by route. A successful update
 * also reloads from page 1, and the shared page counter advances only when a full page of 10
 * arrives.
 */
package com.example.yunmeibao.yunmeibao.smartcar.fragment

import android.os.Message
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.smartcar.adapter.FragmentRenwudanAdapter
import com.example.yunmeibao.yunmeibao.smartcar.moudel.MyPaidanMoudel
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.RenwudanMangerViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import java.util.HashMap

class FragmentRenwudan5 : BaseFragment<RenwudanMangerViewMoudel>() {

    companion object {
        fun newInstance(): FragmentRenwudan5 {
            return FragmentRenwudan5()
        }
    }

    val commonAdapter by lazy {
        FragmentRenwudanAdapter()
    }
    /**
     * Next page number to request. Refresh, onResume and a successful status update reset it to 1;
     * loadDatas increments it only after a full page.
     */
    var page = 1
    /**
     * Built on first access, inside initEvent, so mContext must already be set at that point.
     */
    val emptyView by lazy { ListEmptyView(mContext) }

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun initData() {
        // requireView throws IllegalStateException if the fragment has no view yet.
        val reyView = requireView().findViewById<RecyclerView>(R.id.rey_view)
        reyView.layoutManager = LinearLayoutManager(activity)
        reyView.adapter = commonAdapter
        initEvent()
    }

    private fun initEvent() {
        val swf_view = requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view)
        swf_view.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is cleared at once, not when the reload finishes.
                swf_view.isRefreshing = false
                page = 1
                loadDatas()
            }
        })
        commonAdapter.run {
            emptyView.run {
                setImg(R.mipmap.img_empty_content)
                setText("暂无数据")
                setGravity(Gravity.CENTER)
            }
            // The adapter shows this view in place of rows whenever its data list is empty.
            this.setEmptyView(emptyView)
            // Load-more reuses the current page, which was already advanced after the last full
            // page, so it fetches the following page.
            loadMoreModule.setOnLoadMoreListener { loadDatas() }
            // The whole row object is passed to the detail screen as the serializable "data"
            // extra.
            setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/UI/RenWuDanDetailActivity").withSerializable("data", commonAdapter.data[position]).navigation()
            }
            // Only registered ids trigger the child click listener below.
            addChildClickViewIds(R.id.layPaiChe)
            addChildClickViewIds(R.id.textCancle)
            setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    when (view.id) {
                        R.id.layPaiChe -> {
                            // For layPaiChe, status "1" asks for confirmation and then sends "2";
                            // status "2" opens the dispatch route with type "2"; any other status
                            // does nothing.
                            when (commonAdapter.data[position].status) {
                                "1" -> {
                                    PopUtils.popDialog(mContext, "确认接单", "接单后请尽快安排车辆进行运输", "取消", "确认接单", true, object : PopUtils.ClickButton {
                                        override fun clickCancle(cancle: String) {
                                        }

                                        override fun clickSure(sure: String) {
                                            updateWaybillStatus(commonAdapter.data[position].id, "2")
                                        }
                                    })
                                }
                                "2" -> {
                                    ARouter.getInstance().build("/UI/GoPaicheActivity").withSerializable("data", commonAdapter.data[position])
                                            .withString("type", "2")
                                            .navigation()
                                }
                            }
                        }
                        R.id.textCancle -> {
                            // For textCancle, status "1" sends "5" after confirmation, status "2"
                            // sends "4" after confirmation, and any other status opens the detail
                            // screen instead.
                            when (commonAdapter.data[position].status) {
                                "1" -> {
                                    PopUtils.popDialog(mContext, "确认拒绝", "拒绝后将不再看到此任务单，建议您与货主联系后再决定。", "取消", "确认拒绝", true, object : PopUtils.ClickButton {
                                        override fun clickCancle(cancle: String) {
                                        }

                                        override fun clickSure(sure: String) {
                                            updateWaybillStatus(commonAdapter.data[position].id, "5")
                                        }
                                    })
                                }
                                "2" -> {
                                    PopUtils.popDialog(mContext, "确认取消", "取消任务单后无法再指派车辆，请谨慎操作。", "取消", "确认", true, object : PopUtils.ClickButton {
                                        override fun clickCancle(cancle: String) {
                                        }

                                        override fun clickSure(sure: String) {
                                            updateWaybillStatus(commonAdapter.data[position].id, "4")
                                        }
                                    })
                                }
                                else -> {
                                    ARouter.getInstance().build("/UI/RenWuDanDetailActivity").withSerializable("data", commonAdapter.data[position]).navigation()
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Posts the row id and new status. On success it shows a toast and reloads from page 1 so the
     * changed row is refetched; on failure it toasts the msg carried by the response.
     */
    fun updateWaybillStatus(id: String, status: String) {
        val map = HashMap<String, String>()
        map["id"] = id
        map["status"] = status
        viewModel.updateWaybillStatus(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("操作成功")
                page = 1
                loadDatas()
            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.ToastNewShort(data.msg)
            }
        })
    }

    private fun loadDatas() {
        val map = HashMap<String, String>()
        // The + "" yields a non-null String for the request map; the default is used when the key
        // is absent.
        map["commissionVenderUsername"] = MMKV.defaultMMKV().getString("loginNumParent", "") + ""
        // The list is always requested with status "4", regardless of each row's own status.
        map["status"] = "4"
        map["pageNum"] = page.toString()
        map["pageSize"] = "10"
        viewModel.loadData(map, object : AndCallBackImp<MyPaidanMoudel>() {
            override fun onSuccess(data: MyPaidanMoudel) {
                // The first page replaces the list instead of appending, so refreshes and reloads
                // don't duplicate rows.
                if (page == 1) {
                    commonAdapter.data.clear()
                    commonAdapter.notifyDataSetChanged()
                }
                commonAdapter.addData(data.data.content)
                commonAdapter.loadMoreModule.loadMoreComplete()
                // Example: page 1 returns 10 items, so page becomes 2 and load-more requests
                // pageNum 2; if that returns 7 items, loadMoreEnd stops further loading and page
                // stays 2.
                if (data.data.content.size < 10) {
                    commonAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }
            }

            // Errors are ignored, leaving the list and the load-more state as they were.
            override fun onError(data: MyPaidanMoudel) {
            }

        })
    }


    /**
     * Every resume refetches page 1, including returns from the detail and dispatch screens.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        loadDatas()
    }

    override fun processHandlerMsg(msg: Message) {
    }


    override fun providerVMClass(): Class<RenwudanMangerViewMoudel>? {
        return RenwudanMangerViewMoudel::class.java
    }

    /**
     * This layout must contain rey_view and swf_view, which initData and initEvent look up by id.
     */
    override fun layoutResId(): Int {
        return R.layout.fragment_netbusiness
    }
}
