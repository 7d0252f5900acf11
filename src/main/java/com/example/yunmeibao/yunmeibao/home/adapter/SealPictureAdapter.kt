/*
 * Shows seal photos where the string "0" marks the add-photo slot and any other string is an image
 * path loaded with rounded corners.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class SealPictureAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sealpicture), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: String) {
        // Rows are never recycled, so the close button hidden for the "0" slot cannot carry over
        // to a photo row, which never resets it.
        holder.setIsRecyclable(false)
        if (item=="0"){
            holder.setGone(R.id.iv_close,true)
            GlideUtils.loadId(context, R.mipmap.seal_icon3, holder.getView(R.id.addphoto),R.mipmap.choose_photo)
        }else{
            GlideUtils.loadRoundImg(context, item,10, holder.getView(R.id.addphoto),R.mipmap.choose_photo)
        }

    }
}
