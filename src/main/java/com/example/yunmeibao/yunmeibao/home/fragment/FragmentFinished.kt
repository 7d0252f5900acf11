/*
 * Shows a paged list of unloading records for the stored user with status 5, fetched through the
 * view model ten at a time, and starts a pound record from a QR code. The shared page counter
 * drives paging: refresh and resume reset it to 1 and replace the list, while load-more appends.
 * When the adapter calls onCreate, the item's ids and url are stored, the camera permission is
 * requested and a QR scan is started with request code 1002. onActivityResult then parses the scan
 * into createPoundMap and posts it, so onCreate must run before the scan result arrives.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Message
import android.util.Log
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.activity.NowDispatchActivityOnActivityResultClosure
import com.example.yunmeibao.yunmeibao.home.activity.UnloadingManagerActivity
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadingManagerAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.UnLoadingMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FragmentAllMoudeView
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import java.util.concurrent.atomic.AtomicReference

class FragmentFinished : BaseFragment<FragmentAllMoudeView>(), UnloadingManagerAdapter.CreatePoundInterface {
    private val unloadingAdapter: UnloadingManagerAdapter by lazy(FragmentFinishedUnloadingAdapterClosure2)
    /**
     * Collects the request fields from onCreate and subString across calls; it is never cleared,
     * so a later scan overwrites the keys but earlier values stay until replaced.
     */
    private val createPoundMap: MutableMap<String, String> by lazy { HashMap<String, String>() }
    /**
     * Null until onCreate runs; onActivityResult appends it to the base address when building the
     * request URL.
     */
    private var saveUrl: String? = null
    /**
     * Built lazily from mContext, so its first access must happen after the fragment has a
     * context, as in initData.
     */
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    companion object {
        fun newInstance(): FragmentFinished {
            return FragmentFinished()
        }
    }
    override fun initView() {
        removeAllBaseTopLayout()
    }
    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * Next 1-based page to request; it only advances after a full page arrives.
     */
    var page = 1
    override fun initData() {
        val rey_view= requireView().findViewById<RecyclerView>(R.id.rey_view)
        rey_view.layoutManager = LinearLayoutManager(activity);
        // The adapter is attached before loadDatas, so the first response fills a list that is
        // already on screen.
        rey_view.adapter = unloadingAdapter
        unloadingAdapter.apply {
            /**
             * 配置加载空布局
             */
            this.setEmptyView(
                emptyView.apply {
                    setImg(R.mipmap.img_empty_content)
                    setText("暂无数据")
                    setGravity(Gravity.CENTER)
                }
            )
            // 设置子 View 点击事件
            addChildClickViewIds(R.id.button8)
            addChildClickViewIds(R.id.itemImg)
            // 设置 item 子 View 的点击事件
            setOnItemChildClickListener(FragmentFinishedInitDataInlinedApplyLambda1(this@FragmentFinished))

        }
        // Routes the adapter's onCreate callback to this fragment.
        unloadingAdapter.setCreatePoundInterface(this)
        loadDatas()
        initEvent()
    }

    private fun initEvent() {
        /**
         * 设置加载更多监听
         */
        unloadingAdapter.loadMoreModule.setOnLoadMoreListener {
            // Uses the current page, which the previous full-page response already advanced.
            loadDatas()
        }
        /**
         * 刷新
         */
        requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // The spinner is hidden at once; the old rows stay until the page-1 response
                // clears them.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view).isRefreshing = false//刷新以前显示的就是已经刷新成功了//查询接口
                page = 1
                loadDatas()
            }

        })

        // item 点击事件监听
        unloadingAdapter.setOnItemClickListener(
            FragmentFinishedInitEventClosure3
        )
    }

    private fun loadDatas() {
        var map = HashMap<String, String>()
        map.put("userId", MMKV.defaultMMKV().getString("user_id", "") + "")
        map.put("status", "5")
        // Captured so the callback works with the page this request asked for, not whatever page
        // holds when the response arrives.
        val requestPage = page
        map.put("pageNum", "" + requestPage)
        map.put("pageSize", "10")
        viewModel.getUnLoadingList(
            map,
            object : AndCallBackImp<UnLoadingMoudel>() {
                override fun onSuccess(data: UnLoadingMoudel) {
                    try {
                        // A first-page response replaces the list instead of appending to it.
                        if (requestPage == 1) {
                            unloadingAdapter.data.clear()
                            unloadingAdapter.notifyDataSetChanged()

                        }
                        unloadingAdapter.addData(data.data)
                        unloadingAdapter.loadMoreModule.loadMoreComplete()//加载完成
                        // With pageSize 10, a response of 7 rows ends load-more and leaves page
                        // unchanged, while 10 rows from page 2 set page to 3; a last page of
                        // exactly 10 needs one more request to end.
                        if (data.data.size < 10) {
                            unloadingAdapter.loadMoreModule.loadMoreEnd()
                        } else {
                            page = requestPage + 1
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun onError(data: UnLoadingMoudel) {
                    TODO("Not yet implemented")
                }

            })
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads from the first page, so the list reflects changes made on other
        // screens.
        page = 1
        loadDatas()
    }


    override fun layoutResId(): Int = R.layout.fragment_all

    override fun providerVMClass(): Class<FragmentAllMoudeView> = FragmentAllMoudeView::class.java

    /**
     * Stores the item's venderId and appointmentnum for the later scan, and hands the same values
     * and url to the hosting activity.
     */
    override fun onCreate(data: Unloading, url: String) {
        saveUrl = url
        createPoundMap.put("venderId", data.venderId)
        createPoundMap.put("appointmentnum", data.appointmentnum)
        PermissionX.init(this)
            .permissions(
                Manifest.permission.CAMERA)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // Scans QR codes only; 1002 must match the check in onActivityResult.
                    ScanUtil.startScan(activity, 1002, HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create())
                }
            }
        (activity as UnloadingManagerActivity).setUrl(url,data.venderId,data.appointmentnum)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            try {
                var obj=data!!.getParcelableExtra<HmsScan>("SCAN_RESULT")
                if(obj!=null){
                    Log.e("nihao", obj.originalValue)
                }

                var result=AtomicReference<String?>(obj!!.originalValue)
                // The first two characters of the scanned text are dropped before splitting; for
                // example, "XY" followed by "a;b;…" leaves "a;b;…".
                var temp=result.get()!!.substring(2)
                subString(temp )
                // Posts the accumulated map to the base address plus saveUrl and passes the raw
                // scan text on to the callback.
                viewModel.createPound(createPoundMap,"http://server.example/"+saveUrl,NowDispatchActivityOnActivityResultClosure(result))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Splits on ';' and maps positions 0 to 14 to fields in this fixed order; a shorter string
     * throws at the first missing index, after the earlier keys are already written.
     */
    private fun subString(data:String){
       var list=data.split(";")
        if (list.isNotEmpty()) {
            createPoundMap.put("poundTime", list[0])
            createPoundMap.put("serialNumber", list[1])
            createPoundMap.put("enterTime", list[2])
            createPoundMap.put("outTime", list[3])
            createPoundMap.put("platenum", list[4])
            createPoundMap.put("appointmentProduct", list[5])
            createPoundMap.put("mine", list[6])
            createPoundMap.put("grossWeight", list[7])
            createPoundMap.put("tare", list[8])
            createPoundMap.put("netWeight", list[9])
            createPoundMap.put("buckleGangue", list[10])
            createPoundMap.put("buckleMiscellaneous", list[11])
            createPoundMap.put("buckleWater", list[12])
            createPoundMap.put("companyName", list[13])
            createPoundMap.put("venderName", list[14])


        }


    }



}
