/*
 * Binds GoPaicheData fleet cards, each holding a nested list of GoPaicheInsideAdapter rows, and
 * passes row taps on to GoPaicheActivity. Each bind builds a new inner adapter, fills it with
 * item.list and registers clicks on the change-driver and check images. Every callback to the
 * activity carries two indexes: the fleet's position and the row's position in that fleet.
 */
package com.example.yunmeibao.yunmeibao.smartcar.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.smartcar.activity.GoPaicheActivity
import com.example.yunmeibao.yunmeibao.smartcar.moudel.GoPaicheData
import com.example.yunmeibao.yunmeibao.smartcar.moudel.GoPaicheListData

class GoPaicheOutAdapter(var gopaicheActivity: GoPaicheActivity) : BaseQuickAdapter<GoPaicheData, BaseViewHolder>(R.layout.item_pai_che_out), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GoPaicheData) {
        // The lazy delegate is local, so every convert call creates a new inner adapter and
        // addData starts from an empty list each time.
        val mAdapter: GoPaicheInsideAdapter by lazy { GoPaicheInsideAdapter() }
        // Read once per bind; the click lambda reuses this value as the fleet index passed to the
        // activity.
        val out = holder.adapterPosition
        holder.setText(R.id.textCheDui, item.fleetName)
        val recycleView = holder.getView<RecyclerView>(R.id.recycle_view)
        recycleView.layoutManager = LinearLayoutManager(recycleView.context)
        recycleView.adapter = mAdapter
        mAdapter.addData(item.list)
        mAdapter.addChildClickViewIds(R.id.imgChangeDriver)
        mAdapter.addChildClickViewIds(R.id.imgChooseCarAndDriver)
        // position is the row index within this fleet's inner list; change-driver sends that row's
        // plateNum and parentId along with both indexes.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val listData = adapter.getItem(position) as GoPaicheListData
            when (view.id) {
                R.id.imgChangeDriver -> {
                    gopaicheActivity.changeDriver(out, position, mAdapter.data[position].plateNum, mAdapter.data[position].parentId)
                }
                R.id.imgChooseCarAndDriver -> {
                    // Flips isChoose, redraws the inner list so the check image updates, then
                    // reports the new state with both indexes.
                    if (mAdapter.data[position].isChoose) {
                        mAdapter.data[position].isChoose = false
                        mAdapter.notifyDataSetChanged()
                        gopaicheActivity.chooseCarAndDriver(out, position, false)
                    } else {
                        mAdapter.data[position].isChoose = true
                        mAdapter.notifyDataSetChanged()
                        gopaicheActivity.chooseCarAndDriver(out, position, true)
                    }
                }
            }
        }
    }

}
