/*
 * Fills item_goodsource rows from GoodsListData: convert loads the picture through GlideUtils with
 * zanwu as fallback, then writes the name, type, price and order-count text. LoadMoreModule
 * supports paged appending.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.GoodsListData
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class GoodSourceAdapter : BaseQuickAdapter<GoodsListData, BaseViewHolder>(R.layout.item_goodsource),LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: GoodsListData) {
        //加载图片
        GlideUtils.loadImg(
            context!!,
            item.pic,
            holder.getView<ImageView>(R.id.item_huoyuan_img),
            R.mipmap.zanwu
        )
        // Name and vendor are joined into one line, e.g. "Coal , Vendor A"; a null part would
        // print as "null" rather than fail.
        holder.setText(R.id.item_hy_day, item.good_name+" , "+item.vendername)

        holder.setText(R.id.item_hy_goods_type, item.typeName)

        holder.setText(R.id.item_hy_price, item.good_price)

        // order_times gets the 人下单 suffix, so 12 becomes "12人下单".
        holder.setText(R.id.item_order_status, item.order_times + "人下单")
    }


}
