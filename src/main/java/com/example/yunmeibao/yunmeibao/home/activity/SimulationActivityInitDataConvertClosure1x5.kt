/*
 * Moves to the next question and updates the counter.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.activity_simulation.*

internal class SimulationActivityInitDataConvertClosure1x5(
    private val adapter: SimulationActivityInitDataClosure,
    private val holder: BaseViewHolder
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The counter shows the next page's one-based number, so from position 0 it reads "2/10"
        // and the pager scrolls with animation to item 1.
        adapter.activity.base_title.setRightText(
            (holder.position + 2).toString() + "/10"
        )
        adapter.activity.view_pager.setCurrentItem(holder.position + 1, true)
    }
}
