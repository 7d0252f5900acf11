/*
 * Shows the current user's report records as a paged list with pull-to-refresh, load-more and an
 * empty placeholder. Every load goes through emissionReportedList, which requests page pageNum
 * from the view model and appends the returned rows to the adapter. Its success callback then
 * either advances pageNum or ends load-more, so pageNum always names the next page to fetch.
 * Tapping one of a row's three image views opens a preview of that row's images.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.ReprotRecodeAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.ReportRecordContent
import com.example.yunmeibao.yunmeibao.home.moudel.ReportRecordModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.ReportRecordModelView
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import java.util.HashMap

/**
 * 上报记录
 */
class ReportRecordActivity :BaseActivity<ReportRecordModelView>(){
    /**
     * Built on first access, which happens in initView while the adapter is configured.
     */
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    private val reprotRecodeAdapter by lazy { ReprotRecodeAdapter() }
    /**
     * One-based number of the next page to request; pull-to-refresh resets it to 1.
     */
    var pageNum = 1
    /**
     * Sent with every request; totalPages from the server counts pages of this size.
     */
    var pageSize = 10
    override fun layoutResId(): Int {
        return R.layout.activity_report_recode
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("上报记录")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = reprotRecodeAdapter
        reprotRecodeAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无记录")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            // Reaching the end calls emissionReportedList again, which asks for pageNum as left by
            // the last success.
            loadMoreModule.isEnableLoadMore = true
            loadMoreModule.setOnLoadMoreListener {
                emissionReportedList()
            }
            addChildClickViewIds(R.id.img_one,R.id.img_two,R.id.img_thr)
        }

        // urls is rebuilt from the tapped row on every click.
        reprotRecodeAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as ReportRecordContent
            // Only non-empty image fields are added, in the order licence, list, other, so the
            // list holds zero to three urls.
            val urls: MutableList<String> = mutableListOf()
            if(!StringUtils.isEmpty(item.vehicleLicenceImage)){
                urls.add(item.vehicleLicenceImage!!)
            }
            if(!StringUtils.isEmpty(item.vehicleListImage)){
                urls.add(item.vehicleListImage!!)
            }
            if(!StringUtils.isEmpty(item.otherImage)){
                urls.add(item.otherImage!!)
            }
            // Each image view maps to a fixed index, 0, 1 or 2, into urls.
            when(view.id){
                R.id.img_one->{
                    Utils.previewImg(getActivity(),urls,0)
                }
                R.id.img_two->{
                    Utils.previewImg(getActivity(),urls,1)
                }
                R.id.img_thr->{
                    Utils.previewImg(getActivity(),urls,2)
                }
            }
        }

        findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener {
            // The spinner is hidden at once rather than when the request finishes.
            findViewById<SwipeRefreshLayout>(R.id.swf_view).setRefreshing(false)
            pageNum = 1
            // Both the reset of pageNum and the clearing of the data are needed because onSuccess
            // appends; without them a refresh would add page 1 after the old rows.
            reprotRecodeAdapter.setNewData(null)
            emissionReportedList()
        }
        emissionReportedList()

    }

    override fun initData() {

    }

    override fun providerVMClass(): Class<ReportRecordModelView> {
        return ReportRecordModelView::class.java
    }

    /**
     * Sends the stored user id and the paging fields as string parameters, then appends the page
     * that comes back.
     */
    private fun emissionReportedList(){
        val options: MutableMap<String, String> = HashMap()
        options["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        options["pageNum"] = pageNum.toString() + ""
        options["pageSize"] = pageSize.toString() + ""
        viewModel.emissionReportedList(options,object: AndCallBackImp<ReportRecordModel>(){
            override fun onSuccess(data: ReportRecordModel) {
                // Rows are always appended, never replaced, so a fresh list needs the adapter
                // cleared first.
                reprotRecodeAdapter.addData(data.data.content)
                reprotRecodeAdapter.loadMoreModule.loadMoreComplete()
                // With totalPages = 3: page 1 sets pageNum to 2 and page 2 sets it to 3. After
                // page 3, 3 < 3 is false, so load-more ends and pageNum stays at 3.
                if(pageNum < data.data.totalPages){
                    pageNum +=1
                }else{
                    reprotRecodeAdapter.loadMoreModule.loadMoreEnd(false)
                }
            }

            override fun onError(data: ReportRecordModel) {

            }

        })
    }
    override fun processHandlerMsg(msg: Message) {

    }
}
