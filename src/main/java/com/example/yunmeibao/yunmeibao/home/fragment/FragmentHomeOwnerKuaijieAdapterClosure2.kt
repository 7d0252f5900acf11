/*
 * Function object that builds and returns a new kuaijieAdapter each time it is invoked, never a
 * shared one.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.adapter.kuaijieAdapter

internal object FragmentHomeOwnerKuaijieAdapterClosure2: () -> kuaijieAdapter {
    override fun invoke(): kuaijieAdapter {
        return kuaijieAdapter()
    }
}
