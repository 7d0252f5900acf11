/*
 * A singleton no-argument factory that builds a new QueueinfoAdapter each time it is invoked.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.home.adapter.QueueinfoAdapter

internal object QueueInfoActivityQueueinfoAdapterClosure2 : Function0<QueueinfoAdapter> {
    override fun invoke(): QueueinfoAdapter {
        return QueueinfoAdapter()
    }

}
