/*
 * Binds MyPaidanListData to item_my_pai_dan rows as read-only text: company, time and product,
 * then weight, loading date and the loading and unloading places with label prefixes. It shows the
 * same fields as FragmentRenwudanAdapter, except that it uses loadAddr and unloadAddr instead of
 * the company names and has no action views.
 */
package com.example.yunmeibao.yunmeibao.smartcar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.smartcar.moudel.MyPaidanListData

class MyPaidanAdapter : BaseQuickAdapter<MyPaidanListData, BaseViewHolder>(R.layout.item_my_pai_dan), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MyPaidanListData) {
        holder.setText(R.id.textRenWuDanCompanyName, item.commissionVenderName)
        holder.setText(R.id.textTime, item.createTime)
        holder.setText(R.id.textType, item.product)
        holder.setText(R.id.textWidget, "重量:" + item.productWeight + "吨")
        holder.setText(R.id.textAddGoodsTime, "装货日期:" + item.loadDate)
        holder.setText(R.id.textAddGoodsAddress, "装货地:" + item.loadAddr)
        holder.setText(R.id.textUnLoadGoodsAddress, "卸货地:" + item.unloadAddr)
    }
}
