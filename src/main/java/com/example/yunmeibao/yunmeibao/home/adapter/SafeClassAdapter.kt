/*
 * Shows safety class entries as content text with an inline icon in front, plus the creation date
 * under a label.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.SafeListData
import com.example.yunmeibao.yunmeibao.weight.CenterAlignImageSpan
import org.xclcharts.common.DensityUtil

class SafeClassAdapter : BaseQuickAdapter<SafeListData, BaseViewHolder>(R.layout.item_safeclass), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SafeListData) {
        val str = "  ${item.content}"
        var spannableString = SpannableString(str)
        var drawable: Drawable = context.resources.getDrawable(R.mipmap.icon_danxuan) as Drawable
        drawable.setBounds(0, 0, DensityUtil.dip2px(context, 33f), DensityUtil.dip2px(context, 16f))
        var imageSpan = CenterAlignImageSpan(drawable!!)
        // The content starts with two spaces. The span over index 0 to 1 draws icon_danxuan, sized
        // just above to 33 by 16 dp, in place of the first space and leaves the second as a gap
        // before the text.
        spannableString.setSpan(imageSpan, 0, 1, 1)
        holder.getView<TextView>(R.id.tv_content).setText(spannableString)
        holder.setText(R.id.tv_creattime, "创建时间：" + item.createDate)
    }
}
