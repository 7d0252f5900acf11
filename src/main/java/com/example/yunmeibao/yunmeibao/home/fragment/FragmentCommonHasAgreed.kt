/*
 * Shows one paged list of shipper appointments in a pull-to-refresh RecyclerView, choosing the
 * endpoint and status filter from the "type" argument. initData attaches the adapter, sends the
 * first request and wires the refresh, load-more and item-click handlers. loadDatas builds the
 * query and hands it to the view model, whose callback fills the adapter. The mutable page counter
 * is shared by every path: refresh, onResume and refreshData reset it to 1, and only a full page
 * of results advances it.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Bundle
import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.CommonAppointAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.ShipperUpload
import com.example.yunmeibao.yunmeibao.home.moudel.ShipperUploadMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.CommonFragmentViewMoudel
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_netbusiness.*

class FragmentCommonHasAgreed() : BaseFragment<CommonFragmentViewMoudel>() {
    // Stores the value under "type" in the arguments Bundle, where the type getter reads it back,
    // so every instance needs that key set before type is first read.
    constructor(value: String) : this() {
        arguments = Bundle().apply { putString("type", value) }
    }

    companion object {
        fun newInstance(type: String) =
            FragmentCommonHasAgreed(type)
    }

    // Created lazily on first access, so type is only read once the arguments exist.
    private val commonAppointAdapter: CommonAppointAdapter by lazy {
        CommonAppointAdapter(
            type
        )
    }
    // Read again on every access rather than cached; the !! makes a missing "type" string throw.
    private val type: String get() = requireArguments().getString("type")!!
    // Next page number to request; 1 means the response replaces the list instead of being
    // appended.
    var page = 1
    override fun layoutResId(): Int {
        return R.layout.fragment_netbusiness
    }

    override fun initView() {
        removeAllBaseTopLayout()
    }

    override fun providerVMClass(): Class<CommonFragmentViewMoudel>? {
        return CommonFragmentViewMoudel::class.java
    }

    override fun initData() {
        rey_view.layoutManager =
            LinearLayoutManager(activity)
        rey_view.adapter = commonAppointAdapter
        loadDatas()
        initEvent()
    }

    private fun initEvent() {
        swf_view.setOnRefreshListener {
            // The spinner is hidden at once, not when the response arrives.
            swf_view.isRefreshing = false
            page = 1
            loadDatas()
        }
        commonAppointAdapter.run {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            // Load-more requests the current page, which onSuccess already advanced after the last
            // full page.
            loadMoreModule.setOnLoadMoreListener {
                loadDatas()
            }
            setOnItemClickListener { adapter, view, position ->
                var bundle = Bundle()
                bundle.putSerializable("data", adapter.getItem(position) as ShipperUpload)
                ARouter.getInstance()
                    .build("/UI/CommonDetailActivity")
                    .withString("type", this@FragmentCommonHasAgreed.type)
                    .withBundle("data", bundle)
                    .navigation()
            }
        }
    }

    //加载已经同意的数据
    private fun loadDatas() {
        val map = HashMap<String, String>()
        // Concatenating "" gives the map a non-null String; the default "" is used when no phone
        // is stored.
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["pageNum"] = page.toString()
        map["pageSize"] = "10"
        var url = ""
        // Type "1" queries the appointment list with status "3", and type "2" queries the loading
        // list with status "1"; any other value leaves url empty and sets no status.
        when (type) {
            "1" -> {
                map["status"] = "3"
                url =
                    "http://backend.example//app/forecastserviceApi/shipperAppointList"
            }
            "2" -> {
                map["status"] = "1"
                url =
                    "http://backend.example//app/forecastserviceApi/shipperAppointLoadingList"
            }
        }
        viewModel.getUploadAgreeData(
            map,
            url,
            object :
                AndCallBackImp<ShipperUploadMoudel>() {
                override fun onSuccess(data: ShipperUploadMoudel) {
                    try {
                        // Page 1 clears and replaces the adapter data, and later pages append to
                        // it.
                        if (page == 1) {
                            commonAppointAdapter.data.clear()
                            commonAppointAdapter.setNewInstance(data.data.toMutableList())
                        } else {
                            commonAppointAdapter.addData(data.data)
                        }
                        // A full page of 10 means more may follow: page 1 returning 10 items sets
                        // page to 2 and keeps load-more open, while a reply of 7 items ends
                        // paging.
                        if (data.data.isNotEmpty() && data.data.size >= 10) {
                            page++
                            commonAppointAdapter.loadMoreModule.loadMoreComplete()
                        } else {
                            commonAppointAdapter.loadMoreModule.loadMoreEnd() //不足一页，没有更多数据
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // A failed request leaves both the list and page unchanged.
                override fun onError(data: ShipperUploadMoudel) {
                }
            })
    }

    // Lets a host reload the list from the first page.
    public fun refreshData() {
        page = 1
        loadDatas()
    }

    override fun onResume() {
        super.onResume()
        // Every resume rebuilds the list from page 1, for example after returning from the detail
        // screen.
        page = 1
        loadDatas()
    }

    override fun processHandlerMsg(msg: Message) {

    }

    // Built lazily from mContext the first time initEvent configures the adapter.
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
}
