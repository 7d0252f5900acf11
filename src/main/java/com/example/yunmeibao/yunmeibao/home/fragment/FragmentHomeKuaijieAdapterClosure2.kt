/*
 * Stateless factory that returns a new kuaijieAdapter on every invoke call.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.adapter.kuaijieAdapter

object FragmentHomeKuaijieAdapterClosure2 : () -> kuaijieAdapter {
    override fun invoke(): kuaijieAdapter {
        return kuaijieAdapter()
    }

}
