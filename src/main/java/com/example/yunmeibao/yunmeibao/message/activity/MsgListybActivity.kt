/*
 * Shows a paged list of push messages of one type, fetched through the view model and drawn by
 * MsgDetailListAdapter. initData reads the type id and title from the intent, sets up the
 * pull-to-refresh and load-more listeners, then asks for the first page. Each request sends
 * pageNum, pageSize, typeId and the stored user id. Only the success callback adds rows, advances
 * pageNum or turns load-more off, so the refresh listener, the load-more listener and that
 * callback all share pageNum, the adapter's data and the load-more flag. Tapping a row opens
 * another screen through ARouter, chosen by the row's extraKey.
 */
package com.example.yunmeibao.yunmeibao.message.activity

import android.os.Message
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.message.adapter.MsgDetailListAdapter
import com.example.yunmeibao.yunmeibao.message.moudel.PushMsgListContent
import com.example.yunmeibao.yunmeibao.message.moudel.PushMsgListMoudel
import com.example.yunmeibao.yunmeibao.message.viewmoudel.MsgListViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.view.StatePager
import com.tencent.mmkv.MMKV
import java.util.HashMap

/***
 * 消息列表页面
 */

class MsgListybActivity : BaseActivity<MsgListViewMoudel>() {

    /***
     * 适配器初始化属性
     */
    private val msgListAdapter: MsgDetailListAdapter by lazy {
        // Created on first access, which happens in initView when the RecyclerView gets its
        // adapter.
        MsgDetailListAdapter()
    }

    /**
     * 列表空布局
     */
    val emptyView: ListEmptyView by lazy {
        // Built with mContext on first use, so it must not be touched before the base activity has
        // set that context.
        ListEmptyView(mContext)
    }
    /**
     * Stays null until a first page comes back with no rows; it is then rebuilt on every such
     * empty first page.
     */
    var mStatePager: StatePager? = null
    /**
     * 默认页码
     */
    var pageNum = 1
    /**
     * 默认Size
     */
    var pageSize = "10"
    /**
     * 消息类型
     */
    var typeId =""

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setOnBack()

        findViewById<RecyclerView>(R.id.rey_view).apply {
            //布局管理
            layoutManager = LinearLayoutManager(this@MsgListybActivity)
            // The empty view and the click listener are set up inside apply, so the adapter is
            // complete before the RecyclerView receives it.
            adapter = msgListAdapter.apply {
                //设置适配器
                emptyView.apply {
                    setImg(R.mipmap.img_empty_content)
                    setText("暂无数据")
                    setGravity(Gravity.CENTER)
                }.also {
                    setEmptyView(it)
                }
                // The cast assumes every row is a PushMsgListContent; an extraKey not listed below
                // does nothing, and only "49" also passes the message text.
                setOnItemClickListener { adapter, _, position ->
                    val item = adapter.data[position] as PushMsgListContent
                    when (item.extraKey) {
                        "48" -> allStartActivity("/UI/SubscribeDetailActivity", item.extraKey, item.extraValue)
                        "49" -> ARouter.getInstance().build("/UI/KouDunActivity").withString("type", item.extraKey).withString("value", item.extraValue).withString("msg", item.messages).navigation()
                        "50" -> allStartActivity("/UI/CardTagActivity", item.extraKey, item.extraValue)
                        "52" -> allStartActivity("/UI/PersonalHomepageActivity", item.extraKey, item.extraValue)
                        "53" -> allStartActivity("/UI/ZhinengActivity", item.extraKey, item.extraValue)
                    }
                }
            }
        }

    }

    /**
     * 页面跳转，根据实体类属性来区分
     */
    private fun allStartActivity(actPath: String, type: String, value: String?) {
        // The value extra may be null; type and value are the only extras sent.
        ARouter.getInstance().build(actPath).withString("type", type)
                .withString("value", value).navigation()
    }

    override fun initData() {
        // If the intent has no typeId, the null becomes the text "null", and that text is sent as
        // the typeId parameter.
        typeId = intent.getStringExtra("typeId").toString()
        findViewById<BaseTitle>(R.id.base_title).setTitle(intent.getStringExtra("title"))
        // The listeners are set before the first load so that load-more works as soon as the first
        // page arrives.
        initEvent()
        //加载消息数据
        loadPushMsg()
    }


    /*****
     * 初始化事件
     */
    private fun initEvent() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).apply {
            //下拉刷新
            setOnRefreshListener {
                // The spinner is hidden right away instead of after the response, so it never
                // waits for the network.
                isRefreshing = false
                pageNum = 1
                // A short page may have turned load-more off earlier, so a refresh turns it back
                // on together with the reset to page 1.
                msgListAdapter.loadMoreModule.isEnableLoadMore = true
                loadPushMsg()
            }
        }

        //加载更多
        msgListAdapter.loadMoreModule.setOnLoadMoreListener {
            loadPushMsg()
        }
    }

    /***
     * 加载列表数据
     */
    private fun loadPushMsg() {
        val params = HashMap<String, String>()
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = pageSize
        params["typeId"] = typeId
        params["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
        viewModel.loadMsgList(params, object : AndCallBackImp<PushMsgListMoudel>() {
            override fun onSuccess(data: PushMsgListMoudel) {
                // Only page 1 replaces the list; later pages are appended to it.
                if (pageNum == 1) {
                    // 下拉刷新重新设置数据
                    msgListAdapter.data.clear()
                    msgListAdapter.notifyDataSetChanged()
                    // An empty first page shows the empty layout over the SwipeRefreshLayout and
                    // returns early, so loadMoreComplete is not called and pageNum stays 1.
                    if (data.data.content.size == 0) {
                        mStatePager = StatePager
                                .builder(findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
                                ).emptyViewLayout(
                                        R.layout.item_empty_msg
                                ).setRetryClickListener(object : StatePager.OnClickListener {
                                    override fun onClick(pager: StatePager, view: View) {
                                        // Retry only switches the pager back to the content view;
                                        // it does not load again.
                                        pager.showSuccess()
                                    }
                                }).build()
                        mStatePager!!.showEmpty()
                        return
                    }
                }
                //刷新
                msgListAdapter.addData(data.data.content)
                //完成加载更多
                msgListAdapter.loadMoreModule.loadMoreComplete()

                // The page is treated as the last one when it returns fewer than 10 rows: 7 rows
                // turn load-more off, while 10 rows move pageNum from 1 to 2 for the next request.
                if (data.data.content.size < 10)
                //关闭加载更多
                    msgListAdapter.loadMoreModule.isEnableLoadMore = false
                else//PageNum递增一页
                    pageNum += 1
            }

            override fun onError(data: PushMsgListMoudel) {

            }
        })
    }


    /**
     * Tells the base activity which view model class to create for viewModel.
     */
    override fun providerVMClass(): Class<MsgListViewMoudel> = MsgListViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.activity_msg_yb

    override fun processHandlerMsg(msg: Message) {
    }

}
