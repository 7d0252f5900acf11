/*
 * Binds SubscribeHistory groups: each row shows the group's date and hosts a nested RecyclerView
 * that lists the group's dataList. The inner adapter comes from a lazy delegate declared inside
 * convert, so every bind creates a fresh adapter and replaces the one on the reused RecyclerView.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.SubscribeHistory

class SubscribeHistoryAdapter : BaseQuickAdapter<SubscribeHistory, BaseViewHolder>(R.layout.item_subscribe_history) {
    override fun convert(holder: BaseViewHolder, item: SubscribeHistory) {
        holder.setText(R.id.tv_date, item.dateStr)
        // Because the delegate is local to convert, it is created anew on each call. The first
        // access, when the adapter is attached below, builds the instance.
        val subscribeAdapter by lazy(SubscribeHistoryAdapterConvertSubscribeAdapterClosure2)
        val recyclerView = holder.getView<RecyclerView>(R.id.rey_view)
        // context here is the outer adapter's context, and a new layout manager is set on every
        // bind.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = subscribeAdapter
        subscribeAdapter.setNewInstance(item.dataList.toMutableList())
    }
}
