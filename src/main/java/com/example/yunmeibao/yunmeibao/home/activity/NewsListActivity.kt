/*
 * Shows a paged news list from NewsListViewMoudel, using the page and pageSize fields as state
 * shared by pull-to-refresh, onResume and load-more. Each request sends the current page. On
 * success, page 1 replaces the list and later pages append; page advances until the server's
 * totalPages is reached, and then load-more is ended. Tapping an item reports a read for its id
 * and opens its source in the web screen.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.HomeNewsListAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.HomeNewsData
import com.example.yunmeibao.yunmeibao.home.moudel.NewsListModel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.NewsListViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.view.StatePager
import kotlinx.android.synthetic.main.activity_news_list.*
import java.util.HashMap

/**
 * @description 资讯列表
 */
class NewsListActivity : BaseActivity<NewsListViewMoudel>() {
    var mStatePager: StatePager? = null
    private val homeNewsListAdapter by lazy { HomeNewsListAdapter() }
    val emptyView by lazy { ListEmptyView(mContext) }

    /**
     * This is the next page to request, counted from 1. Refresh and onResume reset it to 1, and it
     * only grows after a successful load that was not the last page.
     */
    var page = 1
    var pageSize = 10

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("云头条")
        base_title.setOnBack()

    }

    override fun initData() {
        initNew()
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = homeNewsListAdapter
        swf_view.setOnRefreshListener {
            swf_view.isRefreshing = false
            // Resetting to 1 makes the success handler clear the old rows instead of appending.
            page = 1
            getnewslist()
        }
        emptyView.setImg(R.mipmap.img_empty_content)//自定义空布局图片
        emptyView.setText("暂无头条")//自定义空布局文字描述
        emptyView.setGravity(Gravity.CENTER)//自定义空布局重心所在位置
        homeNewsListAdapter.setEmptyView(emptyView)
        homeNewsListAdapter.loadMoreModule.isEnableLoadMore = true
        // Requests whatever page the previous success advanced to.
        homeNewsListAdapter.loadMoreModule.setOnLoadMoreListener {
            getnewslist()
        }
    }

    /**
     * The list is reloaded from page 1 every time the screen becomes visible, including the first
     * time, so it is current after returning from the web screen.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        getnewslist()
    }

    /**
     * @description 获取资讯列表
     */
    private fun getnewslist() {
        val map = HashMap<String, String>()
        map.put("platform", "云到APP")
        map.put("pageNum", page.toString())
        // Example: with page 3 and pageSize 10, the request carries pageNum=3 and pageSize=10.
        map.put("pageSize", pageSize.toString())
        viewModel.getnewslist(map, object : AndCallBackImp<NewsListModel>() {

            override fun onSuccess(data: NewsListModel) {
                // Only the first page clears the adapter, so later pages append to the rows
                // already shown.
                if (page == 1) {
                    homeNewsListAdapter.data.clear()
                    homeNewsListAdapter.notifyDataSetChanged()
                }
                homeNewsListAdapter.addData(data.data.content)
                homeNewsListAdapter.loadMoreModule.loadMoreComplete()
                // Example: with totalPages 3, loading page 1 sets page to 2. Loading page 3 leaves
                // page at 3 and ends load-more. With totalPages 0, 1<0 is false, so load-more ends
                // at once.
                if (page < data.data.totalPages) {
                    page++
                } else {
                    homeNewsListAdapter.loadMoreModule.loadMoreEnd()
                }

            }

            override fun onError(data: NewsListModel) {


            }
        })
    }

    override fun providerVMClass(): Class<NewsListViewMoudel> = NewsListViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.activity_news_list

    override fun processHandlerMsg(msg: Message) {
    }

    private fun initNew() {
        setNetError(rey_view)
        initEnent()
    }

    private fun initEnent() {
        homeNewsListAdapter.loadMoreModule.setOnLoadMoreListener {
            getnewslist()
        }
        homeNewsListAdapter.setOnItemClickListener { adapter, view, position ->
            var list = adapter.data as MutableList<HomeNewsData>
            var map = HashMap<String, String>()
            map.put("newId", list[position].id)
            // The read count is reported without waiting for a result; the web screen opens
            // immediately, whatever the outcome.
            viewModel.addReadNum(map, object : AndCallBackImp<EmptyDataMoudel>() {

                override fun onSuccess(data: EmptyDataMoudel) {
                }

                override fun onError(data: EmptyDataMoudel) {


                }
            })
            // Opens the tapped item's source URL in the routed web screen, using the WebUrl
            // dynamic code and default value.
            Utils.goWeb(
                "/UI/WebActivity",
                WebUrl.code_dynamic,
                WebUrl.code_default_value,
                list[position].source
            )
        }

    }
}
