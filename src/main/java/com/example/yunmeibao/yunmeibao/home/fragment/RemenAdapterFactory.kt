/*
 * Singleton factory that returns a new remenAdapter on every invocation.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.adapter.remenAdapter

internal object RemenAdapterFactory:()-> remenAdapter {
    override fun invoke(): remenAdapter {
        return remenAdapter()
    }
}
