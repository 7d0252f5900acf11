/*
 * Shows a paged, pull-to-refresh list of task orders for one status and lets the user change an
 * order's status or open its detail or dispatch screen. Resuming the fragment, pulling to refresh,
 * or a successful status update each reset page to 1 and call loadDatas. Load-more calls loadDatas
 * with the current page and appends the results. Button taps branch on the tapped order's own
 * status, then either confirm through a dialog and send updateWaybillStatus, or navigate by
 * ARouter path. The page counter is the shared state and only moves forward after a full page of
 * 10 arrives.
 */
package com.example.yunmeibao.yunmeibao.smartcar.fragment

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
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
import kotlinx.android.synthetic.main.fragment_netbusiness.*
import java.io.Serializable

/**
 * Subclasses can override status to list another status, since loadDatas sends that property as
 * the filter.
 */
open class FragmentRenwudan2 : BaseFragment<RenwudanMangerViewMoudel>() {

    /** The task orders' status this tab lists. */
    protected open val status = "2"

    override fun processHandlerMsg(msg: Message) {

    }


    override fun initView() {
        removeAllBaseTopLayout()
    }

    /**
     * One lazily created adapter backs the list, the load-more module and every click handler, so
     * all of them read the same data list.
     */
    private val commonAdapter by lazy { FragmentRenwudanAdapter() }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = commonAdapter
        // initEvent runs after the adapter is attached because it sets the adapter's empty view
        // and listeners.
        initEvent()
    }

    /**
     * Next page number to request, starting at 1.
     */
    var page = 1
    val emptyView by lazy { ListEmptyView(mContext) }

    private fun initEvent() {
        swf_view.setOnRefreshListener {
            // The spinner is hidden at once rather than when the response arrives.
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
        }
        commonAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            // Load-more keeps the current page value, so the next page is appended to the rows
            // already shown.
            loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }
            // Passes the whole tapped record to the detail screen under the key "data".
            setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/UI/RenWuDanDetailActivity")
                    .withSerializable("data", commonAdapter.data[position] as Serializable)
                    .navigation()

            }
            // Only registered child view ids raise setOnItemChildClickListener.
            addChildClickViewIds(R.id.layPaiChe)
            addChildClickViewIds(R.id.textCancle)
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.layPaiChe -> {
                        // Status "1" asks for confirmation and then sets status "2". Status "2"
                        // opens the dispatch screen with type "2". Any other status does nothing.
                        when (commonAdapter.data[position].status) {
                            "1" -> {
                                PopUtils.popDialog(mContext, "确认接单", "接单后请尽快安排车辆进行运输", "取消", "确认接单", true, object : PopUtils.ClickButton {
                                    override fun clickSure(sure: String?) {
                                        updateWaybillStatus(commonAdapter.data[position].id, "2")
                                    }

                                    override fun clickCancle(cancle: String?) {
                                    }
                                })
                            }
                            "2" -> {
                                ARouter.getInstance().build("/UI/GoPaicheActivity")
                                    .withSerializable("data", commonAdapter.data[position] as Serializable)
                                    .withString("type", "2")
                                    .navigation()
                            }
                            else -> {
                            }
                        }
                    }
                    R.id.textCancle -> {
                        // Status "1" confirms and sets "5", status "2" confirms and sets "4", and
                        // any other status opens the detail screen as an item tap does.
                        when (commonAdapter.data[position].status) {
                            "1" -> {
                                PopUtils.popDialog(mContext, "确认拒绝", "拒绝后将不再看到此任务单，建议您与货主联系后再决定。", "取消", "确认拒绝", true, object : PopUtils.ClickButton {
                                    override fun clickSure(sure: String?) {
                                        updateWaybillStatus(commonAdapter.data[position].id, "5")
                                    }

                                    override fun clickCancle(cancle: String?) {
                                    }
                                })
                            }
                            "2" -> {
                                PopUtils.popDialog(mContext, "确认取消", "取消任务单后无法再指派车辆，请谨慎操作。", "取消", "确认", true, object : PopUtils.ClickButton {
                                    override fun clickSure(sure: String?) {
                                        updateWaybillStatus(commonAdapter.data[position].id, "4")
                                    }

                                    override fun clickCancle(cancle: String?) {
                                    }
                                })
                            }
                            else -> {
                                ARouter.getInstance().build("/UI/RenWuDanDetailActivity")
                                    .withSerializable("data", commonAdapter.data[position] as Serializable)
                                    .navigation()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the order id and its new status. On success it reloads from page 1, so the changed
     * order is shown as the server now returns it. On error it shows the server's msg.
     */
    private fun updateWaybillStatus(s: String, change_status: String) {
        val map = HashMap<String, String>()
        map["id"] = s
        map["status"] = change_status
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
        // Reads the stored login value with "" as the default, and appending "" keeps the map
        // value a non-null String.
        map["commissionVenderUsername"] = MMKV.defaultMMKV().getString("loginNumParent", "") + ""
        map["status"] = status
        map["pageNum"] = page.toString()
        map["pageSize"] = "10"
        viewModel.loadData(map, object : AndCallBackImp<MyPaidanMoudel>() {
            override fun onSuccess(data: MyPaidanMoudel) {
                // On page 1 old rows are cleared first, so a refresh after 25 loaded rows shows
                // only the 10 new ones.
                if (page == 1) {
                    commonAdapter.data.clear()
                    commonAdapter.notifyDataSetChanged()
                }
                commonAdapter.addData(data.data.content)
                commonAdapter.loadMoreModule.loadMoreComplete()
                // A short page marks the end. With 23 records, pages 1 and 2 return 10 each and
                // advance page to 3, and page 3 returns 3, which calls loadMoreEnd. With exactly
                // 20 records, page 3 returns 0 and ends the list the same way.
                if (data.data.content.size < 10) {
                    commonAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    page++
                }
            }

            override fun onError(data: MyPaidanMoudel) {
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 on every resume, so changes made on the detail or dispatch screens
        // appear when the user comes back.
        page = 1
        loadDatas()
    }

    companion object {
        /**
         * Always builds a plain FragmentRenwudan2, which keeps the default status "2".
         */
        fun newInstance(): FragmentRenwudan2 {
            val fragment = FragmentRenwudan2()
            return fragment
        }
    }

    override fun layoutResId(): Int {
        // Both the refresh layout and the list view used above come from this layout.
        return R.layout.fragment_netbusiness
    }

    override fun providerVMClass(): Class<RenwudanMangerViewMoudel>? {
        return RenwudanMangerViewMoudel::class.java
    }
}
