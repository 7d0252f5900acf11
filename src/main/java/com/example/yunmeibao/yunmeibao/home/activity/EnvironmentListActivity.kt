/*
 * Shows the current user's vehicle emission report list and opens the report and detail screens
 * from it. initView sets up the title bar, wires the list through initEvent and runs a first load;
 * onResume loads again, so the list is fetched on creation and on every return to this screen.
 * loadDatas sends the stored user id to the view model and, on success, replaces the adapter's
 * whole content and ends load-more.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.EnvironmentAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.EnvironmentData
import com.example.yunmeibao.yunmeibao.home.moudel.EnvironmentModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EnvironmentalProtectionViewModel
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_feedback.*

/**
 * Description:app环保列表
 */
class EnvironmentListActivity : BaseActivity<EnvironmentalProtectionViewModel>() {

    // Created on first access and shared by the list setup in initEvent and the result handling in
    // loadDatas.
    private val invoiceAcountAdapter: EnvironmentAdapter by lazy { EnvironmentAdapter() }
    var page=1
    // Built on first use in initEvent; the adapter shows it whenever its data list is empty.
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }

    override fun providerVMClass() = EnvironmentalProtectionViewModel::class.java
    override fun initData() = Unit

    override fun layoutResId(): Int {
        return R.layout.activity_feedback
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("车辆排放上报")
        base_title.setOnBack()
        // The title bar's right button opens the report screen with no extras.
        base_title.setRightText("上报")
        base_title.setRightOnClickListener {
            //新增
            ARouter.getInstance().build("/UI/EnvironmentalProtectionUpActivity")
                .navigation()
        }
        // The list, adapter and empty view are wired before the first request is sent.
        initEvent()
        loadDatas()
    }
    private fun initEvent() {
        this.rey_view.layoutManager = LinearLayoutManager(activity)
        rey_view.adapter = invoiceAcountAdapter
        // The spinner is hidden at once rather than when the response arrives; the list is then
        // reloaded in full.
        swf_view.setOnRefreshListener { swf_view.isRefreshing = false
            page=1
            loadDatas() }
        invoiceAcountAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.gravity = Gravity.CENTER
            setEmptyView(emptyView)
            loadMoreModule.setOnLoadMoreListener {
            }
            // The child click listener below only fires for views registered here.
            addChildClickViewIds(R.id.btn_up)
            setOnItemChildClickListener { adapter, view, position ->
                val invoiceAcountData = adapter.getItem(position) as EnvironmentData
                when (view.id) {
                   // Opens the report screen with type "0" and the tapped row's item passed as a
                   // serializable extra.
                   R.id.btn_up -> {
                    //上报
                    ARouter.getInstance().build("/UI/EnvironmentalProtectionUpActivity")
                        .withString("type","0")
                        .withSerializable("environmentData", invoiceAcountAdapter.data[position])
                        .navigation()
                }
                }
            }
            // A tap anywhere else on the row opens the detail screen with the same item.
            setOnItemClickListener { adapter, view, position ->
                //跳转详情页面
                ARouter.getInstance().build("/UI/EnvironmentDetailActivity")
                    .withSerializable("environmentData", invoiceAcountAdapter.data[position])
                    .navigation()
            }
        }
    }

    private fun loadDatas(){
        val paramMap = mutableMapOf<String, String>()
        // Falls back to an empty user id when none is stored in the default MMKV instance.
        paramMap["userId"] = "${MMKV.defaultMMKV().getString("user_id", "")}"
        viewModel.loadCarList(paramMap, object : AndCallBackImp<EnvironmentModel>() {
            override fun onSuccess(data: EnvironmentModel) {
                invoiceAcountAdapter.apply {
                    // Clearing before adding replaces the rows, so repeated loads from refresh and
                    // onResume never duplicate them.
                    this.data.clear()
                    notifyDataSetChanged()
                    // A successful response whose list is null throws here.
                    this.addData(data.data!!)
                    loadMoreModule.loadMoreComplete()
                    // Each response carries the whole list, so load-more is marked finished
                    // straight away.
                    loadMoreModule.loadMoreEnd()
                }
            }
            // On error the list keeps whatever it showed before.
            override fun onError(data: EnvironmentModel) {
            }
        })

    }
    override fun processHandlerMsg(msg: Message) {

    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so entries added on the report screen show up when the user
        // comes back.
        loadDatas()
        }
}
