/*
 * Supplies a fresh FoundCarAdapter each time it is invoked as a no-argument function.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.home.moudel.FoundCarAdapter

internal object FoundCarActivityZhinengAdapterClosure2 : Function0<FoundCarAdapter> {
    override fun invoke(): FoundCarAdapter {
        return FoundCarAdapter()
    }
}
