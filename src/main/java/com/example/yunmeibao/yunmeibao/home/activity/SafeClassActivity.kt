/*
 * Lists safety-class entries from the view model, filtered by a keyword, and opens a detail screen
 * for a tapped entry. The title bar's right action opens the simulation exercise screen. initView
 * sets up the title and the search, clear and refresh controls, and initData sets up the list and
 * runs the first load. Every trigger clears the adapter before calling loadBillList, because that
 * method appends one unpaged result and then marks load-more as finished.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.SafeClassAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.SafeListMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.SafeClassViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import java.io.Serializable
import java.util.HashMap

/**
 * 安全课堂
 */
class SafeClassActivity :BaseActivity<SafeClassViewMoudel>(){
    private val commonAdapter by lazy { SafeClassAdapter() }
    val emptyView: ListEmptyView by lazy { ListEmptyView(mContext) }
    /**
     * Sent with every load; only the query and clear buttons change it, so pull-to-refresh repeats
     * the last search.
     */
    var keyWord = ""
    override fun layoutResId(): Int {
        return R.layout.activity_safeclass
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("安全课堂")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        setNetError(findViewById(R.id.ll_main))
        findViewById<BaseTitle>(R.id.base_title).setRightText("模拟练习")
        findViewById<BaseTitle>(R.id.base_title).setRightOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the simulation exercise screen through its route path.
                Utils.goNext("/UI/SimulationActivity")
            }
        })
        initEvent()
    }

    private fun initEvent() {
        // Empties both the text field and keyWord, then reloads with the empty keyword.
        findViewById<ImageView>(R.id.img_clear).setOnClickListener {
            findViewById<EditText>(R.id.edit_query_suplier).setText("")
            keyWord = ""
            // The list must be cleared first because loadBillList appends; without it, new results
            // would follow the old ones.
            commonAdapter.data.clear()
            commonAdapter.notifyDataSetChanged()
            loadBillList()
        }
        findViewById<QMUIRoundButton>(R.id.btn_query).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The text is read only on this press, so typing alone starts no search.
                keyWord = findViewById<EditText>(R.id.edit_query_suplier).text.toString()
                commonAdapter.data.clear()
                commonAdapter.notifyDataSetChanged()
                loadBillList()
            }
        })
        // Unlike the buttons, a refresh keeps the current keyWord.
        findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener {
            findViewById<SwipeRefreshLayout>(R.id.swf_view).setRefreshing(false)
            commonAdapter.data.clear()
            commonAdapter.notifyDataSetChanged()
            loadBillList()
        }
    }

    override fun initData() {

        findViewById<RecyclerView>(R.id.rey_view).apply {
            // Lays the entries out as a vertical list.
            layoutManager = LinearLayoutManager(this@SafeClassActivity)
            adapter = commonAdapter
        }
        commonAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)
            setEmptyView(emptyView)
            loadMoreModule.setOnLoadMoreListener {

            }
            // Registers each row's ll_main view, so a tap anywhere in it reaches the child-click
            // listener below.
            addChildClickViewIds(R.id.ll_main)
        }

        commonAdapter.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {

                when(view.id){
                    R.id.ll_main->{
                        // Passes the row at position i under the key SafeListData; the cast throws
                        // ClassCastException if the row object is not Serializable.
                        ARouter.getInstance().build("/UI/SafeClassDetailActivity")
                            .withSerializable("SafeListData",commonAdapter.data[i] as Serializable).navigation()
                    }
                }
            }

        })
        // The first load runs here with keyWord still at its initial value.
        loadBillList()
    }

    /**
     * Makes one request per call with no page parameter, so the whole result arrives in a single
     * response.
     */
    private fun loadBillList(){
        val options: MutableMap<String, String> = HashMap()
        options["keyword"] = keyWord + ""
        viewModel.loadGoodsList(options,object: AndCallBackImp<SafeListMoudel>(){
            override fun onSuccess(data: SafeListMoudel) {
                commonAdapter.addData(data.data)
                commonAdapter.loadMoreModule.loadMoreComplete()
                // Load-more is marked as ended right after each success, so scrolling to the
                // bottom never asks for more rows.
                commonAdapter.loadMoreModule.loadMoreEnd()
            }

            override fun onError(data: SafeListMoudel) {

            }

        })
    }
    override fun processHandlerMsg(msg: Message) {

    }

    override fun providerVMClass(): Class<SafeClassViewMoudel> {
        return SafeClassViewMoudel::class.java
    }
}
