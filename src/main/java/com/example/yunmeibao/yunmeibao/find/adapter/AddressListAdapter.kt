/*
 * Binds each address entry to an item_addresslist row showing the contact, a masked phone number
 * and the address, with a marker for the default entry.
 */
package com.example.yunmeibao.yunmeibao.find.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.AdressListData

class AddressListAdapter :
    BaseQuickAdapter<AdressListData, BaseViewHolder>(R.layout.item_addresslist), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AdressListData) {
        holder.setText(R.id.tv_name, item.linkPerson)
        // Indices 3 through 6 are replaced, so 13812345678 shows as 138****5678.
        holder.setText(R.id.tv_phone, item.linkMobile.replaceRange(3..6, "****"))
        holder.setText(R.id.tv_address_normal, item.address)
        // The marker is hidden first so a reused row does not keep it, and only defaultFlag "1"
        // shows it again.
        holder.setVisible(R.id.iv_moren, false)
        if (item.defaultFlag == "1") {
            holder.setVisible(R.id.iv_moren, true)
        }
    }
}
