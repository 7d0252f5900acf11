/*
 * Supplies a new BillTypeAdapter each time it is invoked, as a no-argument factory function.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.mine.adapter.BillTypeAdapter

internal object TransportActivityBillTypeAdapterClosure2 : () -> BillTypeAdapter {
    override fun invoke(): BillTypeAdapter {
        return BillTypeAdapter()
    }
}
