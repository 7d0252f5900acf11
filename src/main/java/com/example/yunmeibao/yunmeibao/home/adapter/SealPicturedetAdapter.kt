/*
 * Displays each seal photo path in a read-only list, loading it through GlideUtils with
 * certificate_pic as the placeholder.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class SealPicturedetAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sealpicturedet), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: String) {
        // Recycling is switched off, so every photo keeps its own view holder.
        holder.setIsRecyclable(false)
        GlideUtils.loadImg(context, item, holder.getView(R.id.addphoto),R.mipmap.certificate_pic)
    }
}
