/*
 * Binds track records to item_all_track_adapter rows, splitting each time value into two text
 * fields and showing two tip strings, with load-more paging enabled.
 */
package com.example.yunmeibao.yunmeibao.find.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.moudel.TrackItem

class AllTrackAdapter :
    BaseQuickAdapter<TrackItem, BaseViewHolder>(R.layout.item_all_track_adapter), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: TrackItem) {
        // Only the row at position 0 hides view_all_one.
        if (getItemPosition(item) == 0) {
            holder.getView<View>(R.id.view_all_one).visibility = View.GONE
        }
        // time is split on spaces: the second token goes to tv_track_time0 and the first token to
        // tv_track_time1.
        holder.setText(R.id.tv_track_time0, item.time.split(" ")[1])
        holder.setText(R.id.tv_track_time1, item.time.split(" ")[0])
        holder.setText(R.id.tips_one, item.one)
        holder.setText(R.id.tips_two, item.two)
    }
}
