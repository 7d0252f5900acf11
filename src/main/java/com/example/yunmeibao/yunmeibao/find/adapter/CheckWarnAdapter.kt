/*
 * Binds warning records to rows showing the command message and the creation time behind a fixed
 * label, and hides the go arrow for two command types.
 */
package com.example.yunmeibao.yunmeibao.find.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.CheckWarning

class CheckWarnAdapter :
    BaseQuickAdapter<CheckWarning, BaseViewHolder>(R.layout.item_check_warn_adapter), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CheckWarning) {
        // Only commandtype "11" and "13" hide iv_go. Every other type leaves the arrow as the
        // layout or an earlier binding of this holder left it.
        when (item.commandtype) {
            "11" -> holder.getView<ImageView>(R.id.iv_go).visibility = View.GONE
            "13" -> holder.getView<ImageView>(R.id.iv_go).visibility = View.GONE
        }
        holder.setText(R.id.check_warn_title, item.commandmsg)
        holder.setText(R.id.check_warn_date, "报警时间：" + item.createDate)
    }

}
