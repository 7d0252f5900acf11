/*
 * Factory function that builds a new SignAdapter each time it is invoked.
 */
package com.example.yunmeibao.yunmeibao.find.fragment

import com.example.yunmeibao.yunmeibao.find.adapter.SignAdapter

internal object FragmentFindSignAdapterClosure2 : () -> SignAdapter {
    override fun invoke(): SignAdapter = SignAdapter()
}
