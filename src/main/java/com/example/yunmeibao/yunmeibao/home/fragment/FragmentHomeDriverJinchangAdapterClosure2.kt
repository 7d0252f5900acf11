/*
 * A singleton no-argument function that builds a new jingchangAdapter on each call.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.adapter.jingchangAdapter

internal object FragmentHomeDriverJinchangAdapterClosure2 : () -> jingchangAdapter {
    override fun invoke(): jingchangAdapter {
        return jingchangAdapter()
    }
}
