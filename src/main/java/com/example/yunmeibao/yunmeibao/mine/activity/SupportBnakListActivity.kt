/*
 * Shows a paged, pull-to-refresh list of supported banks and returns the tapped bank to the
 * calling activity. initData connects the RecyclerView to the adapter, loads the first page and
 * only then installs the listeners. Load-more and refresh both call loadSupportBankList, which
 * reads and advances the shared page counter. A tapped row goes into the result intent under
 * "data" as a Serializable, and the activity finishes.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.adapter.SupportBankListAdapter
import com.example.yunmeibao.yunmeibao.mine.moudel.SupportBankListMoudel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.BankCardViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import java.io.Serializable

class SupportBnakListActivity : BaseActivity<BankCardViewMoudel>() {

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("选择银行卡")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        setNetError(findViewById<LinearLayout>(R.id.ll_main))
    }

    /**
     * Built on first use in initData and shared by the loading and event code.
     */
    val supportBankListAdapter by lazy { SupportBankListAdapter() }

    override fun providerVMClass(): Class<BankCardViewMoudel>  = BankCardViewMoudel::class.java

    override fun initData() {
        val reyView = findViewById<RecyclerView>(R.id.rey_view)
        reyView.layoutManager = LinearLayoutManager(this)
        reyView.adapter = supportBankListAdapter
        loadSupportBankList()
        initEvent()
    }

    private fun initEvent() {
        supportBankListAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            // The cast throws if the list item type is not Serializable; the caller reads the bank
            // from the "data" extra.
            intent.putExtra("data",supportBankListAdapter.data[position] as Serializable)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
        supportBankListAdapter.loadMoreModule.setOnLoadMoreListener {
            loadSupportBankList()
        }
        findViewById<SwipeRefreshLayout>(R.id.swf_view).setOnRefreshListener {
            // The spinner is hidden at once rather than when the reload returns.
            findViewById<SwipeRefreshLayout>(R.id.swf_view).isRefreshing = false
            // Resetting to 1 makes the next successful load clear the old rows before adding the
            // new ones.
            page = 1
            loadSupportBankList()
        }
    }

    /**
     * Sent as pagesNo; it starts at 1 and only grows after a full page arrives.
     */
    var page = 1

    private fun loadSupportBankList() {
        val hashMap = HashMap<String, String>()
        hashMap["pagesNo"] = "$page"
        viewModel.supportBankList(hashMap,object:AndCallBackImp<SupportBankListMoudel>(){
            override fun onSuccess(data: SupportBankListMoudel) {
                try {
                    // Page 1 replaces the whole list; later pages are appended.
                    if (this@SupportBnakListActivity.page==1){
                        supportBankListAdapter.data.clear()
                        supportBankListAdapter.notifyDataSetChanged()
                    }
                    supportBankListAdapter.addData(data.data.resultList)

                    supportBankListAdapter.loadMoreModule.loadMoreComplete()
                    // fewer than 10 items means this was the last page
                    val loadComplete = data.data.resultList.size < 10
                    // Example: a page of 10 rows moves page from 1 to 2, while a page of 7 rows
                    // ends load-more and leaves page unchanged.
                    if (loadComplete) {
                        supportBankListAdapter.loadMoreModule.loadMoreEnd()
                    } else if (!loadComplete) {
                        page++
                    }
                } catch (e: Exception) {
                    // Any exception while applying the response is only logged, and rows added
                    // before it stay in the list.
                    e.printStackTrace()
                }
            }

            // An error leaves the list and the page counter unchanged.
            override fun onError(data: SupportBankListMoudel) {
            }

        })
    }

    override fun layoutResId(): Int = R.layout.activity_support_bank_list

}
