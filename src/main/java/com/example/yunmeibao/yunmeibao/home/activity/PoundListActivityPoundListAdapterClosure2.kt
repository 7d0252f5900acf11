/*
 * Supplies a freshly constructed PoundListAdapter each time it is invoked, as a no-argument
 * function.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.home.adapter.PoundListAdapter

internal object PoundListActivityPoundListAdapterClosure2: Function0<PoundListAdapter> {
    override fun invoke(): PoundListAdapter {
        return PoundListAdapter()
    }
}
