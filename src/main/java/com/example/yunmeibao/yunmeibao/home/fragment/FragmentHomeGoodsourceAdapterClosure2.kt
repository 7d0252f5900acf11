/*
 * Stateless factory object that creates a fresh ZhinengAdapter on each invoke, usable wherever a
 * () -> ZhinengAdapter is expected.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.adapter.ZhinengAdapter

object FragmentHomeGoodsourceAdapterClosure2 : () -> ZhinengAdapter {
    override fun invoke(): ZhinengAdapter {
        return ZhinengAdapter()
    }
}
