/*
 * Binds VIP benefit entries to item_vip_adapter rows showing a description and one of two images
 * chosen by type.
 */
package com.example.yunmeibao.yunmeibao.find.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.SignMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class VipAdapter : BaseQuickAdapter<SignMoudel, BaseViewHolder>(R.layout.item_vip_adapter),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SignMoudel) {
        holder.setText(R.id.tv_vip_des,item.des)
        // type "1" loads the vipOpen image. Every other value, including an empty one, loads
        // vipClose, so each bind sets exactly one image on iv_vip_item.
        if (item.type=="1"){
            GlideUtils.loadId(context,
                item.vipOpen,
                holder.getView<ImageView>(R.id.iv_vip_item)
            )
        }else{
            GlideUtils.loadId(context,
                item.vipClose,
                holder.getView<ImageView>(R.id.iv_vip_item)
            )
        }

    }
}
