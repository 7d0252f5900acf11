/*
 * Supplies a new ZhinengAdapter on each call wherever a factory function is expected.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.home.adapter.ZhinengAdapter

object ZhinengAdapterProvider: () -> ZhinengAdapter {
    override fun invoke(): ZhinengAdapter {
        return ZhinengAdapter()
    }
}
