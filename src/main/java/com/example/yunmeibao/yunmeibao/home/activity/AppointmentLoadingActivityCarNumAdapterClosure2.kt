/*
 * Stateless singleton factory that builds a fresh CarNumAdapter on every invoke.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.home.adapter.CarNumAdapter

internal object AppointmentLoadingActivityCarNumAdapterClosure2 : Function0<CarNumAdapter> {
    override fun invoke(): CarNumAdapter {
        return CarNumAdapter()
    }
}
