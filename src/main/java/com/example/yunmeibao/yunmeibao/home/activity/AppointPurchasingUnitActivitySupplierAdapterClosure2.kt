/*
 * Factory that creates a new SupplierAdapter, constructed with 1, on each invoke.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.home.adapter.SupplierAdapter

object AppointPurchasingUnitActivitySupplierAdapterClosure2 : () -> SupplierAdapter {
    override fun invoke(): SupplierAdapter {
        return SupplierAdapter(1)
    }

}
