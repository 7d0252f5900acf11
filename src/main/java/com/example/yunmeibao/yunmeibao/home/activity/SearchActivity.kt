/*
 * Home search: shows the user's search history as a four-column grid and the matching menu entries
 * as a list, and each entry opens its link through Utils.goNext. A single request, loadSearch,
 * fills both lists and the search hint. It runs first with an empty name when the screen opens,
 * and again with the typed text when the search button is pressed. The delete button asks the
 * server to clear the history and empties the grid on success.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.SearchHistoryAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.MenuList
import com.example.yunmeibao.yunmeibao.home.moudel.SearchMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.SearchViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_search.*

/**
 * 首页搜索：按名称搜索功能菜单，点击进入对应页面
 */
class SearchActivity : BaseActivity<SearchViewMoudel>() {
    private val searchHistoryAdapter by lazy { SearchHistoryAdapter() }
    // Created with the activity rather than lazily; it reuses the history item layout and binds
    // only the menu name.
    private val menuAdapter = object : BaseQuickAdapter<MenuList, BaseViewHolder>(R.layout.item_search_history) {
        override fun convert(holder: BaseViewHolder, item: MenuList) {
            holder.setText(R.id.tv_menuname, item.menuName)
        }
    }

    override fun providerVMClass(): Class<SearchViewMoudel>? = SearchViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.activity_search

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("搜索")
        base_title.setOnBack()
        rey_history.layoutManager = GridLayoutManager(this, 4)
        rey_history.adapter = searchHistoryAdapter
        rey_menu.layoutManager = LinearLayoutManager(this)
        rey_menu.adapter = menuAdapter
        searchHistoryAdapter.setOnItemClickListener { _, _, position ->
            Utils.goNext(searchHistoryAdapter.data[position].androidLink)
        }
        // Both lists navigate to the androidLink of the tapped row.
        menuAdapter.setOnItemClickListener { _, _, position ->
            Utils.goNext(menuAdapter.data[position].androidLink)
        }
    }

    override fun initData() {
        // The first call sends an empty menuName, so the screen opens with the history, the
        // default hint and whatever menu list the server returns without a filter.
        loadSearch("")
        tv_search.setOnClickListener {
            // Empty input is refused with a toast instead of repeating the unfiltered search.
            if (StringUtils.isEmpty(et_search.text.toString())) {
                Utils.ToastNewShort("请输入搜索内容")
                return@setOnClickListener
            }
            loadSearch(et_search.text.toString())
        }
        tv_delete.setOnClickListener {
            val map = HashMap<String, String>()
            map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
            viewModel.deleteHistory(map, object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    // Passing null to setNewInstance leaves the history grid with no rows.
                    searchHistoryAdapter.setNewInstance(null)
                }

                override fun onError(data: EmptyDataMoudel) {
                }
            })
        }
    }

    private fun loadSearch(menuName: String) {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["menuName"] = menuName
        viewModel.loadSearch(map, object : AndCallBackImp<SearchMoudel>() {
            override fun onSuccess(data: SearchMoudel) {
                // The payload sits two levels deep under data; the hint, the history and the menu
                // list all come from that inner object.
                et_search.hint = data.data.data.searchDefault
                searchHistoryAdapter.setNewInstance(data.data.data.searchHistory.toMutableList())
                menuAdapter.setNewInstance(data.data.data.menuList.toMutableList())
            }

            override fun onError(data: SearchMoudel) {
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }
}
