/*
 * Shows a paged list of waybill rows fetched through the view model, with pull-to-refresh,
 * load-more and per-row actions. The shared page counter drives every request. Resume,
 * pull-to-refresh and a successful status update reset it to 1, and loadDatas then replaces the
 * list. Load-more reuses the counter, so the rows are appended. Row taps open a detail screen. The
 * two row buttons branch on each row's waybillStatus to open a confirm dialog and update the
 * status, open a location screen, or preview a weigh image.
 */
package com.example.yunmeibao.yunmeibao.smartcar.fragment

import android.app.Activity
import android.os.Message
import android.text.TextUtils
import android.view.Gravity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.smartcar.adapter.FragmentYundanAdapter
import com.example.yunmeibao.yunmeibao.smartcar.moudel.YundanMangerMoudel
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.YundanMangerViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

import java.io.Serializable
import java.util.HashMap

class FragmentYundan2 : BaseFragment<YundanMangerViewMoudel>() {


    companion object {
        /**
         * Takes no arguments and always returns a new fragment with no bundle attached.
         */
        fun newInstance(
        ): FragmentYundan2 {
            return FragmentYundan2()
        }
    }


    /**
     * The viewModel used by updateWaybillStatus and loadDatas is of this type.
     */
    override fun providerVMClass(): Class<YundanMangerViewMoudel> {
        return YundanMangerViewMoudel::class.java
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun layoutResId(): Int {
        return R.layout.fragment_netbusiness
    }

    override fun initView() {

        removeAllBaseTopLayout()

    }


    override fun initData() {

        // requireView throws if there is no view yet, so this must run after the layout has been
        // created.
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.rey_view)

        mRecyclerView.setLayoutManager(LinearLayoutManager(getActivity()))
        // This first access creates the lazy adapter, and every later use shares that same
        // instance.
        mRecyclerView.setAdapter(commonAdapter)


        initEvent()


    }


    private val commonAdapter: FragmentYundanAdapter by lazy {
        FragmentYundanAdapter()
    }


    /**
     * Next page number to request, starting at 1. It is reset to 1 before a full reload and
     * advanced only after a full page of 10 rows arrives.
     */
    var page=1





    /**
     * Lazy, so it is built from mContext on first use inside initEvent.
     */
    val emptyView by lazy {
        ListEmptyView(mContext)
    }

    private fun initEvent() {
        //下拉刷新

        requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // The spinner is cleared at once, and nothing in loadDatas sets it again when the
                // request finishes.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swf_view).isRefreshing=false
                page = 1
                loadDatas()
            }
        })

        val adapter=commonAdapter

        emptyView.setImg(R.mipmap.img_empty_content)
        emptyView.setText("暂无数据")
        emptyView.setGravity(Gravity.CENTER)
        adapter.setEmptyView(emptyView)
        //加载更多
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadDatas()
        }
        adapter.setOnItemClickListener { adapter, view, position ->

            ARouter.getInstance().build(
                "/UI/YundanDetailActivity"
            ).withSerializable("data", commonAdapter.data[position] as Serializable)
                .navigation()


        }


        // Only these two view ids produce child clicks; other views in the row do not.
        adapter.addChildClickViewIds(R.id.textLookBanDan)
        adapter.addChildClickViewIds(R.id.textCancle)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {

                R.id.textCancle -> {
                    // The action depends on the row's status string, and statuses not listed here
                    // do nothing for this button.
                    when (commonAdapter.data[position].waybillStatus) {
                        "1" -> {
                            PopUtils.popDialog(
                                mContext,
                                "确认取消",
                                "取消运单后该运单无法再被司机接取，但仍可以指派其它司机车辆。",
                                "取消",
                                "确定",
                                true,
                                object : PopUtils.ClickButton {
                                    override fun clickSure(sure: String?) {
                                        // Confirming sends "6" as the new status; the cancel
                                        // callback does nothing.
                                        updateWaybillStatus(commonAdapter.data[position].idWaybill, "6")
                                    }

                                    override fun clickCancle(cancle: String?) {


                                    }


                                }
                            )
                        }
                        "3" -> {
                            // Statuses "3" and "4" both open the same screen, keyed by the row's
                            // licensePlate.
                            ARouter.getInstance().build("/UI/FindCarPositionActivity").withString(
                                "plateNum", commonAdapter.data[position].licensePlate
                            ).navigation()
                        }
                        "4" -> {
                            ARouter.getInstance()
                                .build("/UI/FindCarPositionActivity").withString(
                                    "plateNum", commonAdapter.data[position].licensePlate
                                ).navigation()
                        }
                        "5" -> {
                            // An empty or null unloadPic shows a toast and returns from the
                            // listener lambda without a preview.
                            if (TextUtils.isEmpty(commonAdapter.data[position].unloadPic)) {
                                Utils.ToastNewShort("暂无卸货磅单")
                                return@setOnItemChildClickListener
                            }
                            // The preview takes a list, so the single image URL is wrapped in one.
                            val data = ArrayList<String>()
                            data.add(commonAdapter.data[position].unloadPic)
                            Utils.previewImg(
                                mContext as Activity,
                                data
                            )
                        }
                    }
                }


                R.id.textLookBanDan -> {

                    // For status "4" and status "5", this button previews loadPic in the same way;
                    // other statuses are ignored.
                    when (commonAdapter.data[position].waybillStatus) {
                        "4" -> {
                            if (TextUtils.isEmpty(commonAdapter.data[position].loadPic)) {
                                Utils.ToastNewShort("暂无装货磅单")
                                return@setOnItemChildClickListener
                            }
                            val data = ArrayList<String>()
                            data.add(commonAdapter.data[position].loadPic)
                            Utils.previewImg(
                                mContext as Activity,
                                data
                            )
                        }
                        "5" -> {
                            if (TextUtils.isEmpty(commonAdapter.data[position].loadPic)) {
                                Utils.ToastNewShort("暂无装货磅单")
                                return@setOnItemChildClickListener
                            }
                            val data = ArrayList<String>()
                            data.add(commonAdapter.data[position].loadPic)
                            Utils.previewImg(
                                mContext as Activity,
                                data
                            )
                        }
                    }


                }
            }
        }







    }

    private fun updateWaybillStatus(id:String,waybillStatus:String){

        // Request fields are the waybill id and the target status string.
        val map = HashMap<String, String>()
        map["id"] = id
        map["waybillStatus"] = waybillStatus

        viewModel.updateWaybillStatus(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("操作成功")
                // Reloading from page 1 clears and refetches the list so the changed row shows its
                // new state.
                page = 1
                loadDatas()

            }

            override fun onError(data: EmptyDataMoudel) {
                // On failure only the message from the response is shown, and the list is left as
                // it was.
                Utils.ToastNewShort(data.msg)
            }
        })
    }



    private fun loadDatas(){

        val map=HashMap<String,String>()
        // Appending an empty string turns the nullable MMKV result into a non-null String for the
        // map.
        map["commissionVenderName"]= MMKV.defaultMMKV().getString("parentName","")+""
        // Every request filters on status "3", whatever row statuses the click handlers expect.
        map["waybillStatus"]= "3"
        map["pageNum"]= page.toString()
        // Page size 10 must match the size check in onSuccess, or paging stops early or never
        // ends.
        map["pageSize"]= "10"

        viewModel.loadData(map,object : AndCallBackImp<YundanMangerMoudel>(){
            override fun onSuccess(data: YundanMangerMoudel) {

                // On the first page the old rows are dropped, so a refresh replaces rather than
                // appends.
                if (page == 1) {
                    commonAdapter.data.clear()
                    commonAdapter.notifyDataSetChanged()
                }
                commonAdapter.addData(data.data.content)
                commonAdapter.loadMoreModule.loadMoreComplete()
                // Example: page 1 returns 10 rows, so page becomes 2. Page 2 then returns 4 rows,
                // which are appended; loadMoreEnd is called and page stays 2.
                if (data.data.content.size < 10) {
                    commonAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    page++
                }
            }

            override fun onError(data: YundanMangerMoudel) {
                // page and the rows stay unchanged, so the same page is requested again on the
                // next load-more.
                commonAdapter.loadMoreModule.loadMoreFail()
            }
        })

    }


    override fun onResume() {
        super.onResume()
        // Every resume, the first one included, reloads from page 1 and replaces the list.
        page = 1
        loadDatas()
    }









}
