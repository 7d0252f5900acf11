/*
 * Lists the user's cards. initData attaches a CardAdapter to the RecyclerView and requests the
 * card list for the user id kept in MMKV. On success, the callback replaces all of the adapter's
 * items. Unlike the wallet screen, the list loads once, when data is initialised, not on each
 * resume.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.CardAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.CardListMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.CardTagViewModel
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_cardtagdetail.*

/**
 * 卡包明细
 */
class CardTagDetailActivity : BaseActivity<CardTagViewModel>() {

    private var typeList: List<String> = mutableListOf()

    private val cardAdapter: CardAdapter by lazy { CardAdapter() }

    override fun providerVMClass(): Class<CardTagViewModel> = CardTagViewModel::class.java

    override fun layoutResId() = R.layout.activity_cardtagdetail

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("卡包")
        base_title.setOnBack()
        initEvent()
    }

    override fun initData() {

        // The layout manager and adapter are attached before the request, so the response has a
        // ready list to fill.
        rey_view.layoutManager = LinearLayoutManager(this)
        rey_view.adapter = cardAdapter
        loadData()
    }

    private fun loadData(){
        val params: MutableMap<String, String> = mutableMapOf()
        params.put("userId", MMKV.defaultMMKV().getString("user_id","")+"")
        viewModel.loadCardList(params,object : AndCallBackImp<CardListMoudel>() {
            override fun onSuccess(data: CardListMoudel) {
                // setNewInstance swaps in a mutable copy of the response list; nothing happens on
                // error, so the list stays as it was.
                cardAdapter.setNewInstance(data.data.toMutableList())
            }

            override fun onError(data: CardListMoudel) {
            }

        })
    }

    private fun initEvent() {

    }
}
