/*
 * RecyclerView adapter with load-more support that fills item_white_list rows with each whitelist
 * entry's driver number, creation time and vender name.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.LoadingWhiteListContent
import com.example.yunmeibao.yunmeibao.home.viewmoudel.LoadingWhiteListViewMoudel

class LoadingWhiteListAdapter(var viewModel: LoadingWhiteListViewMoudel) :
    BaseQuickAdapter<LoadingWhiteListContent,BaseViewHolder>(R.layout.item_white_list), LoadMoreModule {
    /**
     * convert runs for every row bound, so each setText overwrites whatever a recycled holder
     * showed before.
     */
    override fun convert(helper: BaseViewHolder, item: LoadingWhiteListContent) {
        helper.setText(R.id.tv_card_code,item.driverNum)
        helper.setText(R.id.call_number,"创建时间："+item.createDate)
        helper.setText(R.id.company_name,item.venderName)
    }

}
