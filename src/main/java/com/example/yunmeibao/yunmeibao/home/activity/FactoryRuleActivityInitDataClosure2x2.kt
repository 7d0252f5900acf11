/*
 * Handles taps on factory rule rows. It looks up the tapped item by position and shows a short
 * toast when that item has no detail picture. Otherwise it routes to the picture page, passing the
 * picture under the "detailPic" key.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.utils.Utils

internal class FactoryRuleActivityInitDataClosure2x2(private val ruleAdapter: FactoryRuleAdapter) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads from the adapter given to the constructor, not from the callback's adapter
        // argument, so position must index ruleAdapter.data.
        if (StringUtils.isEmpty(ruleAdapter.data[position].detailPic)){
            Utils.ToastNewShort("暂无更多介绍")
        }else{
            ARouter.getInstance().build("/UI/FactoryPicActivity")
                    .withString("detailPic",ruleAdapter.data[position].detailPic)
                    .navigation()
        }
    }
}
