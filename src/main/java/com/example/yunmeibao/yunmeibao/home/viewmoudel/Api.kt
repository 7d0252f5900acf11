/*
 * Absolute endpoint URLs kept as compile-time constants. Each holds both host and path, so callers
 * pass them as they are, without a base URL.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

/**
 * 派单接口地址
 */
object Api {
    const val getUserBal = "http://app.example//app/appointmentunloading/getMoneyInfo"
    const val chargingfeeOrder = "http://app.example//app/ymwLoadDispatch/saveDispatchAppointmentLoading"
    const val queryPrice = "http://app.example//app/ymwLoadDispatch/getDispatchPrice"
    const val checkGetDispatch = "http://app.example//app/ymwLoadDispatch/checkGetDispatch"
}
