/*
 * Binds HomeNewsData into item_home_yun_toutiao rows: title, summary, source and view count as
 * text, a rounded Glide image with new_empty as fallback, and a label badge whose visibility or
 * text follows item.label.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.HomeNewsData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class HomeNewsListAdapter :
    BaseQuickAdapter<HomeNewsData, BaseViewHolder>(R.layout.item_home_yun_toutiao), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: HomeNewsData) {
        //新闻标题
        holder.setText(R.id.tv_title_toutiao, "" + item.title)
        //新闻内容
        holder.setText(R.id.tv_title_detail, "" + item.remarks)
        //发布人
        holder.setText(R.id.tv_frome, item.topic)
        //浏览人数
        holder.setText(R.id.tv_read_num, item.readTimes + "人已查看")
        //新闻图片
        GlideUtils.loadRoundImg(
            context!!,
            item.picture,
            10,
            holder.getView<ImageView>(R.id.img_yu_toutiao),
            R.mipmap.new_empty
        )
        //新闻标签
        holder.getView<QMUIRoundButton>(R.id.btn_type).visibility = View.VISIBLE
        // The badge is made visible just above because rows are recycled and an earlier "0" row
        // may have left it GONE. Only "0" hides it; "1" to "4" set its text, and any other value
        // keeps the text it already had.
        when (item.label) {
            //0无 1置顶 2推荐 3热门 4广告
            "0" -> holder.getView<QMUIRoundButton>(R.id.btn_type).visibility = View.GONE
            "1" -> holder.setText(R.id.btn_type, "置顶")
            "2" -> holder.setText(R.id.btn_type, "推荐")
            "3" -> holder.setText(R.id.btn_type, "热门")
            "4" -> holder.setText(R.id.btn_type, "广告")
        }
    }
}
