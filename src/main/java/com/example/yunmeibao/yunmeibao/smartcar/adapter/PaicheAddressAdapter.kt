/*
 * Binds RecordsBean to item_address_manager_list rows with company name and contact phone;
 * LoadMoreModule lets the list load more rows.
 */
package com.example.yunmeibao.yunmeibao.smartcar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.smartcar.moudel.RecordsBean

class PaicheAddressAdapter : BaseQuickAdapter<RecordsBean, BaseViewHolder>(R.layout.item_address_manager_list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: RecordsBean) {
        holder.setText(R.id.textUser, item.companyName)
        holder.setText(R.id.textUserPhone, item.contactPhone)
        // The address line is address followed directly by detail, with no separator.
        holder.setText(R.id.textAddress, item.address + item.detail)
    }

}
