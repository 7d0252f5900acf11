/*
 * Lists vehicle subscriptions with their 车号 number and creation time, and makes each row
 * clickable. A tap on status 0 shows a waiting toast. A tap on status 1 opens
 * /UI/SubscribeDetailActivity via ARouter with the Subscribe as the Serializable extra "data", or
 * shows a no-data toast when currentLocation is empty. Other statuses do nothing.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.Subscribe
import com.example.yunmeibao.yunmeibao.utils.Utils

class SubscribeAdapter : BaseQuickAdapter<Subscribe, BaseViewHolder>(R.layout.item_subscribe), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Subscribe) {
        holder.getView<TextView>(R.id.trainNum).setText("车号 " + item.trainNum);
        // Splitting on a space and taking index 1 keeps the part after the first space, the time.
        // A value with no space throws IndexOutOfBoundsException.
        holder.getView<TextView>(R.id.tv_subscribe_date).setText(item.createDate.split(" ").get(1));
        holder.getView<LinearLayout>(R.id.ll_subscribe_main).setOnClickListener {
            when (item.status) {
                "0" -> Utils.ToastNewLong("订阅成功，请耐心等待.")
                "1" -> {
                    if (StringUtils.isEmpty(item.currentLocation)) {
                        Utils.ToastNewLong("未查询到该车号当前位置，暂无数据。")
                    } else {
                        ARouter.getInstance().build("/UI/SubscribeDetailActivity").withSerializable("data", item).navigation()
                    }
                }
            }
        }
    }
}
