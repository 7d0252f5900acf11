package com.example.yunmeibao.yunmeibao.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.IntroductionData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class NewGuideAdapter : BaseQuickAdapter<IntroductionData,BaseViewHolder>(R.layout.item_newguide), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: IntroductionData) {

        GlideUtils.loadRoundImg(context,item.ico,5,helper.getView(R.id.img),R.mipmap.new_empty)
        helper.setText(R.id.orderNum,item.title)
        helper.setText(R.id.creat_time,item.intro)
        helper.setText(R.id.integral,item.icoName)

    }

}
