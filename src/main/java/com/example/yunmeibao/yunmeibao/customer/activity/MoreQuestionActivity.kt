/*
 * Shows a paged list of questions as an accordion. initView sets up the title and attaches the
 * adapter, then requests the first page. The adapter's load-more listener calls getMoreQuestion
 * again, and the shared page counter decides which page comes next. Tapping a title closes the
 * open item and, unless that item was the one tapped, opens the tapped one and reports a click.
 */
package com.example.yunmeibao.yunmeibao.customer.activity

import android.os.Message
import android.view.Gravity
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.customer.adapter.MoreQuestionAdapter
import com.example.yunmeibao.yunmeibao.customer.moudel.MoreQuestionContent
import com.example.yunmeibao.yunmeibao.customer.moudel.MoreQuestionModel
import com.example.yunmeibao.yunmeibao.customer.viewmoudel.MoreQuestionViewModel
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_more_question.*

class MoreQuestionActivity : BaseActivity<MoreQuestionViewModel>() {

    // The next page number to request. It only advances in onSuccess while pages remain, so a
    // failed load retries the same page.
    var page = 1
    var pageSize = 20

    override fun providerVMClass(): Class<MoreQuestionViewModel> = MoreQuestionViewModel::class.java

    override fun layoutResId(): Int = R.layout.activity_more_question

    override fun initData() {

    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("更多问题")
        base_title.setOnBack()
        // Swipe refresh is switched off, so new rows arrive only through load-more paging.
        swf_view.isEnabled = false
        setAdapter()
        getMoreQuestion()
    }

    /**
     * 无数据布局
     */
    val emptyView by lazy { ListEmptyView(mContext) }
    /**
     * 适配器
     */
    private val moreQuestionAdapter by lazy { MoreQuestionAdapter() }
    private fun setAdapter() {
        recycler_view.adapter = moreQuestionAdapter
        moreQuestionAdapter.run {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无问题")
            emptyView.gravity = Gravity.CENTER
            setEmptyView(emptyView)
            loadMoreModule.isEnableLoadMore = true
            loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    getMoreQuestion()
                }
            })
            addChildClickViewIds(R.id.relay_title)
            // Collapses every open item first, keeping the rule that at most one item is expanded.
            setOnItemChildClickListener { adapter, view, position ->
                val list = adapter.data as MutableList<MoreQuestionContent>
                var closeIndex = -1
                for (i in list.indices) {
                    if (list[i].isOpen) {
                        list[i].isOpen = false
                        setData(i, list[i])
                        closeIndex = i
                    }
                }
                // If the tapped item was the open one, it just stays closed. For example, with
                // item 2 open, tapping 2 leaves it closed and sends no count. Tapping 5 instead
                // closes 2 and opens 5.
                if (closeIndex != position) {
                    val item: MoreQuestionContent = adapter.getItem(position) as (MoreQuestionContent)
                    when(view.id) {
                        R.id.relay_title -> {
                            //修改item展开状态
                            item.isOpen = !item.isOpen
                            //重置item
                            setData(position, item)

                            // Only opening an item reaches this call, so each count matches one
                            // expansion.
                            addClickCount(item)
                        }
                    } }
            }
        }
    }

    private fun addClickCount(item: MoreQuestionContent) {
        // Both callbacks are empty, so the outcome of the count request is ignored.
        viewModel.addClickCount(hashMapOf("id" to item.id), object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onError(data: EmptyDataMoudel) {
            }
            override fun onSuccess(data: EmptyDataMoudel) {
            }
        })
    }

    private fun getMoreQuestion() {
        val map = HashMap<String, String>()
        map["pageNum"] = page.toString()
        map["pageSize"] = pageSize.toString()
        viewModel.getMoreQuestion(map, object : AndCallBackImp<MoreQuestionModel>() {
            override fun onError(data: MoreQuestionModel) {
                moreQuestionAdapter.loadMoreModule.loadMoreFail()
            }
            override fun onSuccess(data: MoreQuestionModel) {
                moreQuestionAdapter.loadMoreModule.loadMoreComplete()
                // With totalPages = 3, success on page 1 sets page to 2. When page 3 succeeds, 3 <
                // 3 is false, so load-more ends.
                if (page < data.data.totalPages) {
                    page ++
                } else {
                    moreQuestionAdapter.loadMoreModule.loadMoreEnd(false)
                }
                // Rows are appended after the paging state is updated. An empty first page leaves
                // the list empty, so the "暂无问题" empty view shows.
                moreQuestionAdapter.addData(data.data.content)
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {

    }
}
