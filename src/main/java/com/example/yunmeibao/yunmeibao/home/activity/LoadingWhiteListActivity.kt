/*
 * Shows a paged list fetched through the view model, filtered by the text in edt_car_num and by
 * the phone number stored in MMKV. Resume, pull-to-refresh, clearing the field, querying and a
 * successful delete all set pageNum to 1 before calling loadWhiteList. Load-more calls
 * loadWhiteList without a reset, so it continues from the page the last success advanced to.
 * pageNum and platenum are the state these paths share. The plate field suppresses the system
 * keyboard and shows HphmKeyboard on touch instead, and deletion waits for a confirmation dialog.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.LoadingWhiteListAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.LoadingWhiteListContent
import com.example.yunmeibao.yunmeibao.home.moudel.LoadingWhiteListMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.LoadingWhiteListViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils.ClickButton
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CustomKeyboardView
import com.example.yunmeibao.yunmeibao.weight.HphmKeyboard
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.view.StatePager
import com.tencent.mmkv.MMKV

class LoadingWhiteListActivity : BaseActivity<LoadingWhiteListViewMoudel>() {
    var hphmKeyboard: HphmKeyboard? = null
    var mStatePager: StatePager? = null
    /**
     * The 1-based page to request next. It is reset to 1 by every reload and incremented only
     * after a full page arrives.
     */
    var pageNum = 1
    /**
     * Kept as a String because it goes straight into the request map; it is parsed back to Int
     * (10) for the last-page check.
     */
    val pageSize = "10"
    val mobile = ""
    /**
     * The plate filter sent with each request. Only refresh, clear, query and delete success copy
     * it from the field, so load-more and onResume reuse the last copied value.
     */
    var platenum = ""
    /**
     * Created on first access in initView and given the activity's view model.
     */
    val loadingWhiteListAdapter by lazy {
        LoadingWhiteListAdapter(getViewModel())
    }

    companion object {
        fun newInstance() = LoadingWhiteListActivity()
    }

    override fun layoutResId(): Int {
        return R.layout.activity_loading_white_list
    }

    override fun providerVMClass(): Class<LoadingWhiteListViewMoudel>? {
        return LoadingWhiteListViewMoudel::class.java
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("装货白名单")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setRightImg(R.mipmap.iv_home_add)
        // Navigates to the add screen; onResume reloads page 1 on return, so the list is rebuilt
        // afterwards.
        findViewById<BaseTitle>(R.id.base_title).setImgOnClickListener {
            ARouter.getInstance().build("/UI/WhiteAddActivity").navigation()
        }
        var rey_white_list_view = findViewById<RecyclerView>(R.id.rey_white_list_view)
        rey_white_list_view.layoutManager = LinearLayoutManager(this)
        rey_white_list_view.adapter = loadingWhiteListAdapter
        // Registering text_delete is what makes the item child click listener below fire for that
        // view.
        loadingWhiteListAdapter.addChildClickViewIds(R.id.text_delete)
        loadingWhiteListAdapter.loadMoreModule.isEnableLoadMore = true
        // Called without resetting pageNum, so the request uses the page number advanced by the
        // previous successful load.
        loadingWhiteListAdapter.loadMoreModule.setOnLoadMoreListener {
            loadWhiteList()
        }

        loadingWhiteListAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.text_delete -> {
                    val item = adapter.getItem(position) as LoadingWhiteListContent
                    // deleteItem runs only from clickSure; cancelling closes the dialog and does
                    // nothing else.
                    PopUtils.popDialog(mContext, "温馨提示", "你是否要删除" + item.driverNum + "?", "取消", "确定", true, object : ClickButton {
                        override fun clickSure(sure: String?) {
                            deleteItem(item)
                        }

                        override fun clickCancle(cancle: String?) {
                        }
                    })
                }
            }
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Calls setShowSoftInputOnFocus(false) on the plate field through reflection, so focusing
        // it does not open the system keyboard; any failure is only printed.
        try {
            val cls = EditText::class.java
            val setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.java)
            setShowSoftInputOnFocus.isAccessible = true
            setShowSoftInputOnFocus.invoke( findViewById<EditText>(R.id.edt_car_num), false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The empty view is item_empty_count, and retry just switches back to the content without
        // reloading.
        mStatePager = StatePager.builder(findViewById<SwipeRefreshLayout>(R.id.swf_white_list_view))
                .emptyViewLayout(R.layout.item_empty_count) //自定义的空View
                .setRetryClickListener { pager, _ ->
                    pager.showSuccess()
                }
                .build()
    }

    override fun initData() {
        // Only wires listeners; the first request comes from onResume.
        initEvent()
    }

    //刷新
    override fun onResume() {
        super.onResume()
        // Restarting at page 1 makes loadWhiteList clear the adapter instead of appending
        // duplicates; platenum keeps its previous value.
        pageNum = 1
        loadWhiteList()
    }

    /**
     * 初始化触摸点击事件
     */
    private fun initEvent() {
        findViewById<SwipeRefreshLayout>(R.id.swf_white_list_view).setOnRefreshListener {
            // The spinner is stopped at once, not when the request completes.
            findViewById<SwipeRefreshLayout>(R.id.swf_white_list_view).isRefreshing = false
            platenum = findViewById<EditText>(R.id.edt_car_num).text.toString()
            pageNum = 1
            loadWhiteList()
        }
        //两种事件监听(软键盘\隐藏)，避免启动软键盘
        findViewById<EditText>(R.id.edt_car_num).setOnTouchListener { view: View, motionEvent: MotionEvent ->
            KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.edt_car_num));
            // A new HphmKeyboard is built on every touch. Returning false lets the EditText still
            // process the touch for focus and cursor.
            hphmKeyboard = HphmKeyboard(this@LoadingWhiteListActivity, findViewById<CustomKeyboardView>(R.id.customKeyboard), findViewById<EditText>(R.id.edt_car_num))
            hphmKeyboard!!.showKeyboard()
            false
        }
        findViewById<ImageView>(R.id.imgh_close).setOnClickListener {
            // Clearing the field empties platenum, so the reload is unfiltered.
            findViewById<EditText>(R.id.edt_car_num).setText("")
            platenum = findViewById<EditText>(R.id.edt_car_num).text.toString()
            pageNum = 1
            loadWhiteList()
        }
        findViewById<TextView>(R.id.tv_query).setOnClickListener {
            // An empty field only shows a toast; no request is sent.
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.edt_car_num).text.toString())) {
                Utils.ToastNewLong("请输入车牌号码")
            } else {
                try {
                    // hphmKeyboard stays null until the field has been touched, so !! throws here.
                    // The catch swallows it and the query still runs.
                    hphmKeyboard!!.hideKeyboard()
                } catch (e: Exception) {
                }
                platenum = findViewById<EditText>(R.id.edt_car_num).text.toString()
                pageNum = 1
                loadWhiteList()
            }
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }

    fun deleteItem(item: LoadingWhiteListContent) {
        val hashMap = HashMap<String,String>()
        // The delete request carries only the entry's id.
        hashMap.put("id",item.id)
        getViewModel().deleteWhiteRoster(hashMap,object : AndCallBackImp<EmptyDataMoudel>(){
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort(""+data.msg)
                // After a delete, page 1 is reloaded with the field's current text as the filter;
                // onError leaves the list unchanged.
                findViewById<SwipeRefreshLayout>(R.id.swf_white_list_view).isRefreshing = false
                platenum = findViewById<EditText>(R.id.edt_car_num).text.toString()
                pageNum = 1
                loadWhiteList()
            }

            override fun onError(data: EmptyDataMoudel) {
            }

        })
    }

    private fun loadWhiteList() {
        val map = HashMap<String, String>()
        map["pageNum"] = "" + pageNum
        map["pageSize"] = pageSize
        // The phone is read from the default MMKV on every call, with an empty default.
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["platenum"] = platenum
        
        getViewModel().loadWhiteList(map, object : AndCallBackImp<LoadingWhiteListMoudel>() {
            override fun onSuccess(data: LoadingWhiteListMoudel) {
                try {
                    // The total is shown only when it is positive. Any exception while reading it
                    // is ignored so the list update below still runs.
                    if (data.data.objectMap.total > 0) {
                        findViewById<TextView>(R.id.tv_top_total).setVisibility(VISIBLE)
                        findViewById<TextView>(R.id.tv_top_total).setText("车辆总数：" + data.data.objectMap.total)
                    } else {
                        findViewById<TextView>(R.id.tv_top_total).setVisibility(GONE)
                    }
                } catch (exception: Exception) {

                }
                // Only page 1 clears the adapter and chooses the empty or content state; later
                // pages just append.
                if (pageNum == 1) {
                    loadingWhiteListAdapter.data.clear()
                    loadingWhiteListAdapter.notifyDataSetChanged()
                    val empty = data.data.content.isEmpty()
                    //空数据
                    if (empty) {
                        mStatePager!!.showEmpty()
                    } else if (!empty) {
                        mStatePager!!.showSuccess()
                    }
                }
                loadingWhiteListAdapter.addData(data.data.content)
                loadingWhiteListAdapter.loadMoreModule.loadMoreComplete()
                // Fewer than pageSize items marks the end, e.g. 7 < 10. Exactly 10 advances
                // pageNum, and if the next page returns 0 items, 0 < 10 ends load-more then.
                val isLastPage: Boolean = data.data.content.size < pageSize.toInt()
                if (isLastPage) {
                    //表示没有更多数据
                    loadingWhiteListAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    pageNum++
                }
            }

            override fun onError(data: LoadingWhiteListMoudel) {
            }

        })
    }
}
