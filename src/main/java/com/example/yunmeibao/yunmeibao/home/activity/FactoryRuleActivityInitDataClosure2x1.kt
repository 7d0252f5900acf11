/*
 * Gives the factory rule list a load-more listener whose callback takes no action when more items
 * are requested.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.chad.library.adapter.base.listener.OnLoadMoreListener

internal object FactoryRuleActivityInitDataClosure2x1 : OnLoadMoreListener {
    override fun onLoadMore() {
    }

}
