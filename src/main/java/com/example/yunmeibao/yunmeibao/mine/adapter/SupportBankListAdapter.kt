/*
 * Binds each SupportBankResult to an item_support_bank_list row. The row shows the open bank name
 * as text, and GlideUtils.loadImg puts the bank's icon into the logo view. LoadMoreModule enables
 * the library's load-more paging for this list.
 */
package com.example.yunmeibao.yunmeibao.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.mine.moudel.SupportBankResult
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class SupportBankListAdapter : BaseQuickAdapter<SupportBankResult, BaseViewHolder>(R.layout.item_support_bank_list) , LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: SupportBankResult) {

        holder.setText(R.id.tv_bank_name, item.openbank)
        GlideUtils.loadImg(context, item.icon,holder.getView<ImageView>(R.id.img_bank_logo))
    }


}
