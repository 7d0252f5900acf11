/*
 * Stateless singleton factory that returns a new BillTypeAdapter each time it is invoked.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.mine.adapter.BillTypeAdapter

internal object AppointmentLoadingActivityBillTypeAdapterClosure2 : Function0<BillTypeAdapter>{
    override fun invoke(): BillTypeAdapter {
        return BillTypeAdapter()
    }
}
