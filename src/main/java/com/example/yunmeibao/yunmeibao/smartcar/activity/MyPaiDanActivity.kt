/*
 * Shows the current user's dispatch orders as a paged list. Pull-to-refresh, load-more and the
 * first load all go through loadBillList. It sends the phone number stored in MMKV, the page
 * number and a page size of 10 to the view model. The shared field page sets which page comes
 * next: a refresh resets it to 1, a full page moves it forward, and a short page ends loading
 * more. Tapping an item's layPaiChe view opens GoPaicheActivity with type "1"; tapping the row
 * opens RenWuDanDetailActivity as leader.
 */
package com.example.yunmeibao.yunmeibao.smartcar.activity

import android.os.Message
import android.view.Gravity
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.smartcar.adapter.MyPaidanAdapter
import com.example.yunmeibao.yunmeibao.smartcar.moudel.MyPaidanListData
import com.example.yunmeibao.yunmeibao.smartcar.moudel.MyPaidanMoudel
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.DuizhangViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

import java.io.Serializable

class MyPaiDanActivity : BaseActivity<DuizhangViewMoudel>() {
    private val commonAdapter by lazy { MyPaidanAdapter() }
    val emptyView by lazy { ListEmptyView(mContext) }
    /**
     * Holds the page number of the next request, starting at 1.
     */
    var page=1

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("我要派单")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        setNetError(findViewById<LinearLayout>(R.id.ll_main))
        initEvent()
    }

    private fun initEvent() {
        findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener {
            // The refresh spinner is hidden at once, not when the response comes back. Setting
            // page to 1 makes onSuccess clear the old rows first.
            findViewById<SwipeRefreshLayout>(R.id.swf_view).isRefreshing = false
            page=1
            loadBillList()
        }
    }

    override fun initData() {
        var rey=findViewById<RecyclerView>(R.id.rey_view)
        rey.layoutManager=LinearLayoutManager(this)
        rey.adapter=commonAdapter
        commonAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            // Load-more asks for the current page, which onSuccess already moved forward after the
            // last full page.
            loadMoreModule.setOnLoadMoreListener {
                loadBillList()
            }
            addChildClickViewIds(R.id.layPaiChe)
            setOnItemChildClickListener { _, view, i ->
            var data= getItem(i) as MyPaidanListData
               when(view.id){
                 R.id.layPaiChe->{
                     // Both navigations cast the item to Serializable, so the item type must
                     // implement it for the extra to be passed.
                     ARouter.getInstance().build("/UI/GoPaicheActivity")
                         .withSerializable("data", commonAdapter.data[i] as Serializable)
                         .withString("loginNum",(commonAdapter.data[i] as MyPaidanListData).commissionVenderUsername)
                         .withString("type", "1")
                         .navigation()
                 }
               }
            }
           setOnItemClickListener { _, _, i ->
               ARouter.getInstance().build("/UI/RenWuDanDetailActivity").withSerializable(
                   "data",
                   commonAdapter.data[i] as Serializable
               ).withBoolean("isLeader", true).navigation()

           }
        }

        loadBillList()
    }
    private fun loadBillList() {
        var params = mutableMapOf<String, String>()
        // An absent phone falls back to the default ""; appending "" gives the map a plain String.
        params["phone"] = MMKV.defaultMMKV().getString("user_phone","")+""
        params["pageNum"] = "$page"
        // The size of 10 must match the < 10 check in onSuccess, which decides whether more pages
        // exist.
        params["pageSize"] = "10"
        getViewModel().loadList(params, object : AndCallBackImp<MyPaidanMoudel>() {
            override fun onSuccess(data: MyPaidanMoudel) {
                // Example: page 1 returns 10 rows, so the list is cleared, filled, and page
                // becomes 2. A load-more then returns 4 rows: they are appended, loadMoreEnd stops
                // further loads, and page stays 2 until a refresh resets it.
                if (page == 1) {
                    commonAdapter.data.clear()
                    commonAdapter.notifyDataSetChanged()
                }
                commonAdapter.addData(data.data.content)
                commonAdapter.loadMoreModule.loadMoreComplete()
                if (data.data.content.size < 10) {
                    commonAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    page++
                }
            }

            // A failed request changes neither the rows nor page, and it does not call
            // loadMoreComplete.
            override fun onError(data: MyPaidanMoudel) {
            }

        })

    }
    override fun providerVMClass() = DuizhangViewMoudel::class.java
    override fun layoutResId(): Int =R.layout.activity_mypaidan
    override fun processHandlerMsg(msg: Message) {

    }
}
