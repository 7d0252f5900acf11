/*
 * Row-tap handler for Unloading lists. It wraps the tapped item as a Parcelable under "data" in a
 * Bundle, nests that Bundle under "data" as well, and opens /UI/UnloadingDetailActivity through
 * ARouter. The item therefore sits two levels deep under "data".
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading

internal object FragmentFinishedInitEventClosure3 : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bundle = Bundle()
        bundle.putParcelable("data", adapter.getItem(position) as Unloading)
        ARouter.getInstance().build("/UI/UnloadingDetailActivity")
            .withBundle("data", bundle)
            .navigation()
    }
}
