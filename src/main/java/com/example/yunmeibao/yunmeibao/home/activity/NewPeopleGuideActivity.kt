/*
 * Shows the new-user guide as a single list loaded from SafeClassViewMoudel in one request, with
 * no paging. initView sets up the title and the pull-to-refresh handler, and initData wires the
 * adapter and triggers the first load. Each successful load replaces the adapter's contents and
 * marks load-more as finished. Tapping an entry routes to the video screen with that entry's
 * videoUrl.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.NewGuideAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.IntroductionMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.SafeClassViewMoudel
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_newguide.*
import java.util.HashMap

/**
 * @description 新手指南页面
 */
class NewPeopleGuideActivity : BaseActivity<SafeClassViewMoudel>() {
    private val commonAdapter by lazy { NewGuideAdapter() }

    val emptyView by lazy { ListEmptyView(mContext) }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("新手攻略")
        base_title.setOnBack()
        setNetError(ll_main)
        initEvent()
    }

    private fun initEvent() {
        swf_view.setOnRefreshListener {
            // The spinner is cleared before the request is sent, so it never waits on the
            // response; the reload then replaces the list.
            swf_view.isRefreshing = false
            loadBillList()
        }
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = commonAdapter
        emptyView.setImg(R.mipmap.img_empty_content)//自定义空布局图片
        emptyView.setText("暂无数据")//自定义空布局文字描述
        emptyView.setGravity(Gravity.CENTER)//自定义空布局重心所在位置
        commonAdapter.setEmptyView(emptyView)
        commonAdapter.loadMoreModule.setOnLoadMoreListener {
        }
        // The tapped row's videoUrl is passed to the routed screen under the "url" extra.
        commonAdapter.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/UI/VideoViewActivity")
                .withString("url",commonAdapter.data[position].videoUrl).navigation()
        }
        // This is the initial fetch; later fetches come only from pull-to-refresh.
        loadBillList()
    }

    override fun providerVMClass(): Class<SafeClassViewMoudel> = SafeClassViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.activity_newguide

    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * @description 请求数据
     */
    private fun loadBillList() {
        // The request is sent with an empty parameter map, and the whole guide list comes back in
        // one response.
        viewModel.loadNoviceIntroduction(HashMap<String, String>(), object : AndCallBackImp<IntroductionMoudel>() {

            override fun onSuccess(data: IntroductionMoudel) {
                // Clearing before adding makes each response replace the list, so a refresh does
                // not duplicate entries.
                commonAdapter.data.clear()
                commonAdapter.notifyDataSetChanged()
                commonAdapter.addData(data.data)
                commonAdapter.loadMoreModule.loadMoreComplete()
                // Load-more is ended after every success because all data arrives at once.
                commonAdapter.loadMoreModule.loadMoreEnd()

            }

            override fun onError(data: IntroductionMoudel) {


            }
        })
    }
}
