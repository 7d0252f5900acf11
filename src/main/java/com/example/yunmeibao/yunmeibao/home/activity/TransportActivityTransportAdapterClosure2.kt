/*
 * Acts as a no-argument factory object, and each invocation returns a fresh TransportNewAdapter
 * instance.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.home.adapter.TransportNewAdapter

internal object TransportActivityTransportAdapterClosure2 : () -> TransportNewAdapter {
    override fun invoke(): TransportNewAdapter {
        return TransportNewAdapter()
    }
}
