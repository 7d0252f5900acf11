/*
 * Works as a no-argument factory that returns a new CarNumAdapter on each call, for building the
 * vehicle list.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.home.adapter.CarNumAdapter

/**
 * 创建车辆列表的适配器
 */
internal object AppointmentUnloadingActivityCarNumAdapterClosure2 : () -> CarNumAdapter {


    override fun invoke(): CarNumAdapter {
        return CarNumAdapter()
    }
}
