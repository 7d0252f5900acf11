/*
 * Binds each RuleData row of the item_factoryrule layout. The small picture loads as a rounded
 * image with a placeholder, and the vendor name and intro fill the two text views. Implementing
 * LoadMoreModule gives the adapter the loadMoreModule that listeners attach to.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.RuleData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class FactoryRuleAdapter : BaseQuickAdapter<RuleData, BaseViewHolder> (R.layout.item_factoryrule), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: RuleData) {
        GlideUtils.loadRoundImg(context,item.minPic,5,helper.getView<ImageView>(R.id.tv_img),R.mipmap.new_empty_icon)
        helper.setText(R.id.tv_title,item.venderName)
        helper.setText(R.id.tv_content,item.intro)
    }

}
