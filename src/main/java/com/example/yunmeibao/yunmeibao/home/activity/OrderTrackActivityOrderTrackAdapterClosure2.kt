/*
 * A no-argument function object that builds a new OrderTrackAdapter on every invoke call.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.home.adapter.OrderTrackAdapter

internal object OrderTrackActivityOrderTrackAdapterClosure2 : () -> OrderTrackAdapter {
    override fun invoke(): OrderTrackAdapter {
        return OrderTrackAdapter()
    }

}
