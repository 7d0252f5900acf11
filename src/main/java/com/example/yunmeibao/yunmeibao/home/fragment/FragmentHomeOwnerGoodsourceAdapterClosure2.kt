/*
 * Function object that builds and returns a new ZhinengAdapter each time it is invoked, never a
 * shared one.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.adapter.ZhinengAdapter

internal object FragmentHomeOwnerGoodsourceAdapterClosure2:() -> ZhinengAdapter {
    override fun invoke(): ZhinengAdapter {
        return ZhinengAdapter()
    }
}
