/*
 * Binds sign-in days to item_sign_adapter rows laid out as a strip. view_1 and view_2 are the
 * connector lines on either side of each day's icon. The row position decides which end connector
 * is hidden, signType picks the icon, and a signed day tints its connectors toward neighbours that
 * are also signed, reading them with getItem. The date text is trimmed before display.
 */
package com.example.yunmeibao.yunmeibao.find.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.Sign
import com.example.yunmeibao.yunmeibao.utils.GlideUtils

class SignAdapter : BaseQuickAdapter<Sign, BaseViewHolder>(R.layout.item_sign_adapter),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Sign) {
        // Position 0 has no day before it and position 6 has none after it, so those connectors
        // are made invisible but keep their space.
        when (getItemPosition(item)) {
            0 -> holder.getView<View>(R.id.view_1).visibility = View.INVISIBLE
            6 -> holder.getView<View>(R.id.view_2).visibility = View.INVISIBLE
        }
        when (item.signType) {
            "0" -> GlideUtils.loadId(
                context,
                R.mipmap.discover_no_sign,
                holder.getView<ImageView>(R.id.iv_discover_item_sign_type)
            )
            "1" -> {
                GlideUtils.loadId(
                    context,
                    R.mipmap.discover_sign,
                    holder.getView<ImageView>(R.id.iv_discover_item_sign_type)
                )
                // Colour the connector lines towards neighbouring days that are also signed
                if (getItemPosition(item) == 0 && getItem(getItemPosition(item) + 1).signType == "1") {
                    holder.getView<View>(R.id.view_2)
                        .setBackgroundColor(Color.parseColor("#B5DAFE"))
                }
                // The ends check only one side: position 0 looks at position 1, and position 6
                // looks at position 5.
                if (getItemPosition(item) == 6 && getItem(getItemPosition(item) - 1).signType == "1") {
                    holder.getView<View>(R.id.view_1)
                        .setBackgroundColor(Color.parseColor("#B5DAFE"))
                }
                // Middle days check both sides. If days 2, 3 and 4 are signed, day 2 tints view_2,
                // day 3 tints both lines and day 4 tints view_1, which draws one continuous line.
                if (getItemPosition(item) in 1..5 && getItem(getItemPosition(item) + 1).signType == "1") {
                    holder.getView<View>(R.id.view_2)
                        .setBackgroundColor(Color.parseColor("#B5DAFE"))
                }
                if (getItemPosition(item) in 1..5 && getItem(getItemPosition(item) - 1).signType == "1") {
                    holder.getView<View>(R.id.view_1)
                        .setBackgroundColor(Color.parseColor("#B5DAFE"))
                }
            }
        }
        // Show the date without the part before the first '-'
        val date = item.date
        // If date has no '-', indexOf returns -1, so startIndex is 0 and the whole string is
        // shown. For example, "x-y-z" is shown as "y-z".
        var startIndex = item.date.indexOf("-") + 1
        var endIndex = item.date.length
        holder.setText(R.id.tv_discover_item_date,date.substring(startIndex,endIndex))
    }
}
