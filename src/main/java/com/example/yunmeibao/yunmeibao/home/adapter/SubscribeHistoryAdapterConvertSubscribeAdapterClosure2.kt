/*
 * A function object that creates a new SubscribeAdapter on each call.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

internal object SubscribeHistoryAdapterConvertSubscribeAdapterClosure2 : () -> SubscribeAdapter {
    override fun invoke(): SubscribeAdapter {
        return SubscribeAdapter()
    }
}
