/*
 * Unfiltered dispatch list: reuses the FragmentLoadAll screen but supplies DispatchManagerAdapter
 * rows and the /UI/DispatchDetailActivity route. Status subclasses extend it by overriding only
 * status.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.yunmeibao.yunmeibao.home.adapter.DispatchManagerAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.Loading

/**
 * 装货管理/运单管理：按状态显示装货运单列表（全部），点开是运单详情
 */
open class FragmentDispatchAll : FragmentLoadAll() {
    override val loadingAdapter: BaseQuickAdapter<Loading, BaseViewHolder> by lazy { DispatchManagerAdapter() }
    override val detailPath = "/UI/DispatchDetailActivity"

    companion object {
        fun newInstance(): FragmentDispatchAll {
            return FragmentDispatchAll()
        }
    }
}
