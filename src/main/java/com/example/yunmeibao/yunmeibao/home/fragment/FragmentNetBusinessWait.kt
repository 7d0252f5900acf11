/*
 * Paged task list filtered by status, plate number and creation date, with agree and refuse
 * actions on each row. initData only wires the RecyclerView, row taps, child buttons, load-more
 * and refresh; it does not fetch. Fetching starts from onResume, setDate, refresh and successful
 * actions, and each of these resets page to 1. loadDatas tags every request with a sequence number
 * so that only the newest reply changes the list. Subclasses change only status.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Bundle
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.NetBusinessAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.NetBusinessData
import com.example.yunmeibao.yunmeibao.home.moudel.NetBusinessMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.NetBusinessViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.tencent.mmkv.MMKV
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.fragment_netbusiness.*

/**
 * 派单任务：待接单
 */
open class FragmentNetBusinessWait : BaseFragment<NetBusinessViewMoudel>() {
    open val status = "6"
    private val netBusinessAdapter: NetBusinessAdapter by lazy { NetBusinessAdapter() }
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    var page = 1
    // Incremented for each request; a reply whose captured number no longer matches is discarded.
    private var requestSeq = 0
    private var platenum = ""
    private var createDate = ""

    companion object {
        fun newInstance(): FragmentNetBusinessWait {
            return FragmentNetBusinessWait()
        }
    }

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = netBusinessAdapter
        netBusinessAdapter.apply {
            setEmptyView(emptyView.apply {
                setImg(R.mipmap.img_empty_content)
                setText("暂无数据")
                setGravity(Gravity.CENTER)
            })
            setOnItemClickListener { adapter, view, position ->
                val bundle = Bundle()
                // Only NetBusinessData rows work here. The item goes in as a Serializable, unlike
                // the Parcelable Unloading used for the unloading detail.
                bundle.putSerializable("data", adapter.getItem(position) as NetBusinessData)
                ARouter.getInstance().build("/UI/NetBusinessDetail")
                    .withBundle("data", bundle)
                    .navigation()
            }
            addChildClickViewIds(R.id.ll_agree)
            addChildClickViewIds(R.id.ll_refuse)
            // Fires only for the two ids registered above, so flag is always "1" for agree or "0"
            // for refuse.
            setOnItemChildClickListener { adapter, view, position ->
                val map = HashMap<String, String>()
                map["id"] = (adapter.getItem(position) as NetBusinessData).id
                when (view.id) {
                    R.id.ll_agree -> map["flag"] = "1"
                    R.id.ll_refuse -> map["flag"] = "0"
                }
                viewModel.getAgreeOrRefuse(map, object : AndCallBackImp<EmptyDataMoudel>() {
                    override fun onSuccess(data: EmptyDataMoudel) {
                        Utils.ToastNewLong("操作成功")
                        // Reloads from page 1 after a successful action.
                        page = 1
                        loadDatas()
                    }

                    override fun onError(data: EmptyDataMoudel) {
                    }
                })
            }
            loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }
        }
        swf_view.setOnRefreshListener {
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
        }
    }

    private fun loadDatas() {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["status"] = status
        map["platenum"] = platenum
        map["createDate"] = createDate
        map["pageNum"] = "" + page
        map["pageSize"] = "10"
        // Page and sequence are captured now so the reply is judged against the request that
        // produced it. Example: page 2 is in flight with seq 4 when the user refreshes, which
        // sends page 1 with seq 5. The late page-2 reply sees 4 != 5 and returns, so it is not
        // appended after the fresh first page.
        val requestPage = page
        val seq = ++requestSeq
        viewModel.getNetBusinessData(map, object : AndCallBackImp<NetBusinessMoudel>() {
            override fun onSuccess(data: NetBusinessMoudel) {
                if (seq != requestSeq) return
                if (requestPage == 1) {
                    netBusinessAdapter.data.clear()
                    netBusinessAdapter.notifyDataSetChanged()
                }
                netBusinessAdapter.addData(data.data)
                netBusinessAdapter.loadMoreModule.loadMoreComplete()
                // Fewer than 10 rows ends paging. A full page moves page to requestPage + 1; for
                // example, a full reply for page 2 sets page to 3.
                if (data.data.size < 10) {
                    netBusinessAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page = requestPage + 1
                }
            }

            override fun onError(data: NetBusinessMoudel) {
            }
        })
    }

    // Every return to this fragment reloads from page 1 and keeps the plate and date filters.
    override fun onResume() {
        super.onResume()
        page = 1
        loadDatas()
    }

    // Stores the filters, which stay in use for later pages, refreshes and resumes, then reloads
    // page 1.
    fun setDate(plateNum: String, createData: String) {
        this.platenum = plateNum
        this.createDate = createData
        page = 1
        loadDatas()
    }

    override fun layoutResId(): Int = R.layout.fragment_netbusiness

    override fun providerVMClass(): Class<NetBusinessViewMoudel> = NetBusinessViewMoudel::class.java
}
