/*
 * A ListView-style BaseAdapter that shows the title of each LuckMsgData in an item_luck_msg row.
 * setList stores the caller's list reference rather than a copy, then notifies the view so it
 * redraws with the new count and rows.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.LuckMsgData

class LuckMsgAdapter : BaseAdapter() {
    private var list: List<LuckMsgData> = ArrayList()

    fun setList(list: List<LuckMsgData>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): LuckMsgData = list[position]

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is reused when one is supplied, so inflation happens only for new rows.
        // attachToRoot is false because the list view adds the row itself.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_luck_msg, parent, false)
        view.findViewById<TextView>(R.id.tv_luck_msg).text = getItem(position).title
        return view
    }
}
