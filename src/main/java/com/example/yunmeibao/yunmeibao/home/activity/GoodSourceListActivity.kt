/*
 * Shows listed goods page by page, ten per request, and opens a detail screen for the tapped item
 * through ARouter. loadGoodsList runs once from initData and again each time the adapter asks to
 * load more. page is the only shared state: it advances after a full page and decides whether old
 * rows are cleared.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.GoodSourceAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.GoodsListMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.GoodSourceViewMoudel
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_title_list.*

/**
 * 上架货品
 */
class GoodSourceListActivity : BaseActivity<GoodSourceViewMoudel>() {
    private val goodsourceAdapter by lazy { GoodSourceAdapter() }
    // Next page to request. It starts at 1 and grows only when a response holds a full page.
    var page = 1

    override fun providerVMClass(): Class<GoodSourceViewMoudel>? = GoodSourceViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.activity_title_list

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("上架货品")
        base_title.setOnBack()
    }

    override fun initData() {
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = goodsourceAdapter.apply {
            loadMoreModule.setOnLoadMoreListener {
                loadGoodsList()
            }
            setOnItemClickListener { _, _, position ->
                ARouter.getInstance().build("/UI/GoodSourceDetailActivity")
                    .withSerializable("goodslistData", data[position])
                    .navigation()
            }
        }
        loadGoodsList()
    }

    private fun loadGoodsList() {
        val params = HashMap<String, String>()
        params["keyWord"] = ""
        params["page"] = page.toString()
        params["pageSize"] = "10"
        viewModel.loadGoodsList(params, object : AndCallBackImp<GoodsListMoudel>() {
            override fun onSuccess(data: GoodsListMoudel) {
                // Page 1 replaces what the list shows; later pages are appended.
                if (page == 1) {
                    goodsourceAdapter.data.clear()
                    goodsourceAdapter.notifyDataSetChanged()
                }
                goodsourceAdapter.addData(data.data)
                goodsourceAdapter.loadMoreModule.loadMoreComplete()
                // A short page marks the end. With pageSize 10, a response of 7 rows ends
                // load-more and leaves page unchanged, while 10 rows moves page from 1 to 2 for
                // the next request.
                if (data.data.size < 10) {
                    goodsourceAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }
            }

            override fun onError(data: GoodsListMoudel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
